package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DthRechargeErrorListener implements Response.ErrorListener {

    public final DthRechargeFragment fragment;
    public final ProgressDialog dialog;

    public DthRechargeErrorListener(DthRechargeFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(fragment.context, "**Dth_Recharge**", Toast.LENGTH_SHORT).show();
    }
}
