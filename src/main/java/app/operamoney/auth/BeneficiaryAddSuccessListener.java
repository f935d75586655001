package app.operamoney.auth;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.dralatro.operamoney.activity.BeneficiaryListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Add beneficiary: on success the form is left for the reloaded list. */
public class BeneficiaryAddSuccessListener implements Response.Listener<String> {
    public final BeneficiaryListActivity activity;
    public final ProgressDialog dialog;

    public BeneficiaryAddSuccessListener(BeneficiaryListActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            if (object.getString("Status").equalsIgnoreCase("True")) {
                activity.beneficiaryListButton.performClick();
                ApiHelper.showSuccessPopup(activity, object.getString("Message"));
            } else {
                ApiHelper.showErrorPopup(activity, object.getString("Message"));
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }
}
