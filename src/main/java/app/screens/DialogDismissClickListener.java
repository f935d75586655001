/*
 * Closes the AepsHistoryFragment's filterDialog. The field is read at click time, so this closes
 * whichever dialog it holds at that moment.
 */
package app.screens;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {

    public final AepsHistoryFragment fragment;

    public DialogDismissClickListener(AepsHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filterDialog.dismiss();
    }
}
