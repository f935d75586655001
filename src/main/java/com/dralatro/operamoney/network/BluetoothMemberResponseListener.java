package com.dralatro.operamoney.network;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.dralatro.operamoney.activity.BluetoothMemberListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pid.BluetoothMember;
import app.remit.ui.BluetoothMemberAdapter;

/** Fills the members grid from the server's list. */
public class BluetoothMemberResponseListener implements Response.Listener<JSONArray> {

    public final BluetoothMemberListActivity activity;
    public final ProgressDialog progressDialog;

    public BluetoothMemberResponseListener(BluetoothMemberListActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        progressDialog.dismiss();
        activity.members.clear();
        for (int i = 0; i < response.length(); i++) {
            JSONObject object = response.optJSONObject(i);
            try {
                activity.members.add(new BluetoothMember(object.getString("MemberId"), object.getString("Name")));
            } catch (JSONException ignored) {
            }
        }
        activity.memberAdapter = new BluetoothMemberAdapter(activity, activity.members);
        activity.memberRecycler.setAdapter(activity.memberAdapter);
    }
}
