/*
 * Volley error callback for a money transfer history fragment: a failed request only dismisses the
 * fragment's loader dialog, and the error itself is never read.
 */
package app.screens;

public class MoneyTransferHistoryErrorListener implements com.android.volley.Response.ErrorListener {
    public final MoneyTransferHistoryFragment fragment;

    public MoneyTransferHistoryErrorListener(MoneyTransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        fragment.loaderDialog.dismiss();
    }
}
