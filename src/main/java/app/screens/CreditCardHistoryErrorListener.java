/*
 * Volley error callback for the credit-card history screen: on any failure it only dismisses the
 * fragment's progress dialog, which is read from the fragment when the error arrives.
 */
package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CreditCardHistoryErrorListener implements Response.ErrorListener {
    public final CreditCardHistoryFragment owner;

    public CreditCardHistoryErrorListener(CreditCardHistoryFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
