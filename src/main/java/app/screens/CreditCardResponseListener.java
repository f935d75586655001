package app.screens;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class CreditCardResponseListener implements Response.Listener<String> {
    public final CreditCardFragment fragment;
    public final ProgressDialog dialog;

    public CreditCardResponseListener(CreditCardFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                ApiHelper.fetchWalletBalance(fragment.getActivity());
                fragment.cardNumberEdit.setText("");
                fragment.nameEdit.setText("");
                fragment.emailEdit.setText("");
                fragment.mobileEdit.setText("");
                fragment.amountEdit.setText("");
                fragment.bankSpinner.setSelection(0);
                ApiHelper.showSuccessPopup(fragment.getActivity(), jsonObject.getString("Message"));
            } else {
                ApiHelper.showErrorPopup(fragment.getActivity(), jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
