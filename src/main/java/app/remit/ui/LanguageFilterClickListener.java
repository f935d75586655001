/*
 * Handles a tap on one entry of a LanguageAdapter. It marks that position as selected, rebuilds
 * the adapter's filteredMovies from its moviesJson array, and tells the movie adapter to redraw.
 * Choosing the entry whose text is "All" (in any case) keeps every movie. Any other choice keeps
 * only the movies whose language field matches it, ignoring case.
 */
package app.remit.ui;

import android.view.View;

import app.pid.BeneficiaryItem;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageFilterClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final int position;

    public LanguageFilterClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String language = adapter.languages.get(this.position).toString();
        adapter.selectedPosition = this.position;
        // The language list is redrawn first, so the highlight moves to the tapped entry.
        adapter.notifyDataSetChanged();

        // rebuild the movie list for the selected language
        adapter.filteredMovies.clear();
        // The list was just cleared, so each tap replaces the movies rather than adding to them.
        for (int i = 0; i < adapter.moviesJson.length(); i++) {
            try {
                JSONObject jsonObject = adapter.moviesJson.getJSONObject(i);
                BeneficiaryItem item;
                if (language.equalsIgnoreCase("All")) {
                    item = new BeneficiaryItem();
                    item.edgeBanner = jsonObject.getString("edge_banner");
                    item.title = jsonObject.getString("title");
                    item.language = jsonObject.getString("language");
                    item.screenFormat = jsonObject.getString("screenFormat");
                    item.censor = jsonObject.getString("censor");
                    item.movieCode = jsonObject.getString("movieCode");
                    adapter.filteredMovies.add(item);
                } else if (jsonObject.getString("language").equalsIgnoreCase(language)) {
                    item = new BeneficiaryItem();
                    item.edgeBanner = jsonObject.getString("edge_banner");
                    item.title = jsonObject.getString("title");
                    item.language = jsonObject.getString("language");
                    item.screenFormat = jsonObject.getString("screenFormat");
                    item.censor = jsonObject.getString("censor");
                    item.movieCode = jsonObject.getString("movieCode");
                    adapter.filteredMovies.add(item);
                }
            } catch (JSONException e) {
                // If a key is missing, getString throws before add, so that movie is skipped and
                // the loop goes on with the next one.
                e.printStackTrace();
            }
        }
        adapter.movieAdapter.notifyDataSetChanged();
    }
}
