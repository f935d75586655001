package app.remit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.List;

import app.pid.BeneficiaryItem;

/** The rows of fund requests: amount and status, then bank, mode, reference, date and remark. */
public class FundRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<BeneficiaryItem> requests;

    public FundRequestAdapter(Context context, List<BeneficiaryItem> requests) {
        this.context = context;
        this.requests = requests;
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMemberAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.distributer_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeneficiaryItem request = requests.get(position);
        MyMemberAdapter.RowHolder row = (MyMemberAdapter.RowHolder) holder;
        row.title.setText("₹ " + request.amount + " - " + request.status);
        row.detail.setText((request.memberName == null ? "" : "Member : " + request.memberName + "\n") + "Request ID : " + request.txnId
                + "\nBank : " + request.bankName + " (" + request.type + ")\nReference : " + request.referenceId
                + "\nDate : " + request.date + "\nRemark : " + request.narration);
    }
}
