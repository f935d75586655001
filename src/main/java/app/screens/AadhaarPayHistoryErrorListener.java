package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of AadhaarPayHistoryFragment's history request: takes the loader down. */
public class AadhaarPayHistoryErrorListener implements Response.ErrorListener {

    public final AadhaarPayHistoryFragment fragment;

    public AadhaarPayHistoryErrorListener(AadhaarPayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
    }
}
