package app.wallet.core.listener;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.dralatro.operamoney.activity.Movie_Select_LocationActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** Lists the movie cities of GetCity.aspx on the location screen. */
public class CityResponseListener implements Response.Listener<JSONArray> {

    public final Movie_Select_LocationActivity activity;
    public final ProgressDialog dialog;

    public CityResponseListener(Movie_Select_LocationActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        dialog.dismiss();
        activity.cityName = new String[response.length()];
        activity.cityId = new String[response.length()];
        for (int i = 0; i < response.length(); i++) {
            JSONObject city = response.optJSONObject(i);
            activity.cityName[i] = city.optString("CityName");
            activity.cityId[i] = city.optString("CityId");
        }
        activity.adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.cityName);
        activity.listView.setAdapter(activity.adapter);
    }
}
