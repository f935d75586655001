package app.screens;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

/** DeactiveMemberFragment's list: History[] of members, read as MemberListResponseListener reads them. */
public class DeactiveMemberResponseListener implements Response.Listener<String> {
    public final DeactiveMemberFragment fragment;

    public DeactiveMemberResponseListener(DeactiveMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefresh.setRefreshing(false);
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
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
                    item.memberId = json.getString("Member_Id");
                    item.firstName = json.getString("First_Name");
                    item.lastName = json.getString("Last_Name");
                    item.mobileNumber = json.getString("Mobile_Number");
                    item.emailId = json.getString("Email_Id");
                    item.memberType = json.getString("Member_Type");
                    item.status = json.getString("Status");
                    fragment.deactiveMembers.add(item);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Get_Distributer_Deactive_Member_List", Toast.LENGTH_SHORT).show();
        }
    }
}
