package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TransferErrorListener implements Response.ErrorListener {
    public final PanCardUtiFragment owner;

    public TransferErrorListener(PanCardUtiFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
