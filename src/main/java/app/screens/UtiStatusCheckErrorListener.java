package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed UtiStatusCheck request of PanCardUtiFragment: the loader goes away. */
public class UtiStatusCheckErrorListener implements Response.ErrorListener {
    public final PanCardUtiFragment owner;

    public UtiStatusCheckErrorListener(PanCardUtiFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
