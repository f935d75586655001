package app.operamoney.auth;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.dralatro.operamoney.activity.HistoryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.app.main.adapter.HistoryAdapter;
import core.app.main.model.HistoryItem;

/** The design API's list of reports allowed to this client: fills HistoryActivity's report grid. */
public class ProgressResponseListener implements Response.Listener<JSONObject> {
    public final ProgressDialog progressDialog;
    public final HistoryActivity activity;

    public ProgressResponseListener(ProgressDialog progressDialog, HistoryActivity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        progressDialog.dismiss();
        try {
            JSONArray reports = response.getJSONArray("Data");
            for (int i = 0; i < reports.length(); i++) {
                HistoryItem item = new HistoryItem();
                item.title = reports.getJSONObject(i).getString("Name");
                activity.historyItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.historyAdapter = new HistoryAdapter(activity, activity.historyItems);
        activity.gridHistory.setAdapter(activity.historyAdapter);
    }
}
