package app.screens;

import android.view.View;

/** Close icon of MoneyTransferHistoryFragment's filter sheet. */
public class TransferCloseSheetListener implements View.OnClickListener {

    public final MoneyTransferHistoryFragment fragment;

    public TransferCloseSheetListener(MoneyTransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bottomSheetDialog.dismiss();
    }
}
