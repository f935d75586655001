package app.screens;

import android.view.View;

/** To date field of DthHistoryFragment's filter sheet: opens the date picker on it. */
public class DthToDateClickListener implements View.OnClickListener {
    public final DthHistoryFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public DthToDateClickListener(DthHistoryFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        DthHistoryFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
