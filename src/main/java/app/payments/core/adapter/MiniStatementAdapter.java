package app.payments.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.List;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;

/** Rows of a mini statement: the first few while ApiHelper.miniStatementMode is "Less", all of them on "More". */
public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.Holder> {

    public static final int LESS_ROWS = 5;

    public final Context context;
    public final List<BeneficiaryItem> items;

    public MiniStatementAdapter(Context context, List<BeneficiaryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.mini_statement_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BeneficiaryItem item = items.get(position);
        holder.date.setText(item.date);
        holder.narration.setText(item.narration);
        holder.txnType.setText(item.txnType);
        holder.amount.setText(item.amount);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return ApiHelper.miniStatementMode.equalsIgnoreCase("More") ? items.size() : Math.min(LESS_ROWS, items.size());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView date, narration, txnType, amount;

        public Holder(View view) {
            super(view);
            date = view.findViewById(R.id.txt_date_ms_item);
            narration = view.findViewById(R.id.txt_narration_ms_item);
            txnType = view.findViewById(R.id.txt_txn_type_ms_item);
            amount = view.findViewById(R.id.txt_amount_ms_item);
        }
    }
}
