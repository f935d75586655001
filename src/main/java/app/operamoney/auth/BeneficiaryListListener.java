package app.operamoney.auth;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.activity.BeneficiaryListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

/** The beneficiaries of a DMT customer into the list; the error view when there are none. */
public class BeneficiaryListListener implements Response.Listener<String>, Response.ErrorListener {
    public final BeneficiaryListActivity activity;

    public BeneficiaryListListener(BeneficiaryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.refreshLayout.setRefreshing(false);
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object.getString("Status").equalsIgnoreCase("True")) {
                    BeneficiaryItem item = new BeneficiaryItem();
                    item.name = object.getString("Beneficiary_Name");
                    item.accountNumber = object.getString("Account_No");
                    item.ifscCode = object.getString("IFSC_Code");
                    item.referenceId = object.getString("Refrence_Id");
                    activity.beneficiaries.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.beneficiaryAdapter.notifyDataSetChanged();
        activity.errorLayout.setVisibility(activity.beneficiaries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.refreshLayout.setRefreshing(false);
        ApiHelper.showMessage(activity, "Please Try Again...");
    }
}
