package app.remit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.List;

import app.pid.BluetoothMember;

/** The members grid: each cell shows a member's name and id. */
public class BluetoothMemberAdapter extends RecyclerView.Adapter<BluetoothMemberAdapter.Holder> {

    public final Context context;
    public final List<BluetoothMember> members;

    public BluetoothMemberAdapter(Context context, List<BluetoothMember> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.bt_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.nameText.setText(members.get(position).value);
        holder.idText.setText(members.get(position).key);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView nameText, idText;

        public Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_bt_member_name);
            idText = view.findViewById(R.id.txt_bt_member_id);
        }
    }
}
