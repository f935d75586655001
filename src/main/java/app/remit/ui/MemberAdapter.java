package app.remit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.List;

import app.pid.BeneficiaryItem;

/** The rows of the distributor's deactivated members: name and id, mobile, e-mail, type and status. */
public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<BeneficiaryItem> members;

    public MemberAdapter(Context context, List<BeneficiaryItem> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMemberAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.distributer_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeneficiaryItem member = members.get(position);
        MyMemberAdapter.RowHolder row = (MyMemberAdapter.RowHolder) holder;
        row.title.setText(member.firstName + " " + member.lastName + " (" + member.memberId + ")");
        row.detail.setText("Mobile : " + member.mobileNumber + "\nEmail : " + member.emailId + "\nType : " + member.memberType
                + "\nStatus : " + member.status);
    }
}
