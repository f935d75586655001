package com.dralatro.operamoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.operamoney.auth.ApiHelper;
import app.screens.ForgotPasswordFragment;

public class FirstActivityTest extends ServerTest {

    static Intent nextActivity(FirstActivity activity) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String popup() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void login(FirstActivity activity, String mobile, String password) {
        activity.mobileInput.setText(mobile);
        activity.passwordInput.setText(password);
        activity.loginButton.performClick();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        login(activity, "9000000001", "wrong");
        waitFor(() -> "Invalid Mobile Number or Password".equals(popup()));
        assertNull(nextActivity(activity));
        assertFalse(server.member("MobileNo", "9000000001").optBoolean("LoggedIn"));
    }

    /** Opens Forgot Password from the login screen for member 9000000003. */
    private ForgotPasswordFragment openForgotPassword(FirstActivity activity) {
        activity.mobileInput.setText("9000000003");
        activity.forgotPasswordText.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (ForgotPasswordFragment) activity.getSupportFragmentManager().findFragmentByTag("Forgot");
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ForgotPasswordFragment fragment = openForgotPassword(activity);
        fragment.submitButton.performClick();
        waitFor(() -> fragment.otpInput != null);
        fragment.otpInput.setText("000000");
        fragment.otpProcessButton.performClick();
        waitFor(() -> "Invalid OTP".equals(popup()));
        fragment.otpInput.setText(server.member("MobileNo", "9000000003").getString("Otp"));
        fragment.otpProcessButton.performClick();
        waitFor(() -> fragment.passwordInput != null);
        fragment.passwordInput.setText("fresh&2 01#");
        fragment.passwordSubmitButton.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Forgot") == null);
        assertEquals("fresh&2 01#", server.member("MobileNo", "9000000003").getString("Password"));

        login(activity, "9000000003", "fresh&2 01#");
        waitFor(() -> activity.isFinishing());
        assertEquals("201", ApiHelper.memberId);
    }

    @Test
    public void loaderClosesWhenAForgotPasswordRequestFails() throws Exception {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ForgotPasswordFragment fragment = openForgotPassword(activity);
        String reachable = server.url();
        for (int step = 0; step < 3; step++) {
            System.setProperty("api.server", "http://127.0.0.1:1");
            int toasts = ShadowToast.shownToastCount();
            (step == 0 ? fragment.submitButton : step == 1 ? fragment.otpProcessButton : fragment.passwordSubmitButton).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            System.setProperty("api.server", reachable);
            if (step == 0) {
                fragment.submitButton.performClick();
                waitFor(() -> fragment.otpInput != null);
                fragment.otpInput.setText(server.member("MobileNo", "9000000003").getString("Otp"));
            } else if (step == 1) {
                fragment.otpProcessButton.performClick();
                waitFor(() -> fragment.passwordInput != null);
                fragment.passwordInput.setText("fresh202");
            }
        }
    }

    @Test
    public void savedLoginGoesStraightOn() throws Exception {
        ApiHelper.forceLogin = false;
        android.location.LocationManager location = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE).edit()
                .putString("phone", "9000000001").putString("password", "pass101").putBoolean("isLogged", true).commit();
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor(() -> activity.isFinishing());
        // location is off, so GPSActivity is opened over the home screen to ask for it
        assertEquals(GPSActivity.class.getName(), nextActivity(activity).getComponent().getClassName());
        assertEquals("com.dralatro.operamoney.activity.MainActivity", nextActivity(activity).getComponent().getClassName());
        assertEquals("1234", ApiHelper.transactionPassword);
        assertTrue(server.member("MobileNo", "9000000001").getBoolean("LoggedIn"));
        android.app.AlarmManager alarms = (android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(ApiHelper.gpsAlarmIntent(activity), shadowOf(alarms).getNextScheduledAlarm().operation);
    }
}
