package app.remit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.List;

import app.pid.BeneficiaryItem;

/** The rows of the distributor's token details (and of its own token report): member, tokens, amount, date and transaction id. */
public class TokenDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<BeneficiaryItem> tokens;

    public TokenDetailAdapter(Context context, List<BeneficiaryItem> tokens) {
        this.context = context;
        this.tokens = tokens;
    }

    @Override
    public int getItemCount() {
        return tokens.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMemberAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.distributer_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeneficiaryItem token = tokens.get(position);
        MyMemberAdapter.RowHolder row = (MyMemberAdapter.RowHolder) holder;
        row.title.setText(token.memberName == null ? "Token : " + token.tokenCount : token.memberName + " (" + token.memberId + ")");
        row.detail.setText("Token : " + token.tokenCount + "\nAmount : ₹ " + token.tokenAmount + "\nDate : " + token.tokenDate
                + "\nTxn ID : " + token.tokenTxnId);
    }
}
