/*
 * Parses the money transfer history reply into the fragment's summary views and list. Success and
 * fail counts become progress-bar percentages; amounts and counts fill text views. Each "History"
 * entry becomes a BeneficiaryItem appended to the fragment's transactions list. An empty history
 * hides the list and shows the error layout instead.
 */
package app.screens;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import app.pid.BeneficiaryItem;

public class TransactionStatsListener implements Response.Listener<String> {
    public final MoneyTransferHistoryFragment fragment;

    public TransactionStatsListener(MoneyTransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // Spinner and loader are closed before parsing, so both end even when the JSON is bad.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loaderDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            double successCount = 0;
            if (!obj.getString("Total_Success_Count").equalsIgnoreCase("")) {
                successCount = Double.parseDouble(obj.getString("Total_Success_Count"));
                // Percent of successes among all transactions, with the fail count defaulting to 0
                // when absent; 30 successes and 10 failures give 100 × 30 / 40 = 75.
                fragment.successProgress.setProgress((int) (100 * successCount / (successCount + obj.optDouble("Total_Fail_Count", 0))));
            }
            if (!obj.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                double failCount = Double.parseDouble(obj.getString("Total_Fail_Count"));
                // Uses successCount from above, which stays 0 when the success count was empty; 10
                // failures with 30 successes give 100 × 10 / 40 = 25.
                fragment.failedProgress.setProgress((int) (100 * failCount / (successCount + failCount)));
            }
            if (!obj.getString("Total_Success_Amount").equalsIgnoreCase("")) {
                fragment.successTotalText.setText(obj.getString("Total_Success_Amount"));
            }
            if (!obj.getString("Total_Success_Count").equalsIgnoreCase("")) {
                fragment.successCountText.setText("Total Transcation : " + obj.getString("Total_Success_Count"));
            }
            if (!obj.getString("Total_Fail_Amount").equalsIgnoreCase("")) {
                fragment.failedTotalText.setText(obj.getString("Total_Fail_Amount"));
            }
            if (!obj.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                fragment.failedCountText.setText("Total Transcation : " + obj.getString("Total_Fail_Count"));
            }

            JSONArray array = obj.getJSONArray("History");
            if (array.length() != 0) {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.listLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);

                // Each row has its own try, so a row missing a field is skipped while the others
                // are still added.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        BeneficiaryItem item = new BeneficiaryItem();
                        item.customerName = object.getString("Customer_Name");
                        item.beneficiaryName = object.getString("Beneficiary_Name");
                        item.accountNumber = object.getString("Beneficaly_Account_No");
                        item.date = object.getString("Lastupdate");
                        item.transactionId = object.getString("Client_trans_id");
                        item.amount = object.getString("Amount");
                        item.surcharge = object.getString("TransferSurcharge");
                        item.totalAmount = object.getString("Total_Amount");
                        item.time = object.getString("Time");
                        item.status = object.getString("Status");
                        // Appended to whatever the list already holds; nothing here clears it
                        // first.
                        fragment.transactions.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                // No history rows: the list and refresh layout are hidden and the error layout is
                // shown.
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.listLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // On a parse failure the layouts keep their previous visibility, and no message is
            // shown.
            fragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
