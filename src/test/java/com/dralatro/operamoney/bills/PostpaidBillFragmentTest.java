package com.dralatro.operamoney.bills;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.ServerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.operamoney.auth.ApiHelper;
import app.screens.PostpaidBillFragment;

public class PostpaidBillFragmentTest extends ServerTest {

    @Test
    public void postpaidBillFetchedThenPaid() throws Exception {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.password = "pass101";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PostpaidBillFragment fragment = new PostpaidBillFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        waitFor(() -> fragment.billerSpinner.getAdapter() != null);
        assertEquals("Airtel Postpaid", fragment.billerSpinner.getAdapter().getItem(1));
        fragment.billerSpinner.setSelection(1);
        waitFor(() -> fragment.billerCode.equals("AIRP"));
        fragment.consumerNumberEdit.setText("9812345678");
        fragment.mobileEdit.setText("9000000001");
        fragment.getBillButton.performClick();
        waitFor(() -> fragment.getBillButton.getText().toString().equals("Proceed to Pay Bill"));
        assertEquals("Neha Singh", fragment.customerNameText.getText().toString());
        assertEquals("599.00", fragment.billAmountEdit.getText().toString());

        fragment.getBillButton.performClick();
        waitFor(() -> fragment.getBillButton.getText().toString().equals("Get Bill"));
        assertEquals(4401.0, server.member("MemberId", "101").getDouble("Balance"), 0);
        JSONObject paid = last("bbpsTransactions");
        assertEquals("9812345678", paid.getString("Consumer_No"));
        assertEquals("Airtel Postpaid", paid.getString("Biller_Name"));
    }
}
