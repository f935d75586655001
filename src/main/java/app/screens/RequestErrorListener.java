/*
 * On a failed Volley request, it only closes the MiniStatementHistoryFragment's progress dialog
 * and shows no message and makes no retry.
 */
package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RequestErrorListener implements Response.ErrorListener {

    public final MiniStatementHistoryFragment fragment;

    public RequestErrorListener(MiniStatementHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
    }
}
