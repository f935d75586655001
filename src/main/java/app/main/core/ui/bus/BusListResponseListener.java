package app.main.core.ui.bus;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.dralatro.operamoney.activity.Bus.BusListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.util.CityData;

/** Shows the buses SearchBus found: their count and list, or the empty view when there are none. */
public class BusListResponseListener implements Response.Listener<JSONObject> {

    public final TextView countText;
    public final RecyclerView recyclerView;
    public final BusListActivity activity;
    public final RelativeLayout errorLayout;

    public BusListResponseListener(TextView countText, RecyclerView recyclerView, BusListActivity activity, RelativeLayout errorLayout) {
        this.countText = countText;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.errorLayout = errorLayout;
    }

    @Override
    public void onResponse(JSONObject response) {
        ApiHelper.loader.dismiss();
        JSONArray buses = response.optJSONArray("BusList");
        for (int i = 0; buses != null && i < buses.length(); i++) {
            JSONObject bus = buses.optJSONObject(i);
            BeneficiaryItem item = new BeneficiaryItem();
            item.name = bus.optString("TravelsName");
            item.type = bus.optString("BusType");
            item.departureTime = bus.optString("DepartureTime");
            item.arrivalTime = bus.optString("ArrivalTime");
            item.amount = bus.optString("Fare");
            item.seats = bus.optString("AvailableSeats");
            CityData.busList.add(item);
        }
        countText.setText(CityData.busList.size() + " Buses");
        errorLayout.setVisibility(CityData.busList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(CityData.busList.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new BusListAdapter(activity, CityData.busList));
    }
}
