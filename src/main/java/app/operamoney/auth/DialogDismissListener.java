package app.operamoney.auth;

import android.app.AlertDialog;
import android.view.View;

/** OK button of the "coming soon" dialog: closes it. */
public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
