package app.screens;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/** Writes the date picked in DthHistoryFragment's filter sheet into its date field (d/M/yyyy). */
public class DthDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final DthHistoryFragment fragment;
    public final TextView view;

    public DthDateSetListener(DthHistoryFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        view.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
    }
}
