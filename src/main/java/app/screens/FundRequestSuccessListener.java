package app.screens;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

/** The distributor's own fund requests: History[] of {Request_Id, Amount, Bank_Name, Payment_Mode, Reference_No, Date, Status, Remark}. */
public class FundRequestSuccessListener implements Response.Listener<String> {
    public final DistributorFundRequestFragment fragment;

    public FundRequestSuccessListener(DistributorFundRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loaderDialog.dismiss();
        try {
            JSONArray history = new JSONObject(response).getJSONArray("History");
            if (history.length() == 0) {
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("");
            } else {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                fragment.emptyText.setText("( Record's : " + history.length() + " )");
                for (int i = 0; i < history.length(); i++) {
                    JSONObject json = history.getJSONObject(i);
                    BeneficiaryItem item = new BeneficiaryItem();
                    item.txnId = json.getString("Request_Id");
                    item.amount = json.getString("Amount");
                    item.bankName = json.getString("Bank_Name");
                    item.type = json.getString("Payment_Mode");
                    item.referenceId = json.getString("Reference_No");
                    item.date = json.getString("Date");
                    item.status = json.getString("Status");
                    item.narration = json.getString("Remark");
                    fragment.requestItems.add(item);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Get_My_Fund_Request_List_Distributer", Toast.LENGTH_SHORT).show();
        }
    }
}
