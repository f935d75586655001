package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

public class RetryErrorListener3 implements com.android.volley.Response.ErrorListener {
    public final ProgressDialog dialog;
    public final RequestFormFragment fragment;

    public RetryErrorListener3(RequestFormFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        dialog.dismiss();
        Toast.makeText(fragment.getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
