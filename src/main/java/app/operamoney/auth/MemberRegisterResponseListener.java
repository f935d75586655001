package app.operamoney.auth;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.dralatro.operamoney.activity.Member_Register_Money_Transfer_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Remitter registration: on success back to the money transfer screen, where the number is looked up again. */
public class MemberRegisterResponseListener implements Response.Listener<String> {
    public final ProgressDialog dialog;
    public final Member_Register_Money_Transfer_Activity activity;

    public MemberRegisterResponseListener(ProgressDialog dialog, Member_Register_Money_Transfer_Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            if (object.getString("Status").equalsIgnoreCase("True")) {
                Toast.makeText(activity, object.getString("Message"), Toast.LENGTH_LONG).show();
                activity.finish();
            } else {
                ApiHelper.showErrorPopup(activity, object.getString("Message"));
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }
}
