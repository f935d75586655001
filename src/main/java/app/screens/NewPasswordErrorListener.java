package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.R;

/** Forgot password, last step: the new password could not be sent. */
public class NewPasswordErrorListener implements Response.ErrorListener {

    public final ForgotPasswordFragment fragment;
    public final ProgressDialog progressDialog;

    public NewPasswordErrorListener(ForgotPasswordFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
    }
}
