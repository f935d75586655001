package app.remit.ui;

import android.view.View;

/** "From date" of WalletHistoryAdapter's dialog: a date picker writing into fromDateText. */
public class FromDateClickListener implements View.OnClickListener {
    public final WalletHistoryAdapter adapter;
    public final int year, month, day;

    public FromDateClickListener(WalletHistoryAdapter adapter, int year, int month, int day) {
        this.adapter = adapter;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        WalletHistoryAdapter.showDatePicker(adapter, adapter.fromDateText, year, month, day);
    }
}
