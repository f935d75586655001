package app.wallet.core.listener;

import android.widget.Toast;

import com.android.volley.Response;
import com.dralatro.operamoney.activity.MovieListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.pid.BeneficiaryItem;
import app.remit.ui.LanguageAdapter;

/** Lists the movies of GetMovie.aspx and builds the language tabs ("All" first) that filter them. */
public class MovieListResponseListener implements Response.Listener<JSONObject> {

    public final MovieListActivity activity;

    public MovieListResponseListener(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.progressDialog.dismiss();
        if (!response.optString("Status").equalsIgnoreCase("True")) {
            Toast.makeText(activity, response.optString("Message"), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.movies = response.optJSONArray("Movies");
        JSONArray languages = response.optJSONArray("Languages");
        activity.tabTitles.add("All");
        for (int i = 0; languages != null && i < languages.length(); i++) {
            activity.tabTitles.add(languages.optString(i));
        }
        for (int i = 0; i < activity.movies.length(); i++) {
            JSONObject movie = activity.movies.optJSONObject(i);
            BeneficiaryItem item = new BeneficiaryItem();
            item.edgeBanner = movie.optString("edge_banner");
            item.title = movie.optString("title");
            item.language = movie.optString("language");
            item.screenFormat = movie.optString("screenFormat");
            item.censor = movie.optString("censor");
            item.movieCode = movie.optString("movieCode");
            activity.movieItems.add(item);
        }
        activity.movieAdapter.notifyDataSetChanged();
        activity.languageAdapter = new LanguageAdapter(activity, activity.tabTitles, activity.movies, activity.movieItems, activity.movieAdapter);
        activity.filterTabs.setAdapter(activity.languageAdapter);
    }
}
