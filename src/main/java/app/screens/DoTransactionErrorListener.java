/*
 * Volley error callback for the cash-deposit screen that dismisses the progress dialog passed in
 * at construction and shows a short toast using the fragment's context.
 */
package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DoTransactionErrorListener implements Response.ErrorListener {
    public final IciciCashDepositFragment owner;
    public final ProgressDialog progressDialog;

    public DoTransactionErrorListener(IciciCashDepositFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        // The error is ignored, so each failure shows this fixed text.
        Toast.makeText(owner.context, "**cash_deposit_transcation_method**", Toast.LENGTH_SHORT).show();
    }
}
