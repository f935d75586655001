package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GetPlanErrorListener2 implements Response.ErrorListener {

    public final GetPlanFragment owner;
    public final ProgressDialog progressDialog;

    public GetPlanErrorListener2(GetPlanFragment getPlanFragment, ProgressDialog progressDialog) {
        this.owner = getPlanFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(owner.context, "**GetPlan**", Toast.LENGTH_SHORT).show();
    }
}
