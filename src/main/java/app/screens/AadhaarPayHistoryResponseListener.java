package app.screens;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

/** Aadhaar Pay history: the total amount and count, and the rows of the list (the empty view when none). */
public class AadhaarPayHistoryResponseListener implements Response.Listener<String> {
    public final AadhaarPayHistoryFragment fragment;

    public AadhaarPayHistoryResponseListener(AadhaarPayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.refreshLayout.setRefreshing(false);
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                double amount = Double.parseDouble(jsonObject.getString("Total_Amount"));
                fragment.successProgress.setProgress((int) (amount * 100 / amount));
                fragment.totalSuccessText.setText(jsonObject.getString("Total_Amount") + "/-");
            }
            if (!jsonObject.getString("Total_Count").equalsIgnoreCase("")) {
                fragment.totalTransactionText.setText("Total Transcation : " + jsonObject.getString("Total_Count"));
            }
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            if (jsonArray.length() != 0) {
                fragment.errorView.setVisibility(View.GONE);
                fragment.listLayout.setVisibility(View.VISIBLE);
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject object = jsonArray.getJSONObject(i);
                        BeneficiaryItem item = new BeneficiaryItem();
                        item.rrnNumber = object.getString("RRN");
                        item.paymentTransactionId = object.getString("Transaction_Id");
                        item.clientTransactionId = object.getString("Client_Transaction_Id");
                        item.bankName = object.getString("Bank_Name");
                        item.transactionVia = object.getString("Transaction_Via");
                        item.transactionType = object.getString("Type");
                        item.withdrawalAmount = object.getString("Amount");
                        item.accountBalance = object.getString("Account_Balance");
                        item.paymentDate = object.getString("Date");
                        item.paymentTime = object.getString("Time");
                        fragment.historyList.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                fragment.historyAdapter.notifyDataSetChanged();
            } else {
                fragment.refreshLayout.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.listLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
