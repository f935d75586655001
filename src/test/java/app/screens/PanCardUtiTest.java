package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.HistoryScreenTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.operamoney.auth.ApiHelper;

/** PAN card (UTI), hosted in a plain activity as the home grid's "PAN Card" tile shows it, member 101. */
public class PanCardUtiTest extends HistoryScreenTest {

    PanCardUtiFragment screen;

    @Before
    public void open() {
        ApiHelper.memberId = "101";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        screen = new PanCardUtiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
    }

    static String popup() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return shadowOf((AlertDialog) dialog).getMessage().toString();
            }
        }
        return null;
    }

    /** Opens the PAN request (pre-filled by the member's details) and fills what is still empty. */
    void fillPanRequest(String pin) throws Exception {
        screen.getView().findViewById(R.id.view_ripple).performClick();
        waitFor(() -> screen.dialog.isShowing());
        assertEquals("Ravi Kumar 9000000001", screen.customerNameEdit.getText() + " " + screen.mobileEdit.getText());
        screen.locationEdit.setText("4 Mall Road");
        screen.contactPersonEdit.setText("Ravi Kumar");
        screen.pincodeEdit.setText(pin);
        screen.stateEdit.setText("Rajasthan");
        screen.submitButton.performClick();
    }

    @Test
    public void panRequestRegistered() throws Exception {
        fillPanRequest("302001");
        waitFor(() -> popup() != null);
        assertEquals("PAN Request Registered. Request Id : UTI1001", popup());
        assertFalse(screen.dialog.isShowing());
        JSONObject request = server.list("uti_registrations").getJSONObject(0);
        assertEquals("101 Ravi Kumar 4 Mall Road 302001 ravi@example.com Pending", request.getString("MemberId") + " "
                + request.getString("Customer_Name") + " " + request.getString("Address") + " " + request.getString("Pin_Code")
                + " " + request.getString("Email_Id") + " " + request.getString("Status"));

        screen.getView().findViewById(R.id.view_ripple_3).performClick();
        waitFor(() -> popup() != null && popup().startsWith("Request Id"));
        assertEquals("Request Id : UTI1001, Status : Pending", popup());
    }

    @Test
    public void tokensAddedFromTheWallet() throws Exception {
        screen.getView().findViewById(R.id.view_ripple_2).performClick();
        screen.tokenNumberEdit.setText("3");
        screen.addTokenButton.performClick();
        waitFor(() -> popup() != null);
        String id = "PN" + (2001 + seeded("pan_tokens"));
        assertEquals("3 Token Added. Token Number : " + id, popup());
        assertFalse(screen.dialog.isShowing());
        assertEquals(5000 - 3 * 107, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        // the fields Pan(UTI) History (TransactionHistoryResponseListener) reads
        JSONObject token = last("pan_tokens");
        assertEquals("101 " + id + " 321 3", token.getString("MemberId") + " " + token.getString("Transactionid") + " "
                + token.getString("Total_amt") + " " + token.getString("Pantoken"));
        assertTrue(token.getString("Date").matches("\\d\\d/\\d\\d/\\d{4}") && token.has("Time"));
        assertTrue(reportRows("Pan(UTI) History", R.id.recyclerView_pan).contains("Transcation ID : " + id));
    }

    @Test
    public void moreTokensThanTheWalletPaysRefused() throws Exception {
        ApiHelper.memberId = "102";
        screen.getView().findViewById(R.id.view_ripple_2).performClick();
        screen.tokenNumberEdit.setText("1");
        screen.addTokenButton.performClick();
        waitFor(() -> popup() != null);
        assertEquals("Insufficient Balance", popup());
        assertTrue(screen.dialog.isShowing());
        assertEquals(seeded("pan_tokens"), server.list("pan_tokens").length());
    }

    @Test
    public void tokenStatusChecked() throws Exception {
        server.record("pan_tokens", new JSONObject().put("MemberId", "101").put("Transactionid", "PN1001")
                .put("Total_amt", "214").put("Pantoken", "2").put("Status", "Pending"));
        screen.getView().findViewById(R.id.view_ripple_4).performClick();
        screen.checkTokenButton.performClick();
        assertEquals("Enter Token Number", screen.checkTokenLayout.getError().toString());
        screen.checkTokenEdit.setText("PN1001");
        screen.checkTokenButton.performClick();
        waitFor(() -> popup() != null);
        assertEquals("Token PN1001 (2 Token) : Pending", popup());
        assertFalse(screen.dialog.isShowing());
    }

    @Test
    public void portalOpensInTheBrowser() {
        screen.getView().findViewById(R.id.view_ripple_5).performClick();
        Intent browser = shadowOf(screen.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://www.psaonline.utiitsl.com/psaonline/", browser.getAction() + " " + browser.getData());
    }

    @Test
    public void fiveDigitPinRefused() throws Exception {
        fillPanRequest("30200");
        assertEquals("Enter 6-Digit PIN Code", screen.pincodeLayout.getError().toString());
        assertTrue(screen.dialog.isShowing());
        assertEquals(0, server.list("uti_registrations").length());
    }
}
