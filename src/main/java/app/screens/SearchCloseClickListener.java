package app.screens;

import android.view.View;

/** Close icon of AepsSettlementHistoryFragment's filter sheet. */
public class SearchCloseClickListener implements View.OnClickListener {

    public final AepsSettlementHistoryFragment fragment;

    public SearchCloseClickListener(AepsSettlementHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sheetDialog.dismiss();
    }
}
