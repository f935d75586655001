/*
 * Parses a member-list reply for MyMemberFragment and fills that fragment's list. It stops the
 * refresh spinner and loader, then reads the "History" array. An empty array shows the error
 * layout; otherwise it shows the count, turns each entry into a BeneficiaryItem appended to
 * fragment.members, and redraws the adapter once.
 */
package app.screens;

import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

import com.android.volley.Response;

public class MemberListResponseListener implements Response.Listener<String> {


    public final MyMemberFragment fragment;

    public MemberListResponseListener(MyMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {

        fragment.swipeRefreshLayout.setRefreshing(false);
        // fragment.progressDialog must already be set when a reply arrives; dismissing a dialog
        // that is no longer showing does nothing.
        fragment.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // the status is read but does not decide what is shown
            jsonObject.getString("Status").equalsIgnoreCase("True");
            // A missing "History" key, or a body that is not JSON, throws and lands in the outer
            // catch, which shows a toast instead of the list.
            JSONArray jsonArray = jsonObject.getJSONArray("History");
            if (jsonArray.length() == 0) {
                fragment.swipeRefreshLayout.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.contentLayout.setVisibility(View.GONE);
                fragment.recordText.setText("");
            } else {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.contentLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Example: three entries give "( Record's : 3 )".
                fragment.recordText.setText("( Record's : " + jsonArray.length() + " )");

                // An entry missing any of the fourteen keys throws inside the inner try, so only
                // that entry is skipped and the rest still load.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject json = jsonArray.getJSONObject(i);
                        BeneficiaryItem item = new BeneficiaryItem();
                        item.memberId = json.getString("Member_Id");
                        item.firstName = json.getString("First_Name");
                        item.lastName = json.getString("Last_Name");
                        item.emailId = json.getString("Email_Id");
                        item.mobileNumber = json.getString("Mobile_Number");
                        item.pinCode = json.getString("Pin_Code");
                        item.state = json.getString("State");
                        item.city = json.getString("City");
                        item.landMark = json.getString("Land_Mark");
                        item.landLine = json.getString("Land_Line");
                        item.address = json.getString("Address");
                        item.aepsKyc = json.getString("Aeps_Kyc");
                        item.status = json.getString("Status");
                        item.memberType = json.getString("Member_Type");
                        // Items are appended without clearing, so any rows already in
                        // fragment.members stay.
                        fragment.members.add(item);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException exception) {
            fragment.swipeRefreshLayout.setRefreshing(false);
            exception.printStackTrace();
            Toast.makeText(fragment.getContext(), "Get_Distributer_My_Member_List", Toast.LENGTH_SHORT).show();
        }
    }

}
