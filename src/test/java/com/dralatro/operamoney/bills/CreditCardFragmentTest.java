package com.dralatro.operamoney.bills;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.operamoney.auth.ApiHelper;
import app.screens.CreditCardFragment;

public class CreditCardFragmentTest extends ServerTest {

    private CreditCardFragment fragment;

    @Before
    public void open() {
        ApiHelper.memberId = "101";
        ApiHelper.transactionPassword = "1234";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new CreditCardFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void fill(String card) {
        fragment.cardNumberEdit.setText(card);
        ((EditText) fragment.getView().findViewById(R.id.edt_name)).setText("Ravi Kumar");
        ((EditText) fragment.getView().findViewById(R.id.edt_email)).setText("ravi@example.com");
        ((EditText) fragment.getView().findViewById(R.id.edt_mobile_number)).setText("9000000001");
        fragment.bankSpinner.setSelection(2);
        ((EditText) fragment.getView().findViewById(R.id.edt_amount)).setText("700");
        fragment.getView().findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void cardBillPaidFromTheWallet() throws Exception {
        fill("4111222233334444");
        JSONObject member = server.member("MemberId", "101");
        waitFor(() -> fragment.amountEdit.getText().length() == 0);
        assertEquals(4300.0, member.getDouble("Balance"), 0);
        JSONObject paid = last("creditCardTransactions");
        assertEquals("4111222233334444", paid.getString("CardNumber"));
        assertEquals("Ravi Kumar", paid.getString("CardOwner"));
        assertEquals("SBIN00CARDS", paid.getString("IFSC_Code"));
        assertEquals("700", paid.getString("Amount"));
        assertNotInUrls("creditapi", "1234");
        assertNotInUrls("creditapi", "4111222233334444");
    }

    @Test
    public void shortCardNumberIsRefused() throws Exception {
        fill("411122223333");
        assertEquals("Enter 16-Digit Card Number", String.valueOf(fragment.cardNumberEdit.getError()));
        assertEquals(seeded("creditCardTransactions"), server.list("creditCardTransactions").length());
    }
}
