package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed UtiDetail request of PanCardUtiFragment: the loader goes away. */
public class UtiDetailErrorListener implements Response.ErrorListener {
    public final PanCardUtiFragment owner;

    public UtiDetailErrorListener(PanCardUtiFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
