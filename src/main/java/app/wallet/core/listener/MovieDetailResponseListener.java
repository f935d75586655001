package app.wallet.core.listener;

import android.app.ProgressDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.MovieDetailActivity;

import org.json.JSONObject;

/** Shows a movie's information from MovieInformation and starts the postponed enter transition. */
public class MovieDetailResponseListener implements Response.Listener<JSONObject> {

    public final MovieDetailActivity activity;
    public final ProgressDialog dialog;

    public MovieDetailResponseListener(MovieDetailActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        dialog.dismiss();
        activity.supportStartPostponedEnterTransition();
        if (!response.optString("Status").equalsIgnoreCase("True")) {
            Toast.makeText(activity, response.optString("Message"), Toast.LENGTH_SHORT).show();
            return;
        }
        show(R.id.txt_movie_detail_language, response.optString("language") + " | " + response.optString("censor")
                + " | " + response.optString("screenFormat"));
        show(R.id.txt_movie_detail_genre, response.optString("genre") + " | " + response.optString("duration"));
        show(R.id.txt_movie_detail_release, "Release: " + response.optString("releaseDate"));
        show(R.id.txt_movie_detail_cast, "Cast: " + response.optString("cast"));
        show(R.id.txt_movie_detail_synopsis, response.optString("synopsis"));
    }

    private void show(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
