package com.dralatro.operamoney.activity;

import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.screens.ForgotPasswordFragment;

/** The launcher: logs a member in and goes on to MainActivity; a saved login logs in again by itself. */
public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    public SharedPreferences prefs;
    public EditText mobileInput, passwordInput;
    public Button loginButton;
    public TextView forgotPasswordText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        mobileInput = findViewById(R.id.edt_login_mobile);
        passwordInput = findViewById(R.id.edt_login_password);
        loginButton = findViewById(R.id.btn_login);
        forgotPasswordText = findViewById(R.id.txt_forgot_password);
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);

        prefs = getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("isLogged", false) && !ApiHelper.forceLogin) {
            login(prefs.getString("phone", ""), prefs.getString("password", ""));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            String mobile = mobileInput.getText().toString().trim();
            String password = passwordInput.getText().toString();
            if (mobile.length() != 10) {
                mobileInput.setError("Enter 10 digit Mobile Number");
            } else if (password.equals("")) {
                passwordInput.setError("Enter Password");
            } else {
                login(mobile, password);
            }
        } else if (v.getId() == R.id.txt_forgot_password) {
            ForgotPasswordFragment fragment = new ForgotPasswordFragment();
            if (mobileInput.getText().length() == 10) {
                Bundle args = new Bundle();
                args.putString("Phone", mobileInput.getText().toString());
                fragment.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.first_container, fragment, "Forgot")
                    .addToBackStack("Forgot").commit();
        }
    }

    public void login(final String mobile, final String password) {
        if (!ApiHelper.isOnline(this)) {
            Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog loader = ProgressDialog.show(this, null, "Please wait...", true);
        String url = "https://service.example/api/login.aspx?MobileNo=" + Uri.encode(mobile) + "&Password=" + Uri.encode(password);
        Request<JSONArray> request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                loader.dismiss();
                try {
                    JSONObject object = response.getJSONObject(0);
                    if (object.getString("Status").equalsIgnoreCase("True")) {
                        loggedIn(object, password);
                    } else {
                        prefs.edit().remove("isLogged").apply();
                        ApiHelper.showErrorPopup(FirstActivity.this, object.getString("Message"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(FirstActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.dismiss();
                Toast.makeText(FirstActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueProvider.getRequestQueue(this).add(request);
    }

    public void loggedIn(JSONObject member, String password) throws JSONException {
        ApiHelper.memberId = member.getString("MemberId");
        ApiHelper.mobileNumber = member.getString("MobileNo");
        ApiHelper.mobileNo = ApiHelper.mobileNumber;
        ApiHelper.password = password;
        ApiHelper.transactionPassword = member.getString("Tpass");
        ApiHelper.tpass = ApiHelper.transactionPassword;
        ApiHelper.tokenKey = member.getString("TokenKey");
        ApiHelper.userName = member.getString("Name");
        ApiHelper.memberName = ApiHelper.userName;
        ApiHelper.userEmail = member.getString("Email");
        ApiHelper.userType = member.optString("Template", "1");
        ApiHelper.themeEnabled = member.optString("ThemeEnabled");
        ApiHelper.barColor = member.optString("BarColor");
        ApiHelper.contentColor = member.optString("ContentColor");
        ApiHelper.barTextColor = member.optString("BarTextColor");
        ApiHelper.barTitle = member.optString("BarTitle");
        ApiHelper.isLoggedIn = true;
        ApiHelper.forceLogin = false;
        prefs.edit().putString("name", ApiHelper.userName).putString("id", ApiHelper.memberId)
                .putString("email", ApiHelper.userEmail).putString("phone", ApiHelper.mobileNumber)
                .putString("password", password).putBoolean("isLogged", true).apply();
        // the member's location is sent every quarter of an hour (GpsTrackerAlarmReceiver); logout cancels it
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, ApiHelper.gpsAlarmIntent(this));
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // the location it sends needs location switched on: GPSActivity asks for it and closes once it is
        if (!((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(this, GPSActivity.class));
        }
        finish();
    }
}
