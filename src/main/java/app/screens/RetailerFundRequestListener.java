package app.screens;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

/** The retailers' fund requests on RetailerFundRequestFragment: History[] of the requests with Member_ID and Member_Name. */
public class RetailerFundRequestListener implements Response.Listener<String> {
    public final RetailerFundRequestFragment fragment;

    public RetailerFundRequestListener(RetailerFundRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadingDialog.dismiss();
        try {
            JSONArray history = new JSONObject(response).getJSONArray("History");
            if (history.length() == 0) {
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.recordCountView.setText("");
            } else {
                fragment.errorView.setVisibility(View.GONE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                fragment.recordCountView.setText("( Record's : " + history.length() + " )");
                for (int i = 0; i < history.length(); i++) {
                    JSONObject json = history.getJSONObject(i);
                    BeneficiaryItem item = new BeneficiaryItem();
                    item.memberId = json.getString("Member_ID");
                    item.memberName = json.getString("Member_Name") + " (" + item.memberId + ")";
                    item.txnId = json.getString("Request_Id");
                    item.amount = json.getString("Amount");
                    item.bankName = json.getString("Bank_Name");
                    item.type = json.getString("Payment_Mode");
                    item.referenceId = json.getString("Reference_No");
                    item.date = json.getString("Date");
                    item.status = json.getString("Status");
                    item.narration = json.getString("Remark");
                    fragment.requests.add(item);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Get_Distributer_Retailer_Fund_Request_List", Toast.LENGTH_SHORT).show();
        }
    }
}
