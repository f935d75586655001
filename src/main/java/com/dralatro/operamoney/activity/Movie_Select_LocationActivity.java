/*
 * Lets the user pick a city before browsing movies. When online it fetches the city list as a JSON
 * array, with the response and error listeners receiving this activity and the loading dialog;
 * cityName, cityId and adapter are the public state those listeners can fill. A MaterialSearchView
 * attached to the toolbar menu filters the list as the user types. Tapping a row looks up the
 * matching id in the parallel arrays, opens MovieListActivity for that city and closes this
 * screen.
 */
package com.dralatro.operamoney.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.network.RequestQueueProvider;
import com.android.volley.toolbox.JsonArrayRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import app.urls.ApiUrls;
import app.wallet.core.listener.CityErrorListener;
import app.wallet.core.listener.CityResponseListener;
import app.operamoney.auth.ApiHelper;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.dralatro.operamoney.R;

public class Movie_Select_LocationActivity extends AppCompatActivity  {
    public Toolbar toolbar;
    public MaterialSearchView searchView;
    public ListView listView;
    /**
     * Parallel arrays: the id at index i belongs to the name at index i. Both start empty, so a
     * tap before any data arrives loops zero times.
     */
    public String[] cityName = {};
    public String[] cityId = {};
    public ArrayAdapter adapter;
    /**
     * Changes only when a tapped name matches an entry; otherwise it keeps the value from an
     * earlier selection, empty at first.
     */
    public String selectedCityId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie__select__location);

        toolbar = findViewById(R.id.toolbar);
        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.listView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Location");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        if(ApiHelper.isOnline(Movie_Select_LocationActivity.this))
        {
            ProgressDialog progressDialog = ProgressDialog.show(this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView gifImageView = window.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(gifImageView);

            JsonArrayRequest jsonGetRequest = new JsonArrayRequest(
                    Request.Method.GET,
                    ApiUrls.CITY_LIST_URL,
                    null,
                    new CityResponseListener(this,progressDialog),
                    new CityErrorListener(this,progressDialog)
            );
            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(this);
            //set the timout here
            jsonGetRequest.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, 1, 1f));
            requestQueue.add(jsonGetRequest);
        }
        else
        {
            // Offline, no list is requested, but the rest of onCreate still wires up search and
            // clicks.
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        EditText searchEditText = searchView.findViewById(R.id.searchTextView);
        // Asks the keyboard for plain text with the first letter of each word capitalized.
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.OnSearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the search view's default handling;
                // filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Re-filters the adapter on every keystroke; the Filter API runs the filtering
                // asynchronously and then updates the list.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is read from the adapter, not from cityName, because filtering changes
                // which item sits at a position; after filtering, position 0 may hold the third
                // city.
                String CityName = adapter.getItem(position).toString();
                // The bound comes from cityId but cityName is indexed too, so cityName must be at
                // least as long as cityId; if several entries match, the last one wins.
                for(int i=0; i < cityId.length; i++)
                {
                    if(cityName[i] == CityName)
                    {
                        selectedCityId = cityId[i];
                    }
                }
                Intent intent = new Intent(Movie_Select_LocationActivity.this, MovieListActivity.class);
                // These keys are the ones MovieListActivity reads in its onCreate.
                intent.putExtra("City_name",CityName);
                intent.putExtra("City_id",selectedCityId);
                startActivity(intent);
                // Finishing removes this picker from the back stack, so Back from the movie list
                // skips it.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the toolbar's search item to the search view so tapping it opens the search field;
        // returning true shows the menu.
        searchView.setMenuItem(item);
        return true;
    }

}
