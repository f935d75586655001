package app.remit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.ArrayList;

import app.pid.BeneficiaryItem;

/** The rows of a member's wallet history in WalletHistoryAdapter's dialog: credit/debit, balance, narration, date. */
public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<BeneficiaryItem> transactions;

    public TransactionAdapter(Context context, ArrayList<BeneficiaryItem> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMemberAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.distributer_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeneficiaryItem item = transactions.get(position);
        MyMemberAdapter.RowHolder row = (MyMemberAdapter.RowHolder) holder;
        row.title.setText("Credit : + " + item.credit + "   Debit : - " + item.debit);
        row.detail.setText("Balance : ₹ " + item.total + "\n" + item.narration + "\n" + item.date + " " + item.time
                + "\nTxn ID : " + item.transactionId);
    }
}
