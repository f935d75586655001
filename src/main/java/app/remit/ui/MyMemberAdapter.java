package app.remit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.List;

import app.pid.BeneficiaryItem;
import app.screens.MyMemberFragment;

/** The rows of the distributor's member list: name and id, then mobile, e-mail, type, place and status. */
public class MyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<BeneficiaryItem> members;
    public FragmentActivity activity;
    public MyMemberFragment fragment;

    public MyMemberAdapter(Context context, List<BeneficiaryItem> members, FragmentActivity activity, MyMemberFragment fragment) {
        this.context = context;
        this.members = members;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.distributer_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeneficiaryItem member = members.get(position);
        RowHolder row = (RowHolder) holder;
        row.title.setText(member.firstName + " " + member.lastName + " (" + member.memberId + ")");
        row.detail.setText("Mobile : " + member.mobileNumber + "\nEmail : " + member.emailId + "\nType : " + member.memberType
                + "\nCity : " + member.city + ", " + member.state + "\nStatus : " + member.status);
    }

    /** One row: a title line and a detail text (shared by the distributor's lists). */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public TextView title, detail;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_row_title);
            detail = view.findViewById(R.id.txt_row_detail);
        }
    }
}
