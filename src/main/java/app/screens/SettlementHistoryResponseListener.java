/*
 * Fills an AEPS settlement history fragment from a JSON reply. Total_Amount and Total_Count feed a
 * progress bar and two text views. Each entry of the History array becomes a BeneficiaryItem
 * appended to the fragment's requestItems list, and the adapter is notified afterwards. The
 * refresh spinner and loader are stopped before any parsing, so they close even when the body
 * fails to parse.
 */
package app.screens;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

public class SettlementHistoryResponseListener implements com.android.volley.Response.Listener<String> {
    public final AepsSettlementHistoryFragment fragment;

    public SettlementHistoryResponseListener(AepsSettlementHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject, object = null;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadingDialog.dismiss();
        try {
            jsonObject = new JSONObject(response);
            double progress = 0;
            // An empty Total_Amount skips the progress bar and the amount text; if the key is
            // absent, getString throws JSONException, which ends the whole parse in the outer
            // catch.
            if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                double currentCount = Double.parseDouble(jsonObject.getString("Total_Amount"));
                progress = currentCount * 100 / currentCount;
                fragment.successProgress.setProgress((int) progress);
            }
            if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                // The amount is shown with a "/-" suffix, so "1500" appears as "1500/-".
                fragment.totalAmountText.setText(jsonObject.getString("Total_Amount")+"/-");
            }
            if (!jsonObject.getString("Total_Count").equalsIgnoreCase("")) {
                fragment.totalCountText.setText("Total Transcation : "+jsonObject.getString("Total_Count"));
            }
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            // An empty History array hides the list and shows the error layout instead.
            if (jsonArray.length() != 0) {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.contentLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Catch per item: an entry missing any of its eight keys is skipped and the
                    // loop moves on to the next entry.
                    try {
                        object = jsonArray.getJSONObject(i);
                        BeneficiaryItem item = new BeneficiaryItem();
                        item.settlementAmount = object.getString("Amount");
                        item.settlementTransactionId = object.getString("Transaction_id");
                        item.settlementStatus = object.getString("Status");
                        item.holderName = object.getString("Account_Holder_name");
                        item.settlementAccountNumber = object.getString("Account_Number");
                        item.ifsc = object.getString("Ifsc_Code");
                        item.settlementDate = object.getString("Date");
                        item.settlementTime = object.getString("Time");
                        fragment.requestItems.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // One notify after the loop refreshes the list with every row added above.
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.contentLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A malformed body is only logged; layout visibility stays as it was before this
            // reply.
            fragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
