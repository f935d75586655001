package app.screens;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

/** The status of the member's PAN request, shown in a popup. */
public class UtiStatusCheckResponseListener implements Response.Listener<String> {
    public final PanCardUtiFragment fragment;

    public UtiStatusCheckResponseListener(PanCardUtiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.progressDialog.dismiss();
        try {
            JSONObject obj = new JSONArray(response).getJSONObject(0);
            if (obj.getString("Status").equalsIgnoreCase("True")) {
                ApiHelper.showSuccessPopup(fragment.getActivity(), obj.getString("Message"));
            } else {
                ApiHelper.showErrorPopup(fragment.getActivity(), obj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Uti_status_method", Toast.LENGTH_SHORT).show();
        }
    }
}
