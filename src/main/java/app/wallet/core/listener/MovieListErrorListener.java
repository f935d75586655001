package app.wallet.core.listener;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.activity.MovieListActivity;

/** Closes the loader when the movie list cannot be had. */
public class MovieListErrorListener implements Response.ErrorListener {

    public final MovieListActivity activity;

    public MovieListErrorListener(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Movie list not available", Toast.LENGTH_SHORT).show();
    }
}
