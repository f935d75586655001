package app.remit.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.dralatro.operamoney.activity.BeneficiaryListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Result of deleting a beneficiary: the list is reloaded. */
public class DeleteResponseListener implements Response.Listener<String> {
    public final BeneficiaryAdapter adapter;
    public final ProgressDialog progressDialog;

    public DeleteResponseListener(BeneficiaryAdapter adapter, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            Toast.makeText(adapter.context, object.getString("Message"), Toast.LENGTH_SHORT).show();
            if (object.getString("Status").equalsIgnoreCase("True")) {
                ((BeneficiaryListActivity) adapter.activity).onRefresh();
            }
        } catch (JSONException e) {
            Toast.makeText(adapter.context, "Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }
}
