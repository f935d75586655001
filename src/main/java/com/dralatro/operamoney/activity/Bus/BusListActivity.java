/*
 * Shows the buses found for the route and date passed in by BusActivity. onCreate reads the five
 * extras, puts the city names in the title, builds the SearchBus URL and queues a Volley request.
 * BusListResponseListener receives the count text, the RecyclerView and the error layout to fill
 * in, and BusListErrorListener handles failures. The back image finishes the activity.
 */
package com.dralatro.operamoney.activity.Bus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.RequestQueueProvider;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import app.util.CityData;
import app.main.core.ui.bus.BusListErrorListener;
import app.main.core.ui.bus.BusListResponseListener;
import app.operamoney.auth.ApiHelper;

import com.dralatro.operamoney.R;

import java.util.ArrayList;

public class BusListActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView busCountText,sourceTitleText,destinationTitleText;
    public RecyclerView busRecyclerView;
    public String sourceCity = "", sourceCityId = "";
    public String destinationCity = "",destinationCityId = "";
    public String dateOfJourney = "";
    public ImageView backImage;
    public RelativeLayout errorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);

        // The names are dereferenced just below, so the extras must be present; the keys,
        // including S_city_id with its capital S, must match the ones BusActivity writes.
        sourceCity = getIntent().getStringExtra("s_city");
        sourceCityId = getIntent().getStringExtra("S_city_id");
        destinationCity = getIntent().getStringExtra("d_city");
        destinationCityId = getIntent().getStringExtra("d_city_id");
        dateOfJourney = getIntent().getStringExtra("doj");

        backImage = findViewById(R.id.img_back_bus_list);
        sourceTitleText = findViewById(R.id.txt_title_s_bus);
        destinationTitleText = findViewById(R.id.txt_title_d_bus);
        busCountText = findViewById(R.id.txt_all_bus_count);
        busRecyclerView = findViewById(R.id.recyclerView_bus_list);
        errorLayout = findViewById(R.id.lay_error_view_bus);

        // An empty name leaves the layout's default title text in place.
        if(!sourceCity.equalsIgnoreCase(""))
            sourceTitleText.setText(sourceCity);

        if(!destinationCity.equalsIgnoreCase(""))
            destinationTitleText.setText(destinationCity);

        backImage.setOnClickListener(this);

        if (ApiHelper.isOnline(BusListActivity.this)) {
            if (ApiHelper.isOnline(BusListActivity.this)) {
                // The shared CityData.busList is replaced with an empty list before the request is
                // queued, so each search starts from no results.
                CityData.busList = new ArrayList<>();
                ApiHelper.showLoader(BusListActivity.this);
                // Only spaces are percent-encoded, so New Delhi becomes New%20Delhi; the ids and
                // the date are appended exactly as they arrive.
                String sourceCityParam = sourceCity.replaceAll(" ", "%20");
                String destinationCityParam = destinationCity.replaceAll(" ", "%20");
                String url = "https://api.travelhub.example/BUS/SearchBus?tokenkey=" + ApiHelper.tokenKey
                        + "&source_city=" + sourceCityParam + "&source_code=" + sourceCityId
                        + "&destination_city=" + destinationCityParam + "&destination_code=" + destinationCityId
                        + "&depart_date=" + dateOfJourney;
                BusListResponseListener listener = new BusListResponseListener(busCountText, busRecyclerView, BusListActivity.this, errorLayout);
                BusListErrorListener errorListener = new BusListErrorListener();
                Request request = new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener);
                RequestQueue queue = RequestQueueProvider.getRequestQueue(BusListActivity.this);
                // Same policy as the city list: 60000 ms for the first attempt, then one retry at
                // 120000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                queue.add(request);
            } else {
                Toast.makeText(BusListActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(BusListActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.img_back_bus_list:
                finish();
                break;
            default:
                break;
        }
    }
}
