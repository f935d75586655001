package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;

/** The plans of the operator and circle, grouped by plan type; the fragment's tab lists its own type. */
public class BrowsePlanResponseListener implements Response.Listener<String> {

    public final BrowsePlanFragment fragment;
    public final ProgressDialog progressDialog;

    public BrowsePlanResponseListener(BrowsePlanFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.getString("Status").equalsIgnoreCase("True")) {
                Toast.makeText(fragment.context, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray plans = jsonObject.getJSONObject("Plans").optJSONArray(fragment.planType);
            for (int i = 0; plans != null && i < plans.length(); i++) {
                JSONObject plan = plans.getJSONObject(i);
                BeneficiaryItem item = new BeneficiaryItem();
                item.amount = plan.getString("Amount");
                item.validity = plan.getString("Validity");
                item.narration = plan.getString("Description");
                fragment.items.add(item);
            }
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Toast.makeText(fragment.context, "BrowsePlan", Toast.LENGTH_SHORT).show();
        }
    }
}
