package app.remit.ui;

import android.view.View;

public class TransferCancelListener implements View.OnClickListener {
    public final BeneficiaryAdapter adapter;

    public TransferCancelListener(BeneficiaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.transferDialog.dismiss();
    }
}
