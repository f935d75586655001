package app.screens;

import android.app.Dialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

/** Tokens bought from the wallet: the dialog closes and the balance is read again. */
public class AddTokenResponseListener implements Response.Listener<String> {
    public final PanCardUtiFragment fragment;
    public final Dialog dialog;

    public AddTokenResponseListener(PanCardUtiFragment fragment, Dialog dialog) {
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
                ApiHelper.fetchWalletBalance(fragment.getActivity());
                ApiHelper.showSuccessPopup(fragment.getActivity(), obj.getString("Message"));
            } else {
                ApiHelper.showErrorPopup(fragment.getActivity(), obj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Add_token_method", Toast.LENGTH_SHORT).show();
        }
    }
}
