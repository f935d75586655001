package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.R;

/** Change password: the request failed. */
public class ChangePasswordErrorListener implements Response.ErrorListener {

    public final PasswordFragment fragment;
    public final ProgressDialog progressDialog;

    public ChangePasswordErrorListener(PasswordFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
    }
}
