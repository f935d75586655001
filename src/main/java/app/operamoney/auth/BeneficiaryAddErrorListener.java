package app.operamoney.auth;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BeneficiaryAddErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public BeneficiaryAddErrorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
