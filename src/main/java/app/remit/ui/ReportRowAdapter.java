package app.remit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.List;

import app.pid.BeneficiaryItem;

/** The plain list of a report: one card per record, its lines written by the report's Row. */
public class ReportRowAdapter extends RecyclerView.Adapter<ReportRowAdapter.RowHolder> {

    /** Writes the lines of one record. */
    public interface Row {
        String text(BeneficiaryItem item);
    }

    public Context context;
    public List<BeneficiaryItem> items;
    public Row row;

    public ReportRowAdapter(Context context, List<BeneficiaryItem> items, Row row) {
        this.context = context;
        this.items = items;
        this.row = row;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.report_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.rowText.setText(row.text(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public TextView rowText;

        public RowHolder(View itemView) {
            super(itemView);
            rowText = itemView.findViewById(R.id.txt_report_row);
        }
    }
}
