package app.payments.core.listener;

import android.view.View;

import com.dralatro.operamoney.activity.AEPSActivity;

/** Device choice "Morpho": closes the choice dialog and looks for the Morpho RD service. */
public class MorphoDeviceListener implements View.OnClickListener {
    public final AEPSActivity activity;

    public MorphoDeviceListener(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deviceName = "Morpho";
        activity.loadingDialog.dismiss();
        activity.discoverDevice();
    }
}
