package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class MemberWalletFragmentTest extends DistributorTest {

    @Test
    public void memberWalletHistoryShown() throws Exception {
        MemberWalletFragment screen = show(new MemberWalletFragment());
        waitFor(() -> screen.items.size() == 2 && screen.walletBalanceView.getText().length() > 0);
        assertEquals("20000.00", screen.walletBalanceView.getText().toString());
        String shown = rows(screen.recyclerView);
        assertTrue(shown, shown.contains("Ravi Kumar") && shown.contains("₹ 5000.00/-") && shown.contains(" + 1000.00"));

        TextView more = screen.recyclerView.getChildAt(0).findViewById(com.dralatro.operamoney.R.id.txt_more_wallet_details_ad);
        more.performClick();
        waitFor(() -> screen.adapter.transactions.size() == 1);
        assertEquals("₹ 5000.00", screen.adapter.balanceText.getText().toString());
        String history = rows(screen.adapter.recyclerView);
        assertTrue(history, history.contains("Opening float") && history.contains("FT0999"));
        assertEquals("101", screen.adapter.memberId);
    }
}
