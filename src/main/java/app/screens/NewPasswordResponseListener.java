package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

/** Forgot password, last step: the answer to the new password; on success the dialog and the screen close. */
public class NewPasswordResponseListener implements Response.Listener<JSONArray> {

    public final ForgotPasswordFragment fragment;
    public final ProgressDialog progressDialog;

    public NewPasswordResponseListener(ForgotPasswordFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        progressDialog.dismiss();
        try {
            JSONObject object = response.getJSONObject(0);
            if (object.getString("Status").equalsIgnoreCase("True")) {
                fragment.activeDialog.dismiss();
                ApiHelper.showSuccessPopup(fragment.getActivity(), object.getString("Message"));
                fragment.getFragmentManager().popBackStack();
            } else {
                ApiHelper.showErrorPopup(fragment.getActivity(), object.getString("Message"));
            }
        } catch (JSONException e) {
            Toast.makeText(fragment.getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
