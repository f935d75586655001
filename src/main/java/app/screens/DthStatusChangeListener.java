package app.screens;

import android.widget.RadioGroup;

import com.dralatro.operamoney.R;

/** Status radio of DthHistoryFragment's filter sheet: sets the status the next search sends. */
public class DthStatusChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final DthHistoryFragment fragment;

    public DthStatusChangeListener(DthHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_all) {
            fragment.statusType = "all";
        } else if (checkedId == R.id.rb_success) {
            fragment.statusType = "success";
        } else if (checkedId == R.id.rb_pending) {
            fragment.statusType = "pending";
        } else if (checkedId == R.id.rb_failed) {
            fragment.statusType = "fail";
        }
    }
}
