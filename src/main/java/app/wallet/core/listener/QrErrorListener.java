package app.wallet.core.listener;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.activity.ScanActivity;

public class QrErrorListener implements Response.ErrorListener {

    public final ScanActivity activity;

    public QrErrorListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Unable to get your QR Code, try again", Toast.LENGTH_SHORT).show();
    }
}
