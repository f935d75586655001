package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed UtiRegistration request of PanCardUtiFragment: the loader goes away. */
public class UtiRegistrationErrorListener implements Response.ErrorListener {
    public final PanCardUtiFragment owner;

    public UtiRegistrationErrorListener(PanCardUtiFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
