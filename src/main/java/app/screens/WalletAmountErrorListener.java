package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of the member's balance on DistributorFundFragment. */
public class WalletAmountErrorListener implements Response.ErrorListener {
    public final DistributorFundFragment fragment;
    public final ProgressDialog progressDialog;

    public WalletAmountErrorListener(DistributorFundFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), "**Get_member_wallet_balance**", Toast.LENGTH_SHORT).show();
    }
}
