/*
 * Click handler for the owner fragment's filter dialog: it sets loadType to "first", copies the
 * typed from and to dates into the owner, calls fetchHistory and then dismisses the filter dialog.
 */
package app.screens;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener
{
    public final AepsHistoryFragment owner;

    public SubmitClickListener(AepsHistoryFragment aepsHistoryFragment) {
        this.owner=aepsHistoryFragment;
    }

    @Override
    public void onClick(View v)
    {
        owner.loadType="first";
        owner.fromDate=owner.fromDateInput.getText().toString();
        owner.toDate=owner.toDateInput.getText().toString();
        owner.fetchHistory();
        owner.filterDialog.dismiss();

    }
}
