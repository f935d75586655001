/*
 * Closes the dialog held by the CreditCardHistoryFragment. The field is read at click time, so
 * this closes whichever dialog it holds at that moment.
 */
package app.screens;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {

    public final CreditCardHistoryFragment fragment;

    public DialogCloseClickListener(CreditCardHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
