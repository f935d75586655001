package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of BbpsHistoryFragment's history request: takes the loader down. */
public class BbpsHistoryErrorListener implements Response.ErrorListener {

    public final BbpsHistoryFragment fragment;

    public BbpsHistoryErrorListener(BbpsHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
    }
}
