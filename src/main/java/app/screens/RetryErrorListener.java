package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

public class RetryErrorListener implements c.b.b.q.a_2 {
    public final BaseFragment fragment;
    public final ProgressDialog dialog;

    public RetryErrorListener(BaseFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void a(c.b.b.u error) {
        dialog.dismiss();
        Toast.makeText(fragment.m(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
