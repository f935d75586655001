package app.screens;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {

    public final BalanceFragment fragment;

    public DialogCloseClickListener(BalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
