package app.wallet.core.listener;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.activity.MovieDetailActivity;

/** Closes the loader when the movie's information cannot be had. */
public class MovieDetailErrorListener implements Response.ErrorListener {

    public final MovieDetailActivity activity;
    public final ProgressDialog dialog;

    public MovieDetailErrorListener(MovieDetailActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        activity.supportStartPostponedEnterTransition();
        Toast.makeText(activity, "Movie information not available", Toast.LENGTH_SHORT).show();
    }
}
