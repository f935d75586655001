package app.screens;

import android.view.View;

public class SubmitThirdPairListener implements View.OnClickListener {

    public final MoneyTransferHistoryFragment fragment;

    public SubmitThirdPairListener(MoneyTransferHistoryFragment fragment1)
    {
        this.fragment = fragment1;
    }

    @Override
    public void onClick(View v) {

        fragment.loadMode = "first";
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.loadHistory();
        fragment.bottomSheetDialog.dismiss();

    }
}
