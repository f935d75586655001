/*
 * Ends a failed Volley request by dismissing the given progress dialog, then showing a short toast
 * through the owning fragment's context.
 */
package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FullTalktimePlanErrorListener implements Response.ErrorListener {

    public final FullTalktimePlanFragment owner;
    public final ProgressDialog progressDialog;

    public FullTalktimePlanErrorListener(FullTalktimePlanFragment fragment, ProgressDialog progressDialog) {
        this.owner = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed before the toast so the request's spinner does not stay up.
        progressDialog.dismiss();
        // Every failure shows this same fixed text.
        Toast.makeText(owner.context, "**GetPlan**", Toast.LENGTH_SHORT).show();
    }
}
