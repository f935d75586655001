/*
 * Volley success callback that fills a RechargeHistoryFragment from a JSON response. It stops the
 * loading indicators and sets the success and fail bars and totals from the summary fields. It
 * then appends a BeneficiaryItem for each History record and shows either the list or the empty
 * view.
 */
package app.screens;

import android.view.View;
import app.pid.BeneficiaryItem;
import com.android.volley.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryResponseListener implements Response.Listener<String> {
    public final RechargeHistoryFragment owner;

    public HistoryResponseListener(RechargeHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        // Loading indicators are cleared before parsing, so they stop even when the response is
        // not valid JSON.
        owner.swipeRefresh.setRefreshing(false);
        owner.progressDialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(response);
            double totalCount = 0;

            // Both percentages share one denominator, fail plus success: with success 3 and fail
            // 1, the success bar gets 300/4 = 75 and the fail bar gets 100/4 = 25.
            if (!jsonObject.getString("Total_Success_Count").equalsIgnoreCase("")) {
                totalCount = Double.parseDouble(jsonObject.getString("Total_Success_Count"));
                owner.successProgress.setProgress((int) ((totalCount * 100) / (jsonObject.optDouble("Total_Fail_Count", 0) + totalCount)));
            }
            if (!jsonObject.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                double failcount = Double.parseDouble(jsonObject.getString("Total_Fail_Count"));
                // totalCount stays 0 when the success count is blank; if both counts are 0 the
                // division yields NaN, which the int cast turns into 0.
                owner.failProgress.setProgress((int) ((failcount * 100) / (totalCount + failcount)));
            }
            // A blank field leaves its view unchanged rather than clearing it.
            if (!jsonObject.getString("Total_Success_Amount").equalsIgnoreCase("")) {
                owner.successAmountView.setText(jsonObject.getString("Total_Success_Amount") + "/-");
            }
            if (!jsonObject.getString("Total_Success_Count").equalsIgnoreCase("")) {
                owner.successCountView.setText("Total Recharge : " + jsonObject.getString("Total_Success_Count"));
            }
            if (!jsonObject.getString("Total_Fail_Amount").equalsIgnoreCase("")) {
                owner.failAmountView.setText(jsonObject.getString("Total_Fail_Amount") + "/-");
            }
            if (!jsonObject.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                owner.failCountView.setText("Total Recharge : " + jsonObject.getString("Total_Fail_Count"));
            }

            // A missing History key throws here, and the outer catch then skips the whole list
            // update.
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            if (jsonArray.length() != 0) {
                owner.emptyView.setVisibility(View.GONE);
                owner.historyList.setVisibility(View.VISIBLE);
                owner.swipeRefresh.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A record lacking any field is skipped on its own while the rest still load;
                    // loaded items are appended without clearing earlier ones.
                    try {
                        JSONObject record = jsonArray.getJSONObject(i);
                        BeneficiaryItem item = new BeneficiaryItem();
                        item.mobileNo = record.getString("Mobile_No");
                        item.amount = record.getString("Amount");
                        item.operator = record.getString("Operator");
                        item.serviceType = record.getString("Service_Type");
                        item.date = record.getString("Date");
                        item.transId = record.getString("trans_id");
                        item.time = record.getString("Time");
                        item.status = record.getString("Status");

                        owner.items.add(item);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // refresh the list with the new items
                owner.adapter.notifyDataSetChanged();
            } else {
                // An empty History array hides the list and its swipe container and shows the
                // empty view instead.
                owner.swipeRefresh.setVisibility(View.GONE);
                owner.emptyView.setVisibility(View.VISIBLE);
                owner.historyList.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            owner.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }

    }
}
