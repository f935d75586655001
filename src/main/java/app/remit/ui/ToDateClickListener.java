package app.remit.ui;

import android.view.View;

/** "To date" of WalletHistoryAdapter's dialog: a date picker writing into toDateText. */
public class ToDateClickListener implements View.OnClickListener {
    public final WalletHistoryAdapter adapter;
    public final int year, month, day;

    public ToDateClickListener(WalletHistoryAdapter adapter, int year, int month, int day) {
        this.adapter = adapter;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        WalletHistoryAdapter.showDatePicker(adapter, adapter.toDateText, year, month, day);
    }
}
