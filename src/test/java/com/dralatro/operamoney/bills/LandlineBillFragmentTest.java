package com.dralatro.operamoney.bills;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.operamoney.auth.ApiHelper;
import app.screens.LandlineBillFragment;

public class LandlineBillFragmentTest extends ServerTest {

    @Test
    public void landlineBillFetchedThenPaid() throws Exception {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.password = "pass101";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LandlineBillFragment fragment = new LandlineBillFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        waitFor(() -> fragment.operatorCode.equals("BSNLL"));
        fragment.numberEdit.setText("01412345678");
        fragment.payButton.performClick();
        waitFor(() -> fragment.payButton.getText().toString().equals("Proceed to Pay Bill"));
        assertEquals("Prakash Jain", fragment.nameText.getText().toString());
        assertEquals("850.00", fragment.amountText.getText().toString());

        fragment.payButton.performClick();
        waitFor(() -> fragment.payButton.getText().toString().equals("Get Bill"));
        assertEquals(4150.0, server.member("MemberId", "101").getDouble("Balance"), 0);
        assertEquals("01412345678", last("bbpsTransactions").getString("Consumer_No"));
    }
}
