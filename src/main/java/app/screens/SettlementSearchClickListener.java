/*
 * Search-button handler for the settlement history fragment: stores the typed dates in
 * searchFromDate and searchToDate, reloads the history, then closes sheetDialog.
 */
package app.screens;

import android.view.View;

public class SettlementSearchClickListener implements View.OnClickListener {

    public final AepsSettlementHistoryFragment fragment;

    public SettlementSearchClickListener(AepsSettlementHistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadMode = "first";
        fragment.searchToDate = fragment.toDateText.getText().toString();
        fragment.searchFromDate = fragment.fromDateText.getText().toString();
        // loadMode and both date fields are set before the reload, and the dismissal follows it.
        fragment.loadHistory();
        fragment.sheetDialog.dismiss();

    }
}
