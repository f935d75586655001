package app.screens;

import android.view.View;

public class SubmitFirstPairListener implements View.OnClickListener {

    public final AepsSettlementHistoryFragment fragment;

    public SubmitFirstPairListener(AepsSettlementHistoryFragment fragment1)
    {
        this.fragment = fragment1;
    }

    @Override
    public void onClick(View v) {
        fragment.loadMode = "first";
        fragment.searchToDate = fragment.toDateText.getText().toString();
        fragment.searchFromDate = fragment.fromDateText.getText().toString();
        fragment.loadHistory();
        fragment.sheetDialog.dismiss();

    }
}
