/*
 * Volley error callback for a BeneficiaryAdapter request: on any failure it only closes the
 * adapter's processing dialog and leaves all other state untouched.
 */
package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.remit.ui.BeneficiaryAdapter;

public class TransferErrorListener implements Response.ErrorListener {
    public final BeneficiaryAdapter owner;

    public TransferErrorListener(BeneficiaryAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        owner.processingDialog.dismiss();
    }
}
