package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The chosen member's current balance on DistributorFundFragment: [{Status, wallet_amount, Message}]. */
public class WalletAmountListener implements Response.Listener<JSONArray> {
    public final DistributorFundFragment fragment;
    public final ProgressDialog progressDialog;

    public WalletAmountListener(DistributorFundFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray result) {
        progressDialog.dismiss();
        try {
            JSONObject object = result.getJSONObject(0);
            if (object.getString("Status").equalsIgnoreCase("True")) {
                fragment.balanceField.setText(object.getString("wallet_amount"));
            } else {
                fragment.balanceField.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Get_member_wallet_balance", Toast.LENGTH_SHORT).show();
        }
    }
}
