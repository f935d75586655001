package com.dralatro.operamoney.aeps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.operamoney.auth.ApiHelper;
import app.screens.IciciCashDepositFragment;

public class IciciCashDepositTest extends ServerTest {

    @Test
    public void cashDepositWithOtpShowsItsReceipt() throws Exception {
        ApiHelper.memberId = "101";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        IciciCashDepositFragment fragment = new IciciCashDepositFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.mobileNumberEdit.setText("9812345678");
        fragment.accountNumberEdit.setText("62310012345");
        fragment.amountEdit.setText("500");
        fragment.processButton.performClick();
        waitFor(() -> fragment.otpDialog != null);

        JSONObject deposit = last("iciciCashDeposits");
        fragment.otpEdit.setText("000000");
        fragment.verifyOtpButton.performClick();
        waitFor(() -> "Invalid OTP".equals(String.valueOf(fragment.otpLayout.getError())));
        fragment.otpEdit.setText(deposit.getString("OTP"));
        fragment.verifyOtpButton.performClick();
        waitFor(() -> fragment.payOtpVerifyLayout.getVisibility() == View.VISIBLE);
        assertEquals("Geeta Sharma", fragment.accountHolderName.getText().toString());

        fragment.payOtpButton.performClick();
        waitFor(() -> fragment.receiptDialog != null);
        TextView rrn = ShadowDialog.getLatestDialog().findViewById(R.id.txt_rrn_number_icici_cd);
        assertEquals(deposit.getString("RRN"), rrn.getText().toString());
        assertEquals(4500.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        assertEquals("CD", last("aepsHistory").getString("Type"));
    }
}
