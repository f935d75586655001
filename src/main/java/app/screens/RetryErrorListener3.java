package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

public class RetryErrorListener3 implements c.b.b.q.a_2 {
    public final ProgressDialog dialog;
    public final RequestFormFragment fragment;

    public RetryErrorListener3(RequestFormFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void a(c.b.b.u error) {
        dialog.dismiss();
        Toast.makeText(fragment.getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
