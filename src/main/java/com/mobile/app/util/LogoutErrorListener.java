package com.mobile.app.util;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.activity.MainActivity;

/** Logout: the server could not be told; the app has logged out on its side anyway. */
public class LogoutErrorListener implements Response.ErrorListener {

    public final MainActivity activity;

    public LogoutErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Main Menu", "logout not sent: " + error);
    }
}
