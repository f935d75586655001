package app.screens;

import android.view.View;

/** To date field of MoneyTransferHistoryFragment's filter sheet: opens the date picker on it. */
public class TransferToDateClickListener implements View.OnClickListener {
    public final MoneyTransferHistoryFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public TransferToDateClickListener(MoneyTransferHistoryFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        MoneyTransferHistoryFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
