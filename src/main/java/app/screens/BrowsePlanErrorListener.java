package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BrowsePlanErrorListener implements Response.ErrorListener {
    public final BrowsePlanFragment fragment;
    public final ProgressDialog dialog;

    public BrowsePlanErrorListener(BrowsePlanFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(fragment.context, "**BrowsePlan**", Toast.LENGTH_SHORT).show();
    }
}
