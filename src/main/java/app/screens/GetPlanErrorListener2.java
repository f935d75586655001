package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

public class GetPlanErrorListener2 implements c.b.b.q.a_2 {

    public final GetPlanFragment owner;
    public final ProgressDialog progressDialog;

    public GetPlanErrorListener2(GetPlanFragment getPlanFragment, ProgressDialog progressDialog) {
        this.owner = getPlanFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(c.b.b.u error) {
        progressDialog.dismiss();
        Toast.makeText(owner.context, "**GetPlan**", Toast.LENGTH_SHORT).show();
    }
}
