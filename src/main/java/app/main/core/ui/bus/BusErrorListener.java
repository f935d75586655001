package app.main.core.ui.bus;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.operamoney.auth.ApiHelper;

/** Closes the loader when the bus city list cannot be had. */
public class BusErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiHelper.loader.dismiss();
        Toast.makeText(ApiHelper.loader.getContext(), "City list not available", Toast.LENGTH_SHORT).show();
    }
}
