package app.screens;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Answer of the OTP check: shows the account holder's name and the Pay step, or the refusal on the OTP box. */
public class OtpValidateResponseListener implements Response.Listener<String> {
    public final IciciCashDepositFragment owner;
    public final ProgressDialog progressDialog;

    public OtpValidateResponseListener(IciciCashDepositFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("Status").equalsIgnoreCase("True")) {
                owner.beneficiaryName = json.getString("Account_Holder_Name");
                owner.accountHolderName.setText(owner.beneficiaryName);
                owner.otpVerifyLayout.setVisibility(View.GONE);
                owner.payOtpVerifyLayout.setVisibility(View.VISIBLE);
            } else {
                owner.otpLayout.setError(json.getString("Message"));
            }
        } catch (JSONException e) {
            Toast.makeText(owner.context, "**cash_deposit_otp_validate_method**", Toast.LENGTH_SHORT).show();
        }
    }
}
