/*
 * Volley error callback for the bill-pay screen that closes the progress dialog it was given and
 * shows a short retry toast.
 */
package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BillPayErrorListener implements Response.ErrorListener {
    public final BillPayFragment parent;

    public final ProgressDialog progressDialog;

    public BillPayErrorListener(BillPayFragment parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        // The error object is not inspected, so every failure shows this same message.
        Toast.makeText(parent.getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
