package core.app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.List;

import core.app.main.model.HistoryItem;

/** The report grid of HistoryActivity: one tile with its title (txt_title) per report. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.TileHolder> {
    public Context context;
    public List<HistoryItem> items;

    public HistoryAdapter(Context context, List<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.history_grid_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        holder.titleText.setText(items.get(position).title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TileHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public TileHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_title);
        }
    }
}
