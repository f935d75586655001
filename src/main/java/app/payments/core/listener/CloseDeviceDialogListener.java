package app.payments.core.listener;

import android.view.View;

import com.dralatro.operamoney.activity.AEPSActivity;

/** Close icon of the device choice dialog. */
public class CloseDeviceDialogListener implements View.OnClickListener {
    public final AEPSActivity activity;

    public CloseDeviceDialogListener(AEPSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadingDialog.dismiss();
    }
}
