package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RechargeErrorListener implements Response.ErrorListener {

    public final MobileRechargeFragment fragment;
    public final ProgressDialog progressDialog;

    public RechargeErrorListener(MobileRechargeFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(fragment.context, "**Recharge**", Toast.LENGTH_SHORT).show();
    }
}
