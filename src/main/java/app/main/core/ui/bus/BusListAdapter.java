package app.main.core.ui.bus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.List;

import app.pid.BeneficiaryItem;

/** One row per bus found: travels, bus type, departure and arrival, fare and free seats. */
public class BusListAdapter extends RecyclerView.Adapter<BusListAdapter.BusViewHolder> {

    public final Context context;
    public final List<BeneficiaryItem> items;

    public BusListAdapter(Context context, List<BeneficiaryItem> items) {
        this.context = context;
        this.items = items;
    }

    public static class BusViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText, typeText, timeText, fareText, seatsText;

        public BusViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_bus_travels);
            typeText = view.findViewById(R.id.txt_bus_type);
            timeText = view.findViewById(R.id.txt_bus_time);
            fareText = view.findViewById(R.id.txt_bus_fare);
            seatsText = view.findViewById(R.id.txt_bus_seats);
        }
    }

    @Override
    public BusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BusViewHolder(LayoutInflater.from(context).inflate(R.layout.bus_list_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BusViewHolder holder, int position) {
        BeneficiaryItem item = items.get(position);
        holder.nameText.setText(item.name);
        holder.typeText.setText(item.type);
        holder.timeText.setText(item.departureTime + " - " + item.arrivalTime);
        holder.fareText.setText("\u20B9 " + item.amount);
        holder.seatsText.setText(item.seats + " Seats");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
