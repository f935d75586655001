package app.remit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import org.json.JSONArray;

import java.util.List;

import app.pid.BeneficiaryItem;

/** The language tab strip of the movie list; a tab filters the movies (LanguageFilterClickListener). */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<String> languages;
    public final JSONArray moviesJson;
    public final List<BeneficiaryItem> filteredMovies;
    public final MovieListAdapter movieAdapter;
    public int selectedPosition = 0;

    public LanguageAdapter(Context context, List<String> languages, JSONArray moviesJson, List<BeneficiaryItem> filteredMovies, MovieListAdapter movieAdapter) {
        this.context = context;
        this.languages = languages;
        this.moviesJson = moviesJson;
        this.filteredMovies = filteredMovies;
        this.movieAdapter = movieAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.language_tab_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tab = (TextView) holder.itemView;
        tab.setText(languages.get(position));
        tab.setSelected(position == selectedPosition);
        tab.setOnClickListener(new LanguageFilterClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
