package app.screens;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

/** TokenDetailFragment's list: History[] of {Member_ID, Member_Name, Nunber_OF_Token, Amount, Date, Txn_ID}. */
public class TokenDetailResponseListener implements Response.Listener<String> {
    public final TokenDetailFragment fragment;

    public TokenDetailResponseListener(TokenDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            JSONArray history = new JSONObject(response).getJSONArray("History");
            if (history.length() == 0) {
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.recordCountText.setText("");
            } else {
                fragment.errorView.setVisibility(View.GONE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                fragment.recordCountText.setText("( Record's : " + history.length() + " )");
                for (int i = 0; i < history.length(); i++) {
                    JSONObject json = history.getJSONObject(i);
                    BeneficiaryItem item = new BeneficiaryItem();
                    item.memberId = json.getString("Member_ID");
                    item.memberName = json.getString("Member_Name");
                    item.tokenCount = json.getString("Nunber_OF_Token");
                    item.tokenAmount = json.getString("Amount");
                    item.tokenDate = json.getString("Date");
                    item.tokenTxnId = json.getString("Txn_ID");
                    fragment.members.add(item);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Get_Token_Detail_Distributer", Toast.LENGTH_SHORT).show();
        }
    }
}
