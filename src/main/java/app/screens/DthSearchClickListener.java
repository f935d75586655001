/*
 * Search-button handler: copies the two typed dates into the held fragment, reloads its history,
 * then closes the bottom sheet.
 */
package app.screens;

import android.view.View;

public class DthSearchClickListener implements View.OnClickListener {

    public final DthHistoryFragment fragment;

    public DthSearchClickListener(DthHistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.loadMode = "first";
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.fromDate = fragment.fromDateText.getText().toString();
        // The mode and both dates are written to the fragment before this call, and the text is
        // copied unchecked.
        fragment.loadHistory();
        fragment.bottomSheetDialog.dismiss();

    }
}
