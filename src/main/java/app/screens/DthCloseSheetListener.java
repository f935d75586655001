package app.screens;

import android.view.View;

/** Close icon of DthHistoryFragment's filter sheet. */
public class DthCloseSheetListener implements View.OnClickListener {

    public final DthHistoryFragment fragment;

    public DthCloseSheetListener(DthHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bottomSheetDialog.dismiss();
    }
}
