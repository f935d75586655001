/*
 * Fills an AepsHistoryFragment from a JSON object string. The cash withdrawal and deposit totals
 * set two progress bars, each as a percentage share of the combined amount, and fill four text
 * views. Each History record then becomes a BeneficiaryItem appended to the fragment's list. The
 * refresh and progress indicators stop before any parsing, so they end even when the reply is
 * malformed. An empty History array swaps the list for the empty view, and a JSON error stops the
 * remaining steps but keeps the updates already made.
 */
package app.screens;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

public class CashSummaryListener implements Response.Listener<String> {

    public final AepsHistoryFragment fragment;

    public CashSummaryListener(AepsHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getString("Total_CashWithdrawal_Amount").equalsIgnoreCase("")) {
                double withdrawal = Double.parseDouble(jsonObject.getString("Total_CashWithdrawal_Amount"));
                // This is the withdrawal share of the total, floored by the int cast: a withdrawal
                // of 750 and a deposit of 250 give 75000/1000 = 75. A non-numeric deposit falls
                // back to 0, so a withdrawal on its own shows 100. If both are 0, the division is
                // NaN, which casts to 0.
                fragment.cashWithdrawalProgress.setProgress((int) ((withdrawal * 100) / (withdrawal + jsonObject.optDouble("Total_CashDeposit_Amount", 0))));
            }

            if (!jsonObject.getString("Total_CashDeposit_Amount").equalsIgnoreCase("")) {
                double deposit = Double.parseDouble(jsonObject.getString("Total_CashDeposit_Amount"));
                // This mirrors the withdrawal bar, and the same numbers give 25, so the two bars
                // sum to 100 apart from rounding down.
                fragment.cashDepositProgress.setProgress((int) (deposit * 100 / (deposit + jsonObject.optDouble("Total_CashWithdrawal_Amount", 0))));
            }

            if (!jsonObject.getString("Total_CashWithdrawal_Amount").equalsIgnoreCase("")) {
                fragment.withdrawalAmountText.setText(jsonObject.getString("Total_CashWithdrawal_Amount") + "/-");
            }

            if (!jsonObject.getString("Total_CashWithdrawal_Count").equalsIgnoreCase("")) {
                fragment.withdrawalCountText.setText("Transcation : " + jsonObject.getString("Total_CashWithdrawal_Count"));
            }

            if (!jsonObject.getString("Total_CashDeposit_Amount").equalsIgnoreCase("")) {
                fragment.depositAmountText.setText(jsonObject.getString("Total_CashDeposit_Amount") + "/-");
            }

            if (!jsonObject.getString("Total_CashDeposit_Count").equalsIgnoreCase("")) {
                fragment.depositCountText.setText("Transcation : " + jsonObject.getString("Total_CashDeposit_Count"));
            }

            // getJSONArray throws if History is missing, which skips the list update after the
            // totals are already shown.
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            if (jsonArray.length() != 0) {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // Each record has its own try, so a record missing any of these keys is
                        // dropped and the loop continues with the next one.
                        JSONObject object = jsonArray.getJSONObject(i);
                        BeneficiaryItem item = new BeneficiaryItem();
                        object.getString("Api_Reference_Id");
                        item.transId = object.getString("Trans_Id");
                        item.bankTransId = object.getString("Bank_Trans_Id");
                        item.transferAmount = object.getString("Amount");
                        item.accountBalance = object.getString("Account_Balance");
                        item.bankName = object.getString("Bank_Name");
                        item.type = object.getString("Type");
                        item.transDate = object.getString("Date");
                        item.view = object.getString("View");
                        item.transTime = object.getString("Time");
                        // New items go after the existing ones, and nothing in this method clears
                        // the list first.
                        fragment.items.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A single notify after the loop refreshes the whole list at once instead of once
                // per item.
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
