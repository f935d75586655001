package app.screens;

import android.view.View;

/** To date field of AepsSettlementHistoryFragment's filter sheet: opens the date picker on it. */
public class ToDateClickListener implements View.OnClickListener {
    public final AepsSettlementHistoryFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public ToDateClickListener(AepsSettlementHistoryFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        AepsSettlementHistoryFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
