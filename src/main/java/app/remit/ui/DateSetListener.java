/*
 * Writes the date picked in a DatePickerDialog into a TextView as day/month/year, adding one to
 * the picker's zero-based month.
 */
package app.remit.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final TextView view;

    public DateSetListener(WalletHistoryAdapter adapter, TextView view) {
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        this.view.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
    }
}
