package com.dralatro.operamoney.bills;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.ServerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.operamoney.auth.ApiHelper;
import app.screens.BillPayFragment;

public class BillPayFragmentTest extends ServerTest {

    @Test
    public void billerBillFetchedThenPaid() throws Exception {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.password = "pass101";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BillPayFragment fragment = new BillPayFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.providerSpinner.setSelection(1);
        waitFor(() -> fragment.operatorSpinner.getAdapter() != null);
        assertEquals("Delhi Jal Board", fragment.operatorSpinner.getAdapter().getItem(0));
        fragment.operatorSpinner.setSelection(0);
        waitFor(() -> fragment.field1Layout.getVisibility() == View.VISIBLE);
        assertEquals("K Number", String.valueOf(fragment.field1Layout.getHint()));
        fragment.field1Input.setText("5500123");
        fragment.getBillButton.performClick();
        waitFor(() -> fragment.getBillButton.getText().toString().equals("Proceed to Pay Bill"));
        assertEquals("Kiran Bedi", fragment.nameInput.getText().toString());
        assertEquals("420.00", fragment.amountInput.getText().toString());

        fragment.getBillButton.performClick();
        waitFor(() -> fragment.getBillButton.getText().toString().equals("Get Bill"));
        assertEquals(4580.0, server.member("MemberId", "101").getDouble("Balance"), 0);
        JSONObject paid = last("bbpsTransactions");
        assertEquals("5500123", paid.getString("Consumer_No"));
        assertEquals("Delhi Jal Board", paid.getString("Biller_Name"));
    }
}
