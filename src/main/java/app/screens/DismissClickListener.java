/*
 * Click handler that dismisses the owning MiniStatementHistoryFragment's dialog whenever its
 * attached view is tapped.
 */
package app.screens;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final MiniStatementHistoryFragment owner;

    public DismissClickListener(MiniStatementHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
