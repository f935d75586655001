package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of a fund transfer on DistributorFundFragment. */
public class FundTransferErrorListener implements Response.ErrorListener {
    public final DistributorFundFragment fragment;
    public final ProgressDialog progressDialog;

    public FundTransferErrorListener(DistributorFundFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), "**Distributer_Member_Fund_Transfer**", Toast.LENGTH_SHORT).show();
    }
}
