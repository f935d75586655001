package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

public class GetPlanErrorListener implements c.b.b.q.a_2 {
    public final PlanFormFragment fragment;
    public final ProgressDialog dialog;

    public GetPlanErrorListener(PlanFormFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void a(c.b.b.u error) {
        dialog.dismiss();
        Toast.makeText(fragment.context, "**GetPlan**", Toast.LENGTH_SHORT).show();
    }
}
