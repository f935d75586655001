package app.payments.core.listener;

import android.view.View;

import com.dralatro.operamoney.activity.AEPSActivity;

/** Device choice "Mantra": closes the choice dialog and looks for the Mantra RD service. */
public class MantraDeviceListener implements View.OnClickListener {
    public final AEPSActivity activity;

    public MantraDeviceListener(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deviceName = "Mantra";
        activity.loadingDialog.dismiss();
        activity.discoverDevice();
    }
}
