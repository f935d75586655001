package app.remit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

/** The shortcut banks of the AEPS screen, one tile per bank name. */
public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.Holder> {

    public final Context context;
    public final String[] bankNames;

    public BankListAdapter(Context context, String[] bankNames) {
        this.context = context;
        this.bankNames = bankNames;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.bank_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(bankNames[position]);
    }

    @Override
    public int getItemCount() {
        return bankNames.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_bank_name_item);
        }
    }
}
