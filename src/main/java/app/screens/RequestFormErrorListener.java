/*
 * Volley error callback for a request form fragment: on failure it closes the progress dialog it
 * was given and shows a short toast asking the user to try again.
 */
package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

public class RequestFormErrorListener implements com.android.volley.Response.ErrorListener {
    public final ProgressDialog dialog;
    public final RequestFormFragment fragment;

    public RequestFormErrorListener(RequestFormFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        dialog.dismiss();
        Toast.makeText(fragment.getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
