/*
 * Opens the MiniStatementHistoryFragment date picker for its dateText, starting at the year, month
 * and day fixed when this listener was built.
 */
package app.screens;

import android.view.View;

public class DatePickerClickListener implements View.OnClickListener {

    public final MiniStatementHistoryFragment fragment;
    public final int year, month, day;

    public DatePickerClickListener(MiniStatementHistoryFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        MiniStatementHistoryFragment.showDatePicker(fragment, fragment.dateText, year, month, day);
    }
}
