package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

/** Answer of the ICICI cash deposit request: keeps the ids of the pending deposit and asks for the customer's OTP. */
public class CashDepositResponseListener implements Response.Listener<String> {
    public final IciciCashDepositFragment owner;
    public final ProgressDialog progressDialog;

    public CashDepositResponseListener(IciciCashDepositFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("Status").equalsIgnoreCase("True")) {
                owner.merchantTrnId = json.getString("merchantTrnId");
                owner.cdPkId = json.getString("cdPkId");
                owner.showOtpDialog();
            } else {
                ApiHelper.showErrorPopup(owner.getActivity(), json.getString("Message"));
            }
        } catch (JSONException e) {
            Toast.makeText(owner.context, "**cash_deposit_with_otp_method**", Toast.LENGTH_SHORT).show();
        }
    }
}
