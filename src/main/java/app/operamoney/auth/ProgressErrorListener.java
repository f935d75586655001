package app.operamoney.auth;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of a request shown with a loader (HistoryActivity's report grid, ...): takes the loader down. */
public class ProgressErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ProgressErrorListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
