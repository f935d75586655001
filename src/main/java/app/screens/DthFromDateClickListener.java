/*
 * Click handler that opens the owner's date picker for its from-date field, passing the year,
 * month and day fixed at construction.
 */
package app.screens;

import android.view.View;

public class DthFromDateClickListener implements View.OnClickListener {
    public final DthHistoryFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public DthFromDateClickListener(DthHistoryFragment owner, int year, final  int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        // The final fields give the same date on every click, while owner.fromDateText is read at
        // click time.
        DthHistoryFragment.showDatePicker(owner, owner.fromDateText, year, month, day);
    }
}
