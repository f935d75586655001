package app.remit.ui;

import android.app.AlertDialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

/** Result of a money transfer: the processing dialog closes and the server's message is shown. */
public class TransferResponseListener implements Response.Listener<String> {
    public final BeneficiaryAdapter adapter;
    public final AlertDialog transferDialog;

    public TransferResponseListener(BeneficiaryAdapter adapter, AlertDialog transferDialog) {
        this.adapter = adapter;
        this.transferDialog = transferDialog;
    }

    @Override
    public void onResponse(String response) {
        adapter.processingDialog.dismiss();
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            if (object.getString("Status").equalsIgnoreCase("True")) {
                ApiHelper.showSuccessPopup(adapter.activity, object.getString("Message"));
            } else {
                ApiHelper.showErrorPopup(adapter.activity, object.getString("Message"));
            }
        } catch (JSONException e) {
            Toast.makeText(adapter.context, "Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }
}
