/*
 * Volley error handler for RechargeHistoryFragment. It only dismisses the fragment's progress
 * dialog and shows the user no message.
 */
package app.screens;

public class ErrorDismissListener implements com.android.volley.Response.ErrorListener {

    public final RechargeHistoryFragment fragment;

    public ErrorDismissListener(RechargeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        fragment.progressDialog.dismiss();
    }
}
