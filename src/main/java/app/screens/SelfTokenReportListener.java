/*
 * Fills a SelfTokenReportFragment's list from a JSON object with a History array of token report
 * rows. It first stops the swipe spinner and dismisses the progress dialog. It then either appends
 * one item per row and notifies the adapter, or shows the error view when History is empty. A
 * response that is not valid JSON or lacks History produces a toast.
 */
package app.screens;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

public class SelfTokenReportListener implements Response.Listener<String> {

    public final SelfTokenReportFragment fragment;

    public SelfTokenReportListener(SelfTokenReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefresh.setRefreshing(false);

        // This dismisses without a null check, so the fragment must have created progressDialog
        // before the request.
        fragment.progressDialog.dismiss();

        try {
            JSONObject obj = new JSONObject(response);
            JSONArray addTokenReport = obj.getJSONArray("History");

            // An empty array hides the list and blanks the count. Items are not cleared here, so
            // that is left to the fragment.
            if (addTokenReport.length() != 0) {

                fragment.errorView.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);

                // The count is the raw array length, so rows dropped by the inner catch are still
                // counted.
                fragment.recordCountView.setText("( Record's : " + addTokenReport.length() + " )");

                for (int i = 0; i < addTokenReport.length(); i++) {
                    // A row missing any of the four keys is skipped on its own. The keys must
                    // match the server's names exactly as spelled.
                    try {
                        JSONObject addTokenReportObj = addTokenReport.getJSONObject(i);

                        BeneficiaryItem item = new BeneficiaryItem();
                        item.tokenCount = addTokenReportObj.getString("Nunber_OF_Token");
                        item.tokenAmount = addTokenReportObj.getString("Amount");
                        item.tokenDate = addTokenReportObj.getString("Date");
                        item.tokenTxnId = addTokenReportObj.getString("Txn_ID");

                        fragment.items.add(item);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // One notify after the loop redraws the list once for the whole batch.
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);

                fragment.recordCountView.setText("");
            }

        } catch (JSONException e) {
            fragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Get_Add_self_token_Report_Distributer", Toast.LENGTH_SHORT).show();
        }
    }
}
