package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BalanceErrorListener implements Response.ErrorListener {
    public final BalanceFragment owner;

    public BalanceErrorListener(BalanceFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
