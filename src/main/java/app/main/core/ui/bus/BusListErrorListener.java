package app.main.core.ui.bus;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.operamoney.auth.ApiHelper;

/** Closes the loader when the bus search cannot be had. */
public class BusListErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiHelper.loader.dismiss();
        Toast.makeText(ApiHelper.loader.getContext(), "Bus list not available", Toast.LENGTH_SHORT).show();
    }
}
