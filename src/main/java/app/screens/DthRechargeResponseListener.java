package app.screens;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

/** The DTH recharge result: on success the wallet is refreshed and the form cleared. */
public class DthRechargeResponseListener implements Response.Listener<String> {

    public final DthRechargeFragment fragment;
    public final ProgressDialog dialog;

    public DthRechargeResponseListener(DthRechargeFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            JSONObject item = new JSONArray(response).getJSONObject(0);
            if (item.getString("Status").equalsIgnoreCase("True")) {
                ApiHelper.fetchWalletBalance((Activity) fragment.context);
                ApiHelper.showSuccessPopup((Activity) fragment.context, item.getString("Message"));
                fragment.edt_card_number.setText("");
                fragment.edt_amount.setText("");
                fragment.sp_provider_dth.setSelection(0);
            } else {
                ApiHelper.showErrorPopup((Activity) fragment.context, item.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
