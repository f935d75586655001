/*
 * Shows the movies playing in one city: the city name and id come from the launching intent, the
 * name titles the toolbar, and a vertical list backed by MovieListAdapter is bound to movieItems
 * before any data exists. When online, a GET for that city's movies is sent while a loading
 * dialog, kept in a field, is shown. The listeners are handed only this activity, so the state
 * they can reach from here is its public fields, the dialog included. Offline, a toast is shown
 * and the list stays empty. A horizontal RecyclerView for filter tabs is also given its layout
 * manager.
 */
package com.dralatro.operamoney.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RequestQueueProvider;
import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import app.remit.ui.LanguageAdapter;
import app.remit.ui.MovieListAdapter;
import app.wallet.core.listener.MovieListErrorListener;
import app.wallet.core.listener.MovieListResponseListener;
import app.pid.BeneficiaryItem;
import app.operamoney.auth.ApiHelper;

import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MovieListActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView movieList,filterTabs;
    public LanguageAdapter languageAdapter;
    /**
     * Handed to MovieListAdapter at creation; assigning a new list to this field later would leave
     * the adapter holding the old object.
     */
    public List<BeneficiaryItem> movieItems;
    public String cityName = "",cityId = "";
    public LinearLayout filterLayout;
    public ArrayList<String> tabTitles=new ArrayList<String>();
    public MovieListAdapter movieAdapter;
    public JSONArray movies;
    /**
     * Held in a field rather than a local because the response and error listeners are given only
     * this activity, not the dialog.
     */
    public ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);

        Intent intent = getIntent();
        cityName = intent.getStringExtra("City_name");
        cityId = intent.getStringExtra("City_id");
        toolbar = findViewById(R.id.toolbar);
        movieList = findViewById(R.id.rv_movie_list);
        filterLayout = findViewById(R.id.lay_filter);
        filterTabs = findViewById(R.id.rv_filter_tab);
        // Tells RecyclerView that changes to its content do not alter its own size, so it can skip
        // re-measuring itself.
        filterTabs.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(MovieListActivity.this, LinearLayoutManager.HORIZONTAL, false);
        filterTabs.setLayoutManager(horizontalLayoutManager);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(cityName);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon acts like the Back button, returning to the previous screen
                // on the back stack.
                onBackPressed();
            }
        });
        movieItems = new ArrayList<>();
        movieList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MovieListActivity.this, LinearLayoutManager.VERTICAL, false);
        movieList.setLayoutManager(layoutManager);
        // The adapter receives this activity, the movieItems list and the city id, and is attached
        // now while the list is still empty.
        movieAdapter = new MovieListAdapter(MovieListActivity.this, movieItems,cityId);
        movieList.setAdapter(movieAdapter);

        if(ApiHelper.isOnline(MovieListActivity.this))
        {
            progressDialog = ProgressDialog.show(this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            // A transparent window background leaves only the loader layout's animated image
            // visible, not the dialog frame.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(gifImageView);

           // The query carries the session token and the city id from the intent; with a null id
           // the URL contains the text "null".
           String urlgetcmsmovielist =  new StringBuilder("https://www.partner-api.example/System/API/Movies/GetMovie.aspx?tokenkey=")
                    .append(ApiHelper.tokenKey)
                    .append("&CityId=").append(cityId).append("&FindMovie").toString();

            JsonObjectRequest jsonGetRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    urlgetcmsmovielist,
                    null,
                    new MovieListResponseListener(this),
                    new MovieListErrorListener(this)
            );
            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(this);
            // 60 s first timeout and one retry, whose timeout the backoff multiplier of 1 doubles
            // to 120000 ms.
            jsonGetRequest.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, 1, 1f));
            requestQueue.add(jsonGetRequest);
        }
        else
        {
            // Offline, no request is made, so the list and filter tabs stay empty.
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
