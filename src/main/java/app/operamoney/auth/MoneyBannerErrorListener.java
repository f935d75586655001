package app.operamoney.auth;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.activity.MoneyTransferActivity;

public class MoneyBannerErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public final MoneyTransferActivity activity;

    public MoneyBannerErrorListener(ProgressDialog dialog, MoneyTransferActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(activity, "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
