package app.screens;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import app.pid.BeneficiaryItem;

/**
 * Volley response listener that parses a recharge-history JSON string and writes the summary
 * totals, the progress bars and the history rows straight into the fragment's views.
 */
public class DthHistoryResponseListener implements Response.Listener<String> {
    public final DthHistoryFragment fragment;

    public DthHistoryResponseListener(DthHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // The spinner and loader are stopped before parsing, so they end even when the JSON is
        // malformed and the catch below runs.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loaderDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            // Stays 0 when Total_Success_Count is empty, so the failed share is then computed from
            // the fail count alone.
            double successCount = 0;
            // getString throws if a key is absent, which skips every later update and jumps to the
            // outer catch.
            if (!obj.getString("Total_Success_Count").equalsIgnoreCase("")) {
                successCount = Double.parseDouble(obj.getString("Total_Success_Count"));
                // Percentages are truncated by the int cast; for example, success 3 and fail 1
                // give 100*3/4 = 75 here and 25 for the failed bar below.
                fragment.successProgress.setProgress((int) (100 * successCount / (successCount + obj.optDouble("Total_Fail_Count", 0))));
            }
            if (!obj.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                double failCount = Double.parseDouble(obj.getString("Total_Fail_Count"));
                fragment.failedProgress.setProgress((int) (100 * failCount / (successCount + failCount)));
            }
            if (!obj.getString("Total_Success_Amount").equalsIgnoreCase("")) {
                fragment.successTotalText.setText(obj.getString("Total_Success_Amount") + "/-");
            }
            if (!obj.getString("Total_Success_Count").equalsIgnoreCase("")) {
                fragment.successCountText.setText("Total Recharge : " + obj.getString("Total_Success_Count"));
            }
            if (!obj.getString("Total_Fail_Amount").equalsIgnoreCase("")) {
                fragment.failedTotalText.setText(obj.getString("Total_Fail_Amount") + "/-");
            }
            if (!obj.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                fragment.failedCountText.setText("Total Recharge : " + obj.getString("Total_Fail_Count"));
            }

            // A missing History key also ends in the outer catch, leaving the earlier summary
            // values already shown.
            JSONArray array = obj.getJSONArray("History");
            if (array.length() != 0) {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.listLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);

                // A bad entry is skipped by the inner catch, so the other rows still load; each
                // good row is appended to the fragment's existing list.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        BeneficiaryItem item = new BeneficiaryItem();
                        item.cardNo = object.getString("Card_No");
                        item.rechargeAmount = object.getString("Amount");
                        item.operator = object.getString("Operator");
                        item.serviceType = object.getString("Service_Type");
                        item.rechargeDate = object.getString("Date");
                        item.transId = object.getString("trans_id");
                        item.rechargeTime = object.getString("Time");
                        item.rechargeStatus = object.getString("Status");
                        fragment.transactions.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is notified once, after all rows are added.
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.listLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            fragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
