package app.screens;

import android.app.Dialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

/** The PAN request's answer: registered closes the request dialog. */
public class UtiRegistrationResponseListener implements Response.Listener<String> {
    public final PanCardUtiFragment fragment;
    public final Dialog dialog;

    public UtiRegistrationResponseListener(PanCardUtiFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        fragment.progressDialog.dismiss();
        try {
            JSONObject obj = new JSONArray(response).getJSONObject(0);
            if (obj.getString("Status").equalsIgnoreCase("True")) {
                dialog.dismiss();
                ApiHelper.showSuccessPopup(fragment.getActivity(), obj.getString("Message"));
            } else {
                ApiHelper.showErrorPopup(fragment.getActivity(), obj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Uti_registration_method", Toast.LENGTH_SHORT).show();
        }
    }
}
