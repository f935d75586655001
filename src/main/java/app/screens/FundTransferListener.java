package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

/** The answer to a fund transfer: [{Status, Message}]; on success the form is cleared. */
public class FundTransferListener implements Response.Listener<JSONArray> {
    public final DistributorFundFragment fragment;
    public final ProgressDialog progressDialog;

    public FundTransferListener(DistributorFundFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray result) {
        progressDialog.dismiss();
        try {
            JSONObject object = result.getJSONObject(0);
            String message = object.getString("Message");
            if (object.getString("Status").equalsIgnoreCase("True")) {
                ApiHelper.showSuccessPopup(fragment.getActivity(), message);
                ApiHelper.hideKeyboard(fragment.getActivity());
                fragment.amountField.setText("");
                fragment.narrationField.setText("");
            } else {
                ApiHelper.showErrorPopup(fragment.getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Distributer_Member_Fund_Transfer", Toast.LENGTH_SHORT).show();
        }
    }
}
