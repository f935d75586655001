package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dralatro.operamoney.activity.MobileBalanceTransferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.operamoney.auth.ApiHelper;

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

    @Test
    public void mobileBalanceTransferListedOnBothSides() throws Exception {
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.transactionPassword = "1234";
        MobileBalanceTransferActivity transfer = Robolectric.buildActivity(MobileBalanceTransferActivity.class).setup().get();
        transfer.mobileInput.setText("9000000002");
        transfer.amountInput.setText("100");
        transfer.findViewById(com.dralatro.operamoney.R.id.btn_transfer_balance).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        loginDistributor();
        MemberWalletFragment screen = show(new MemberWalletFragment());
        waitFor(() -> screen.items.size() == 2);
        String[] shown = rows(screen.recyclerView).split("\n");
        assertTrue(shown[0], shown[0].contains("Ravi Kumar") && shown[0].contains(" - 100.00"));
        assertTrue(shown[1], shown[1].contains("Sita Devi") && shown[1].contains(" + 100.00"));
    }
}
