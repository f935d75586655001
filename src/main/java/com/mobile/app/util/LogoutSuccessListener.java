package com.mobile.app.util;

import com.android.volley.Response;

import org.json.JSONArray;

/** Logout: the server has closed the session; the app has already cleared it on its side. */
public class LogoutSuccessListener implements Response.Listener<JSONArray> {

    @Override
    public void onResponse(JSONArray response) {
    }
}
