/*
 * Handles the PAN history reply by stopping the swipe indicator and the loading dialog, then
 * reading the JSON object's totals into the progress bar and text views. Each History entry
 * becomes a BeneficiaryItem appended to the fragment's list. A non-empty History shows the content
 * and hides the error view; an empty one does the reverse.
 */
package app.screens;

import android.view.View;
import android.widget.Toast;

import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

public class TransactionHistoryResponseListener implements com.android.volley.Response.Listener<String> {
    public final PanHistoryFragment fragment;

    public TransactionHistoryResponseListener(PanHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {

            JSONObject jsonObject=null;
            JSONObject object = null;
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadingDialog.dismiss();
                try {
                    jsonObject = new JSONObject(response);
                    double progress = 0;
                    if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                        double currentCount = Double.parseDouble(jsonObject.getString("Total_Amount"));
                        // The amount is divided by itself, so any non-zero total gives 100 (for
                        // example "250" gives 250 * 100 / 250 = 100); a total of "0" gives NaN,
                        // which the int cast turns into 0.
                        progress = currentCount * 100 / currentCount;
                        fragment.amountProgress.setProgress((int) progress);
                    }
                    if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                        fragment.totalAmountText.setText(jsonObject.getString("Total_Amount")+"/-");
                    }
                    if (!jsonObject.getString("Total_Count").equalsIgnoreCase("")) {
                        fragment.totalCountText.setText("Total Transcation : "+jsonObject.getString("Total_Count"));
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("History");
                    if (jsonArray.length() != 0) {
                        fragment.errorLayout.setVisibility(View.GONE);
                        fragment.contentLayout.setVisibility(View.VISIBLE);
                        fragment.swipeRefresh.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row has its own try, so a row missing a key is skipped while
                            // the others still load; an item is added only after all five fields
                            // are read.
                            try {
                                object = jsonArray.getJSONObject(i);
                                BeneficiaryItem item = new BeneficiaryItem();
                                item.panTransactionId = object.getString("Transactionid");
                                item.panTotalAmount = object.getString("Total_amt");
                                item.panToken = object.getString("Pantoken");
                                item.panDate = object.getString("Date");
                                item.panTime = object.getString("Time");
                                // Rows are appended, and this listener never clears historyItems,
                                // so older rows stay unless the list is emptied before the
                                // request.
                                fragment.historyItems.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        fragment.swipeRefresh.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.contentLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A malformed reply, including one without History, ends here with the
                    // indicator stopped and an error toast; the visibility of the content and
                    // error views is left unchanged.
                    fragment.swipeRefresh.setRefreshing(false);
                    e.printStackTrace();
                    Toast.makeText(fragment.getActivity(), R.string.error, Toast.LENGTH_SHORT).show();

        }
    }
}
