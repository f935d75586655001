package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DistributorFundFragmentTest extends DistributorTest {

    @Test
    public void transferMovesTheBalance() throws Exception {
        DistributorFundFragment screen = show(new DistributorFundFragment());
        waitFor(() -> screen.memberIds != null);
        screen.memberSpinner.setSelection(1);
        waitFor(() -> "5000.00".equals(screen.balanceField.getText().toString()));
        screen.amountField.setText("250");
        screen.narrationField.setText("Float top-up");
        screen.fundTransferButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("transferred to Ravi Kumar"));
        assertEquals(5250.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        assertEquals(19750.0, server.member("MemberId", "201").getDouble("Balance"), 0.001);
        assertEquals("", screen.amountField.getText().toString());
    }

    @Test
    public void transferRefusedWithoutAMember() throws Exception {
        DistributorFundFragment screen = show(new DistributorFundFragment());
        waitFor(() -> screen.memberIds != null);
        screen.amountField.setText("250");
        screen.narrationField.setText("Float top-up");
        screen.fundTransferButton.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Select Member", message.getText().toString());
        assertEquals(5000.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        assertEquals(20000.0, server.member("MemberId", "201").getDouble("Balance"), 0.001);
    }
}
