package app.remit.ui;

import android.view.View;

/** Closes WalletHistoryAdapter's member wallet dialog. */
public class CloseDialogClickListener implements View.OnClickListener {
    public final WalletHistoryAdapter adapter;

    public CloseDialogClickListener(WalletHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();
    }
}
