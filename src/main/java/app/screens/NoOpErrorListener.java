package app.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener implements Response.ErrorListener {

    public NoOpErrorListener(ReceiptFragment receiptFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
