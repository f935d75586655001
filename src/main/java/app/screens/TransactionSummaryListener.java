/*
 * Fills a CreditCardHistoryFragment from a JSON object string. The success and failure counts set
 * two progress bars as percentage shares of all transactions. The success and fail amounts and
 * counts fill four text views. Each History record becomes a BeneficiaryItem with card, order and
 * status fields, appended to the fragment's list. The refresh and progress indicators stop before
 * parsing, so a malformed reply still ends the wait. An empty History array shows the empty view
 * in place of the list.
 */
package app.screens;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

public class TransactionSummaryListener implements Response.Listener<String> {

    public final CreditCardHistoryFragment fragment;

    public TransactionSummaryListener(CreditCardHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // This is declared outside the first check so the failure bar can reuse it, and it
            // stays 0 when the success count is blank.
            double success = 0;
            if (!jsonObject.getString("Total_Success_Count").equalsIgnoreCase("")) {
                success = Double.parseDouble(jsonObject.getString("Total_Success_Count"));
                // This is the success share, floored by the int cast: 8 successes and 2 failures
                // give 800/10 = 80. A non-numeric fail count counts as 0 here.
                fragment.successProgress.setProgress((int) ((success * 100) / (success + jsonObject.optDouble("Total_Fail_Count", 0))));
            }

            if (!jsonObject.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                double failure = Double.parseDouble(jsonObject.getString("Total_Fail_Count"));
                // This reuses the success value parsed above: with 8 and 2 it gives 20. A blank
                // success count makes it 100, and a failure count of 0 with no successes gives
                // 0/0, a NaN that casts to 0.
                fragment.failProgress.setProgress((int) ((failure * 100) / (success + failure)));
            }

            if (!jsonObject.getString("Total_Success_Amount").equalsIgnoreCase("")) {
                fragment.successAmountText.setText(jsonObject.getString("Total_Success_Amount") + "/-");
            }

            if (!jsonObject.getString("Total_Success_Count").equalsIgnoreCase("")) {
                fragment.successCountText.setText("Total Transcation : " + jsonObject.getString("Total_Success_Count"));
            }

            if (!jsonObject.getString("Total_Fail_Amount").equalsIgnoreCase("")) {
                fragment.failAmountText.setText(jsonObject.getString("Total_Fail_Amount") + "/-");
            }

            if (!jsonObject.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                fragment.failCountText.setText("Total Transcation : " + jsonObject.getString("Total_Fail_Count"));
            }

            // A missing History key throws here and skips the list, while the totals above are
            // already shown.
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            if (jsonArray.length() != 0) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // Each record has its own try, so a record missing any of these keys,
                        // including the lowercase status key, is dropped and the loop goes on.
                        JSONObject record = jsonArray.getJSONObject(i);
                        BeneficiaryItem item = new BeneficiaryItem();
                        item.cardNumber = record.getString("CardNumber");
                        item.cardOwner = record.getString("CardOwner");
                        item.ifscCode = record.getString("IFSC_Code");
                        item.orderId = record.getString("OrderId");
                        item.apiReferenceId = record.getString("Api_Reference_Id");
                        item.date = record.getString("Date");
                        item.time = record.getString("Time");
                        item.amount = record.getString("Amount");
                        item.status = record.getString("status");
                        // Items are appended after the existing ones, and this method never clears
                        // the list.
                        fragment.items.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            fragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
