package com.dralatro.operamoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dralatro.operamoney.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.operamoney.auth.ApiHelper;
import app.screens.AboutFragment;
import app.screens.ContactsSaveFragment;
import app.screens.PasswordFragment;
import app.screens.ProfileFragment;
import app.screens.WalletFragment;

public class MainActivityTest extends ServerTest {

    @Before
    public void member() {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.transactionPassword = "1234";
        ApiHelper.barTitle = "Opera Money";
    }

    static MainActivity home(String template) {
        ApiHelper.userType = template;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void everyTemplateShowsTheGridNewsAndBalance() throws Exception {
        for (String template : new String[] {"1", "2", "3", "4", "5"}) {
            MainActivity activity = home(template);
            waitFor(() -> activity.newsText.getText().length() > 0 && ApiHelper.walletBalance.length() > 0);
            assertNotNull(template, activity.getSupportFragmentManager().findFragmentByTag("Services"));
            assertEquals(server.data.getString("news"), activity.newsText.getText().toString());
        }
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        MainActivity activity = home("1");
        Object[][] items = {{activity.tabLayout2, WalletFragment.class}, {activity.tabLayout4, PasswordFragment.class},
                {activity.tabLayout5, ContactsSaveFragment.class}, {activity.tabLayout6, AboutFragment.class},
                {activity.profileLayout, ProfileFragment.class}};
        for (Object[] item : items) {
            activity.drawerOpen = true;
            ((android.view.View) item[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(item[1], activity.getSupportFragmentManager().findFragmentById(com.dralatro.operamoney.R.id.uiContainer).getClass());
        }
        activity.drawerOpen = true;
        activity.tabLayout3.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static Class<?> screen(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(com.dralatro.operamoney.R.id.uiContainer).getClass();
    }

    @Test
    public void theOtherTemplatesDrawersOpenTheirScreens() throws Exception {
        MainActivity second = home("2");
        second.drawerOpen = true;
        second.navViewTemplate2.getMenu().performIdentifierAction(com.dralatro.operamoney.R.id.action_wallet, 0);
        assertEquals(WalletFragment.class, screen(second));
        second.drawerOpen = true;
        second.navViewTemplate2.getMenu().performIdentifierAction(com.dralatro.operamoney.R.id.action_home, 0);
        assertEquals(app.screens.ServicesFragment.class, screen(second));

        MainActivity fourth = home("4");
        fourth.drawerAdapter.open("Change Password");
        assertEquals(PasswordFragment.class, screen(fourth));

        MainActivity fifth = home("5");
        fifth.floatingNavigationView.getNavigationView().getMenu().performIdentifierAction(com.dralatro.operamoney.R.id.action_about_us, 0);
        assertEquals(AboutFragment.class, screen(fifth));
    }

    @Test
    public void templateThreeFanOpensTheDrawerScreensAndBackClosesIt() throws Exception {
        MainActivity third = home("3");
        third.menuIconTemplate3.performClick();
        assertEquals(android.view.View.VISIBLE, third.fanMenuButtons.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // not a second back within a second
        third.onBackPressed();
        assertEquals(android.view.View.GONE, third.fanMenuButtons.getVisibility());
        assertFalse(third.isFinishing());
        third.menuIconTemplate3.performClick();
        third.fanMenuButtons.getChildAt(2).performClick(); // Wallet
        assertEquals(WalletFragment.class, screen(third));
        assertEquals("Wallet", third.headTextTemplate3.getText().toString());
        assertEquals(android.view.View.GONE, third.fanMenuButtons.getVisibility());
        third.onBackPressed();
        assertEquals(app.screens.ServicesFragment.class, screen(third));
    }

    @Test
    public void afterRecreationBackFromProfileReturnsToTheGrid() throws Exception {
        ApiHelper.userType = "1";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.drawerOpen = true;
        activity.profileLayout.performClick();
        assertEquals(ProfileFragment.class, screen(activity));
        activity.onBackPressed();
        assertEquals(app.screens.ServicesFragment.class, screen(activity));
    }

    @Test
    public void savedMuteMutesTheVoice() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE).edit()
                .putString("voice_status", "mute").commit();
        MainActivity activity = home("1");
        assertTrue(((android.media.AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(android.media.AudioManager.STREAM_MUSIC));
    }

    @Test
    public void cancelledNumberHintIsNotAskedAgain() throws Exception {
        MainActivity activity = home("1");
        activity.onActivityResult(1011, android.app.Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void templateFourBarShowsOneTitle() throws Exception {
        MainActivity fourth = home("4");
        assertEquals("Opera Money", fourth.headTextTemplate4.getText().toString());
        assertTrue(android.text.TextUtils.isEmpty(fourth.toolbar.getTitle())); // no second title under it
    }

    @Test
    public void logoutReturnsToFirstActivityWithTheSavedLoginGone() throws Exception {
        server.member("MobileNo", "9000000001").put("LoggedIn", true);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.example.app.prefs", Context.MODE_PRIVATE).edit()
                .putString("phone", "9000000001").putString("password", "pass101").putBoolean("isLogged", true).commit();
        MainActivity activity = home("1");
        android.app.AlarmManager alarms = (android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarms.setInexactRepeating(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, 900000, ApiHelper.gpsAlarmIntent(activity));
        activity.drawerOpen = true;
        activity.logoutLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.prefs.contains("isLogged"));
        assertTrue(ApiHelper.forceLogin);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        org.json.JSONObject member = server.member("MobileNo", "9000000001");
        waitFor(() -> !member.optBoolean("LoggedIn"));
    }

    @Test
    public void addingMoneyEndsUnpaid() throws Exception {
        // no Play services on this device: the checkout's advertising-id lookup finds no service to bind
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        MainActivity activity = home("1");
        activity.drawerOpen = true;
        activity.tabLayout2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WalletFragment wallet = (WalletFragment) activity.getSupportFragmentManager().findFragmentByTag("Wallet");
        wallet.amountInput.setText("100");
        wallet.addMoneyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult checkout = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.razorpay.CheckoutActivity", checkout.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(checkout.intent, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("Payment Error"));
        assertEquals(5000.0, server.member("MemberId", "101").getDouble("Balance"), 0);
    }
}
