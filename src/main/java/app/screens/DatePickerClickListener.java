package app.screens;

import android.view.View;

public class DatePickerClickListener implements View.OnClickListener {

    public final DatePickerFragment fragment;
    public final int year, month, day;

    public DatePickerClickListener(DatePickerFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment.onDateChosen(fragment, fragment.host, year, month, day);
    }
}
