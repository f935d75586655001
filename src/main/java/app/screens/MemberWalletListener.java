/*
 * Fills a MemberWalletFragment's list from a JSON object with a History array of member wallet
 * rows. It first stops the swipe spinner and dismisses the progress dialog. It then either appends
 * one item per row and notifies the adapter, or shows the error view when History is empty. A
 * response that is not valid JSON or lacks the expected keys produces a toast.
 */
package app.screens;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

public class MemberWalletListener implements Response.Listener<String> {

    public final MemberWalletFragment fragment;

    public MemberWalletListener(MemberWalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefresh.setRefreshing(false);
        // This dismisses without a null check, so the fragment must have created progressDialog
        // before sending the request.
        fragment.progressDialog.dismiss();
        try {

            JSONObject obj = new JSONObject(response);

            obj.getString("Status").equalsIgnoreCase("True");

            // A missing History key throws here and goes to the outer catch, leaving the list
            // unchanged.
            JSONArray walletTransaction = obj.getJSONArray("History");

            if (walletTransaction.length() != 0) {

                fragment.errorView.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);

                // The count is the raw array length, so rows dropped by the inner catch are still
                // counted.
                fragment.recordCountView.setText("( Record's : " + walletTransaction.length() + " )");

                for (int i = 0; i < walletTransaction.length(); i++) {


                    // A row missing any of the five keys is skipped on its own, and the remaining
                    // rows still load.
                    try {
                        JSONObject walletTransactionObj = walletTransaction.getJSONObject(i);

                        BeneficiaryItem item = new BeneficiaryItem();
                        item.memberId = walletTransactionObj.getString("Member_ID");
                        item.memberName = walletTransactionObj.getString("Member_Name");
                        item.creditAmount = walletTransactionObj.getString("Credit");
                        item.currentWallet = walletTransactionObj.getString("Current_Wallet");
                        item.debitAmount = walletTransactionObj.getString("Debit");

                        // Rows are appended to whatever items already holds, so the fragment must
                        // clear it before a reload.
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
            Toast.makeText(fragment.getContext(), "Get_Distributer_Member_wallet_transcation", Toast.LENGTH_SHORT).show();
        }
    }
}
