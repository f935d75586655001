package app.main.core.ui.bus;

import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.dralatro.operamoney.activity.Bus.BusActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;
import app.util.CityData;

/** Fills both city spinners of the bus search from GetBusCityList; the first entry asks for a choice. */
public class CityListResponseListener implements Response.Listener<JSONObject> {

    public final SearchableSpinner sourceSpinner, destinationSpinner;
    public final BusActivity activity;

    public CityListResponseListener(SearchableSpinner sourceSpinner, BusActivity activity, SearchableSpinner destinationSpinner) {
        this.sourceSpinner = sourceSpinner;
        this.activity = activity;
        this.destinationSpinner = destinationSpinner;
    }

    @Override
    public void onResponse(JSONObject response) {
        ApiHelper.loader.dismiss();
        JSONArray cities = response.optJSONArray("CityList");
        if (!response.optString("Status").equalsIgnoreCase("True") || cities == null) {
            ApiHelper.showErrorSnack(activity, response.optString("Message", "City list not available"));
            return;
        }
        CityData.cityNames = new String[cities.length() + 1];
        CityData.cityIds = new String[cities.length() + 1];
        CityData.cityNames[0] = "Select City";
        CityData.cityIds[0] = "";
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.optJSONObject(i);
            CityData.cityNames[i + 1] = city.optString("CityName");
            CityData.cityIds[i + 1] = city.optString("CityId");
        }
        sourceSpinner.setTitle("Source City");
        sourceSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, CityData.cityNames));
        destinationSpinner.setTitle("Destination City");
        destinationSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, CityData.cityNames));
    }
}
