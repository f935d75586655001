/*
 * Search-button handler for the money transfer history fragment: copies the typed from and to
 * dates into it, reloads its history, then closes the sheet.
 */
package app.screens;

import android.view.View;

public class TransferSearchClickListener implements View.OnClickListener {

    public final MoneyTransferHistoryFragment fragment;

    public TransferSearchClickListener(MoneyTransferHistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.loadMode = "first";
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.fromDate = fragment.fromDateText.getText().toString();
        // All three fields are assigned before loadHistory runs, and the sheet is dismissed last.
        fragment.loadHistory();
        fragment.bottomSheetDialog.dismiss();

    }
}
