package app.screens;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final DatePickerFragment owner;

    public DismissClickListener(DatePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
