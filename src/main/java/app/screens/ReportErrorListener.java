/*
 * Volley error callback for an AepsHistoryFragment request: on any failure it only dismisses the
 * fragment's progress dialog and shows no message.
 */
package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ReportErrorListener implements Response.ErrorListener {
    public final AepsHistoryFragment owner;

    public ReportErrorListener(AepsHistoryFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
