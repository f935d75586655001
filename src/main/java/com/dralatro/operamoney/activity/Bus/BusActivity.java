/*
 * Lets the user pick a source city, a destination city and a travel date for a bus search, then
 * hands them to BusListActivity. onCreate binds the views and may recolour and relabel them from
 * values held in ApiHelper. It then stamps today's date and queues a Volley request whose listener
 * fills both searchable spinners. The spinners' selection listeners copy the chosen name and id
 * from the parallel CityData arrays into the activity's fields, and onClick reads those fields to
 * open the date picker, swap the two cities or start the search.
 */
package com.dralatro.operamoney.activity.Bus;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.RequestQueueProvider;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import app.util.CityData;
import app.main.core.ui.bus.BusErrorListener;
import app.main.core.ui.bus.CityListResponseListener;
import app.main.core.ui.bus.DateSetListener;
import app.operamoney.auth.ApiHelper;

import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BusActivity extends AppCompatActivity implements View.OnClickListener{
    public TextView dojText,titleText;
    public RelativeLayout linearLayout1;
    public LinearLayout linearLayout3,linearLayout2;
    public RelativeLayout relativeLayout1;
    /**
     * Empty strings mean nothing has been chosen yet; the rotate and search checks test only the
     * id fields, never the names.
     */
    public String sourceCity = "", sourceCityId = "";
    public String destinationCity = "",destinationCityId = "";
    /**
     * Set to today's date in onCreate only when the device is online, otherwise left empty, and
     * sent as the doj extra when a search starts.
     */
    public String dateOfJourney = "";
    public SearchableSpinner sourceSpinner,destinationSpinner;
    public Button searchButton;
    public ImageView backImage;
    public ImageButton rotateButton;
    public DatePickerDialog datePickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);

        sourceSpinner = findViewById(R.id.sp_source_bus);
        destinationSpinner = findViewById(R.id.sp_destination_bus);
        dojText = findViewById(R.id.doj_bus);
        rotateButton = findViewById(R.id.rotate);
        backImage = findViewById(R.id.img_back_bus);
        titleText = findViewById(R.id.txt_title);
        linearLayout1 = findViewById(R.id.linear_layout_bus_1);
        linearLayout2 = findViewById(R.id.linear_layout_bus_2);
        linearLayout3 = findViewById(R.id.linear_layout_bus_3);
        relativeLayout1 = findViewById(R.id.relative_layout_bus_1);
        searchButton = findViewById(R.id.btn_search_bus);

        // Theming applies only when themeEnabled equals True in any letter case. Each colour or
        // label is then applied only if its own value is non-empty, so an empty value keeps the
        // layout's default. Color.parseColor throws IllegalArgumentException for a string it
        // cannot parse.
        if(!ApiHelper.themeEnabled.equalsIgnoreCase("")) {
            if(ApiHelper.themeEnabled.equalsIgnoreCase("True")){
                if(!ApiHelper.firstLayoutColor.equalsIgnoreCase(""))
                    linearLayout1.setBackgroundColor(Color.parseColor(ApiHelper.firstLayoutColor));

                if(!ApiHelper.secondLayoutColor.equalsIgnoreCase("")) {
                    linearLayout2.setBackgroundColor(Color.parseColor(ApiHelper.secondLayoutColor));
                    // The background's current drawable must be a GradientDrawable for this cast
                    // to succeed, and the same holds for linearLayout3 below; setColor changes
                    // only the shape's fill.
                    GradientDrawable drawable = (GradientDrawable) relativeLayout1.getBackground().getCurrent();
                    drawable.setColor(Color.parseColor(ApiHelper.secondLayoutColor));
                }

                if(!ApiHelper.buttonBackgroundColor.equalsIgnoreCase(""))
                    searchButton.setBackgroundColor(Color.parseColor(ApiHelper.buttonBackgroundColor));

                if(!ApiHelper.titleTextColor.equalsIgnoreCase(""))
                    titleText.setTextColor(Color.parseColor(ApiHelper.titleTextColor));

                if(!ApiHelper.buttonTextColor.equalsIgnoreCase(""))
                    searchButton.setTextColor(Color.parseColor(ApiHelper.buttonTextColor));

                if(!ApiHelper.thirdLayoutColor.equalsIgnoreCase("")) {
                    GradientDrawable bgShape = (GradientDrawable) linearLayout3.getBackground().getCurrent();
                    bgShape.setColor(Color.parseColor(ApiHelper.thirdLayoutColor));
                }

                if(!ApiHelper.titleTextValue.equalsIgnoreCase(""))
                    titleText.setText(ApiHelper.titleTextValue);

                if(!ApiHelper.buttonTextValue.equalsIgnoreCase(""))
                    searchButton.setText(ApiHelper.buttonTextValue);
            }
        }

        backImage.setOnClickListener(this);
        dojText.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        if (ApiHelper.isOnline(BusActivity.this)) {
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            // The quoted slashes are literal, so the result is the full year, a two-digit month
            // and a two-digit day separated by slashes. The same string is shown in dojText and
            // kept as dateOfJourney, so the search URL receives it in this form.
            SimpleDateFormat sdf = new SimpleDateFormat("y'/'MM'/'dd");
            String formattedDate = sdf.format(date);
            dojText.setText(formattedDate);
            dateOfJourney = formattedDate;
            if (ApiHelper.isOnline(BusActivity.this)) {
                ApiHelper.showLoader(BusActivity.this);
                // Load the city list into both spinners
                Request request = new JsonObjectRequest(Request.Method.GET, "https://api.travelhub.example/BUS/GetBusCityList?tokenkey=" + ApiHelper.tokenKey,
                        null, new CityListResponseListener(sourceSpinner, BusActivity.this, destinationSpinner), new BusErrorListener());
                RequestQueue queue = RequestQueueProvider.getRequestQueue(BusActivity.this);
                // The first attempt times out after 60000 ms. Volley grows the timeout by itself
                // times the multiplier, so the single retry gets 60000 + 60000 × 1.0 = 120000 ms,
                // up to about three minutes before BusErrorListener is called.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                queue.add(request);
            } else {
                Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // position indexes CityData.cityNames and CityData.cityIds in parallel, so both arrays
        // must hold one entry per spinner item in the same order; position 3 takes the fourth name
        // and the fourth id.
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // here position indicates your selected item position
                sourceCity = CityData.cityNames[position];
                sourceCityId = CityData.cityIds[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same lookup as the source spinner, writing the destination fields instead.
        destinationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // here position indicates your selected item position
                destinationCity = CityData.cityNames[position];
                destinationCityId = CityData.cityIds[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }



    /**
     * One handler serves the back image, the date text, the rotate button and the search button,
     * dispatched by view id; any other id reaches default and does nothing.
     */
    @Override
    public void onClick(View v) {
        int month, year, day;
        // Get the Current Date
        final Calendar c = Calendar.getInstance();
        // Today's date is read on every click but only the date picker uses it, so the picker
        // always opens on today rather than on a date picked earlier. Calendar.MONTH is
        // zero-based, which is what DatePickerDialog expects.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        switch(v.getId()) {
            case R.id.img_back_bus:
                finish();
                break;

            case R.id.doj_bus:
                // A new dialog is built on each tap; DateSetListener is handed dojText so it can
                // show the picked date.
                datePickerDialog = new DatePickerDialog(this,
                        new DateSetListener(this,dojText), year, month
                        , day);
                datePickerDialog.show();
                break;


            case R.id.btn_search_bus:
                if (ApiHelper.isOnline(BusActivity.this)) {
                    // Source is checked before destination, so with neither chosen only the source
                    // message appears. Because only ids are tested, a name set without an id
                    // cannot pass.
                    if(sourceCityId.equalsIgnoreCase("")){
                        ApiHelper.showErrorSnack(BusActivity.this, "Select Source City *");
                    }else if(destinationCityId.equalsIgnoreCase("")){
                        ApiHelper.showErrorSnack(BusActivity.this, "Select Destination City *");
                    }else {
                        Intent intent = new Intent(BusActivity.this, BusListActivity.class);
                        intent.putExtra("s_city",sourceCity);
                        // The key S_city_id, with its capital S, must match the key
                        // BusListActivity reads.
                        intent.putExtra("S_city_id",sourceCityId);
                        intent.putExtra("d_city",destinationCity);
                        intent.putExtra("d_city_id",destinationCityId);
                        intent.putExtra("doj",dateOfJourney);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(BusActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rotate:

                // Rotating needs both cities and runs the same two checks as search, but without
                // the online check.
                if(sourceCityId.equalsIgnoreCase("")){
                    ApiHelper.showErrorSnack(BusActivity.this, "Select Source City *");
                }else if(destinationCityId.equalsIgnoreCase("")){
                    ApiHelper.showErrorSnack(BusActivity.this, "Select Destination City *");
                }else {
                    // animate() starts the 400 ms half turn by itself. rotationBy is relative, so
                    // each swap adds another 180 degrees to the button.
                    rotateButton.animate().rotationBy(180).setDuration(400);
                    // Swap the positions of the two spinners in their parent layout
                    ViewGroup parent = (ViewGroup) sourceSpinner.getParent();
                    if (parent != null) {
                        // Both indexes are read before any removal. With the source at 0 and the
                        // destination at 1, removing the source gives [destination] and adding it
                        // at 1 gives [destination, source]. Removing the destination then gives
                        // [source] and adding it at 0 gives [destination, source], so the two
                        // change places.
                        int sourceIndex = parent.indexOfChild(sourceSpinner);
                        int destinationIndex = parent.indexOfChild(destinationSpinner);
                        parent.removeView(sourceSpinner);
                        parent.addView(sourceSpinner, destinationIndex);
                        parent.removeView(destinationSpinner);
                        parent.addView(destinationSpinner, sourceIndex);
                        // the source listener goes with the spinner now on top, the destination listener with the one below
                        AdapterView.OnItemSelectedListener sourceListener = sourceSpinner.getOnItemSelectedListener();
                        sourceSpinner.setOnItemSelectedListener(destinationSpinner.getOnItemSelectedListener());
                        destinationSpinner.setOnItemSelectedListener(sourceListener);
                    }
                    // The field values are swapped to match the moved views, so a later search
                    // sends the reversed route without either spinner reporting a new selection.
                    String tempCity = sourceCity;
                    sourceCity = destinationCity;
                    destinationCity = tempCity;
                    // Each pair goes through one temporary, and for a two-way swap the order of
                    // the three assignments does not change the result.
                    String tempCityId = destinationCityId;
                    destinationCityId = sourceCityId;
                    sourceCityId = tempCityId;
                }
                break;


            default:
                break;
        }
    }


}
