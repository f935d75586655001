package com.dralatro.operamoney.network;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.activity.BluetoothMemberListActivity;

public class BluetoothMemberErrorListener implements Response.ErrorListener {

    public final BluetoothMemberListActivity activity;
    public final ProgressDialog progressDialog;

    public BluetoothMemberErrorListener(BluetoothMemberListActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(activity, "Unable to get the members, try again", Toast.LENGTH_SHORT).show();
    }
}
