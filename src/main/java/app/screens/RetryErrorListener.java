/*
 * Volley error callback for a PostpaidBillFragment request: it dismisses the loader dialog it was
 * given and asks the user, by toast, to try again.
 */
package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RetryErrorListener implements Response.ErrorListener {
    public final PostpaidBillFragment fragment;
    public final ProgressDialog dialog;

    public RetryErrorListener(PostpaidBillFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(fragment.getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
