package app.screens;

import android.widget.RadioGroup;

import com.dralatro.operamoney.R;

/** Status radio of MoneyTransferHistoryFragment's filter sheet: sets the status the next search sends. */
public class TransferStatusChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final MoneyTransferHistoryFragment fragment;

    public TransferStatusChangeListener(MoneyTransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_all) {
            fragment.statusFilter = "all";
        } else if (checkedId == R.id.rb_success) {
            fragment.statusFilter = "success";
        } else if (checkedId == R.id.rb_failed) {
            fragment.statusFilter = "fail";
        }
    }
}
