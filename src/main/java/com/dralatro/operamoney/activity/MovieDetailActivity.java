/*
 * Opens a movie's detail screen: it reads the movie code, city id and movie name from the
 * launching intent, sets up a collapsing toolbar titled with that name and, when the device is
 * online, sends a GET for the movie's information on today's date. The response and error
 * listeners each receive this activity and the loading dialog, so the work this method starts is
 * finished by them. The shared-element enter transition is held back from the start and, when
 * offline, released at once.
 */
package com.dralatro.operamoney.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import app.network.RequestQueueProvider;
import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import app.wallet.core.listener.MovieDetailErrorListener;
import app.wallet.core.listener.MovieDetailResponseListener;
import app.operamoney.auth.ApiHelper;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dralatro.operamoney.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MovieDetailActivity extends AppCompatActivity {

    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * getStringExtra returns null for a missing extra, so after onCreate these fields can be null
     * despite the empty defaults; StringBuilder.append then writes the text "null" into the
     * request URL.
     */
    public String movieId = "",cityId = "",date = "",movieName = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        Intent intent = getIntent();
        movieId = intent.getStringExtra("MovieCode");
        cityId = intent.getStringExtra("CityId");
        movieName = intent.getStringExtra("MovieName");
        // The app bar gets a fixed transition name so a shared-element transition from the
        // launching screen can pair it with a view carrying the same name.
        ViewCompat.setTransitionName(findViewById(R.id.app_bar_layout),
                "com.example.materializeyourapp.extraImage");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the enter transition from running until supportStartPostponedEnterTransition
            // is called, so the header can wait for its content.
            supportPostponeEnterTransition();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar =
                findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(movieName);
        // A transparent expanded title hides the movie name while the header is open; it shows
        // only once the toolbar collapses.
        collapsingToolbar.setExpandedTitleColor(
                getResources().getColor(android.R.color.transparent));

        Date thisDate = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formats today's date in the device's default time zone as a four-digit year, then
        // two-digit month and day with leading zeros, joined by hyphens.
        date= dateFormat.format(thisDate);

        if(ApiHelper.isOnline(MovieDetailActivity.this))
        {
            ProgressDialog progressDialog = ProgressDialog.show(this, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView gifImageView = window.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(gifImageView);

            String movieInfoUrl =  new StringBuilder("https://www.apiseva.com/Movie/MovieInformation?tokenkey=")
                    .append(ApiHelper.tokenKey)
                    .append("&cityId=").append(cityId)
                    .append("&movieCode=").append(movieId)
                    .append("&date=").append(date).toString();

            JsonObjectRequest jsonGetRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    movieInfoUrl,
                    null,
                    new MovieDetailResponseListener(this,progressDialog),
                    new MovieDetailErrorListener(this,progressDialog)
            );
            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(this);
            //set the timout here
            jsonGetRequest.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, 1, 1f));
            requestQueue.add(jsonGetRequest);
        }
        else
        {
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            // No request is sent offline, so the postponed transition is started here; without
            // this call the screen would keep waiting for its transition.
            supportStartPostponedEnterTransition();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen on Up; returning true reports the navigation as handled.
        finish();
        return true;
    }
}
