package app.remit.ui;

import android.app.Activity;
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

/** The plans of one tab of BrowsePlanActivity; a tapped plan's amount goes back to the recharge screen. */
public class BrowsePlanAdapter extends RecyclerView.Adapter<BrowsePlanAdapter.PlanViewHolder> {

    public Context context;
    public List<BeneficiaryItem> plans;

    public BrowsePlanAdapter(Context context, List<BeneficiaryItem> plans) {
        this.context = context;
        this.plans = plans;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.browse_plan_row, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        BeneficiaryItem plan = plans.get(position);
        holder.amountText.setText("Rs " + plan.amount);
        holder.validityText.setText(plan.validity);
        holder.descriptionText.setText(plan.narration);
        holder.itemView.setOnClickListener(v -> {
            ApiHelper.selectedAmount = plan.amount;
            ((Activity) context).finish();
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText, validityText, descriptionText;

        public PlanViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.txt_plan_amount);
            validityText = itemView.findViewById(R.id.txt_plan_validity);
            descriptionText = itemView.findViewById(R.id.txt_plan_description);
        }
    }
}
