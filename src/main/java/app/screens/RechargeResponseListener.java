/*
 * Handles the server reply to a recharge request by closing the progress dialog, reading Status
 * and Message from the first object of a JSON array, and choosing a popup by status. True and
 * Pending refresh the wallet balance, then clear the recharge form; any other status shows the
 * message and keeps the form.
 */
package app.screens;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class RechargeResponseListener implements Response.Listener<String> {

    public final MobileRechargeFragment fragment;
    public final ProgressDialog progressDialog;

    public RechargeResponseListener(MobileRechargeFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            progressDialog.dismiss();
            // An empty array, a non-array body, or a missing Status or Message key throws
            // JSONException, caught below with no popup.
            JSONArray jsonArray = new JSONArray(response);
            JSONObject item = jsonArray.getJSONObject(0);
            String StatusFlag = "", Message = "";
            if (!item.getString("Status").equalsIgnoreCase(""))
                StatusFlag = item.getString("Status");
            if (!item.getString("Message").equalsIgnoreCase(""))
                Message = item.getString("Message");

            // Case is ignored, so "TRUE" counts as success; an empty Status falls to the error
            // branch.
            if (StatusFlag.equalsIgnoreCase("True")) {
                // fragment.context must be an Activity, or the cast fails.
                ApiHelper.fetchWalletBalance((Activity) fragment.context);
                ApiHelper.showSuccessPopup((Activity) fragment.context, Message);
            } else if (StatusFlag.equalsIgnoreCase("Pending")) {
                ApiHelper.fetchWalletBalance((Activity) fragment.context);
                ApiHelper.showHintPopup((Activity) fragment.context, "Recharge Done");
            } else {
                ApiHelper.showErrorPopup((Activity) fragment.context, Message);
                // Returning skips resetForm, so the entered details stay for another try.
                return;
            }
            fragment.resetForm();

        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
