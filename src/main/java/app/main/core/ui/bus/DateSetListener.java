package app.main.core.ui.bus;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dralatro.operamoney.activity.Bus.BusActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The bus journey date: shows the picked day in the screen's y/MM/dd form and keeps it for the search. */
public class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final BusActivity activity;
    public final TextView view;

    public DateSetListener(BusActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        activity.dateOfJourney = new SimpleDateFormat("y'/'MM'/'dd").format(calendar.getTime());
        view.setText(activity.dateOfJourney);
    }
}
