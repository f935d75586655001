package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of AepsSettlementHistoryFragment's history request: takes the loader down. */
public class HistoryErrorListener implements Response.ErrorListener {

    public final AepsSettlementHistoryFragment fragment;

    public HistoryErrorListener(AepsSettlementHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }
}
