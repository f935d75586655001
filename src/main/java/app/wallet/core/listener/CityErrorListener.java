package app.wallet.core.listener;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.activity.Movie_Select_LocationActivity;

/** Closes the loader when the movie cities cannot be had. */
public class CityErrorListener implements Response.ErrorListener {

    public final Movie_Select_LocationActivity activity;
    public final ProgressDialog dialog;

    public CityErrorListener(Movie_Select_LocationActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(activity, "City list not available", Toast.LENGTH_SHORT).show();
    }
}
