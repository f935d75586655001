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

/** Help & Support: one row per support contact (name, mobile number, company). */
public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {

    public Context context;
    public List<BeneficiaryItem> contacts;

    public HelpAdapter(Context context, List<BeneficiaryItem> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HelpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.help_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        BeneficiaryItem contact = contacts.get(position);
        holder.nameText.setText(contact.name);
        holder.mobileText.setText(contact.mobileNo);
        holder.companyText.setText(contact.company);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public static class HelpViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, mobileText, companyText;

        public HelpViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_help_name);
            mobileText = itemView.findViewById(R.id.txt_help_mobile);
            companyText = itemView.findViewById(R.id.txt_help_company);
        }
    }
}
