/*
 * Volley error callback for a BrowsePlanFragment request: it dismisses the loader dialog it was
 * given and shows a short toast through the fragment's context field.
 */
package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GetPlanErrorListener implements Response.ErrorListener {
    public final BrowsePlanFragment fragment;
    public final ProgressDialog dialog;

    public GetPlanErrorListener(BrowsePlanFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(fragment.context, "**GetPlan**", Toast.LENGTH_SHORT).show();
    }
}
