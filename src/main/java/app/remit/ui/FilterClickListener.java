package app.remit.ui;

import android.view.View;

/** The filter icon of WalletHistoryAdapter's dialog: loads the member's wallet history again. */
public class FilterClickListener implements View.OnClickListener {
    public final WalletHistoryAdapter adapter;

    public FilterClickListener(WalletHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.reload();
    }
}
