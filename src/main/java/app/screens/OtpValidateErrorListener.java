package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OtpValidateErrorListener implements Response.ErrorListener {
    public final IciciCashDepositFragment owner;
    public final ProgressDialog progressDialog;

    public OtpValidateErrorListener(IciciCashDepositFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(owner.context, "**cash_deposit_otp_validate_method**", Toast.LENGTH_SHORT).show();
    }
}
