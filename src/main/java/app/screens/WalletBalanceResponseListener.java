/*
 * Handles the wallet-balance JSON array reply for MemberWalletFragment. A True status writes
 * wallet_amount into the owner's balance view, False shows the server message in an error popup,
 * and a parse failure shows a toast. The loader dialog passed in is dismissed in each of these
 * three paths.
 */
package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class WalletBalanceResponseListener implements Response.Listener<JSONArray> {
    public final MemberWalletFragment owner;
    public final ProgressDialog progressDialog;

    public WalletBalanceResponseListener(MemberWalletFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        JSONObject object;
        try {
            // Only the first array element is read. An empty array or a missing key throws
            // JSONException and goes to the catch block.
            object = response.getJSONObject(0);
            String status = object.getString("Status");
            if (status.equalsIgnoreCase("True")) {
                progressDialog.dismiss();
                String walletBalance = object.getString("wallet_amount");
                owner.walletBalanceView.setText(walletBalance);
            } else if (status.equalsIgnoreCase("False")) {
                progressDialog.dismiss();
                String message = object.getString("Message");
                ApiHelper.showErrorPopup(owner.getActivity(), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(owner.getContext(), "Get_member_wallet_balance", Toast.LENGTH_SHORT).show();
        }
    }
}
