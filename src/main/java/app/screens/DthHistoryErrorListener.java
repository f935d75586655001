/*
 * Volley error callback for a DTH history fragment's request: on any failure it only dismisses
 * that fragment's loader dialog.
 */
package app.screens;

public class DthHistoryErrorListener implements com.android.volley.Response.ErrorListener {
    public final DthHistoryFragment fragment;

    public DthHistoryErrorListener(DthHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        fragment.loaderDialog.dismiss();
    }
}
