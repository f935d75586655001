package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.HistoryScreenTest;
import com.dralatro.operamoney.activity.BrowsePlanActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.operamoney.auth.ApiHelper;

public class MobileRechargeTest extends HistoryScreenTest {

    private ActivityController<OperatorPickerActivity> controller;
    private MobileRechargeFragment screen;

    private void open(String memberId, String mobile, String tpass) throws Exception {
        ApiHelper.memberId = memberId;
        ApiHelper.mobileNumber = mobile;
        ApiHelper.transactionPassword = tpass;
        ApiHelper.password = "pass" + memberId;
        controller = Robolectric.buildActivity(OperatorPickerActivity.class).setup();
        screen = controller.get().fragment;
        waitFor(() -> screen.preOperatorNames != null);
    }

    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.getView().findViewById(id).performClick();
    }

    /** The message of the latest popup (not the loader), or null. */
    static String popup() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return shadowOf((AlertDialog) dialog).getMessage().toString();
            }
        }
        return null;
    }

    /** Picks the item of the latest list dialog. */
    static void pick(int item) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            if (!(ShadowDialog.getShownDialogs().get(i) instanceof ProgressDialog)) {
                shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(i)).clickOnItem(item);
                return;
            }
        }
    }

    @Test
    public void contactIconOpensThePickerOnceReadingContactsIsGranted() throws Exception {
        open("101", "9000000001", "1234");
        ApiHelper.contactPermissionGranted = false;
        tap(R.id.contactImage);
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // Android refuses at once a permission that the manifest does not declare
        PackageInfo app = controller.get().getPackageManager().getPackageInfo(controller.get().getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(app.requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + " " + ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getAction() + " " + pick.getType());
    }

    @Test
    public void prepaidRechargeFindsTheOperatorAndDebitsTheWallet() throws Exception {
        open("101", "9000000001", "1234");
        screen.numberField.setText("9810012345");
        waitFor(() -> screen.operatorSelected && screen.circleSelected);
        assertEquals("Airtel", screen.operatorText.getText().toString());
        assertEquals("Delhi", screen.circleText.getText().toString());

        screen.amountField.setText("299");
        tap(R.id.button1);
        waitFor(() -> popup() != null);
        assertTrue(popup(), popup().startsWith("Recharge of Rs 299 on 9810012345 done"));
        assertEquals("", screen.numberField.getText().toString());
        assertEquals(4701.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        JSONObject recharge = last("recharges");
        assertEquals("9810012345 299 Airtel Prepaid-Mobile 101 Success", recharge.getString("Mobile_No") + " "
                + recharge.getString("Amount") + " " + recharge.getString("Operator") + " " + recharge.getString("Service_Type")
                + " " + recharge.getString("MemberId") + " " + recharge.getString("Status"));
        assertTrue(reportRows("Recharge History", R.id.recyclerView_recharge).contains("Mobile No : 9810012345"));
    }

    @Test
    public void emptyAmountIsRefused() throws Exception {
        open("101", "9000000001", "1234");
        screen.numberField.setText("9810012345");
        waitFor(() -> screen.operatorSelected);
        tap(R.id.button1);
        assertEquals("Invalid Amount", screen.amountLayout.getError().toString());
        assertEquals(seeded("recharges"), server.list("recharges").length());
    }

    @Test
    public void aNumberShortenedAfterTheLookupIsRefused() throws Exception {
        open("101", "9000000001", "1234");
        screen.numberField.setText("9810012345");
        waitFor(() -> screen.operatorSelected && screen.circleSelected);
        screen.numberField.setText("981001234");
        screen.amountField.setText("299");
        tap(R.id.button1);
        assertEquals("Invalid Number", String.valueOf(screen.numberLayout.getError()));
        assertEquals(seeded("recharges"), server.list("recharges").length());
    }

    @Test
    public void postpaidOperatorPickedByHandAndLowBalanceRefused() throws Exception {
        open("102", "9000000002", "2345");
        tap(R.id.post);
        waitFor(() -> screen.postOperatorNames != null);
        screen.numberField.setText("9000012345");
        waitFor(() -> "Operator Not Found".equals(ShadowToast.getTextOfLatestToast()));
        tap(R.id.selectOperator);
        pick(1);
        tap(R.id.selectCircle);
        pick(4);
        assertEquals("Jio Postpaid / Delhi", screen.operatorText.getText() + " / " + screen.circleText.getText());

        screen.amountField.setText("299");
        tap(R.id.button1);
        waitFor(() -> "Insufficient Balance".equals(popup()));
        assertEquals(50.0, server.member("MemberId", "102").getDouble("Balance"), 0.001);
        assertEquals(seeded("recharges"), server.list("recharges").length());
    }

    @Test
    public void planPickedInBrowsePlansFillsTheAmount() throws Exception {
        open("101", "9000000001", "1234");
        screen.numberField.setText("9810012345");
        waitFor(() -> screen.operatorSelected && screen.circleSelected);
        tap(R.id.planText);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        BrowsePlanActivity plans = Robolectric.buildActivity(BrowsePlanActivity.class, intent).setup().get();
        assertEquals("Airtel", plans.titleView.getText().toString());
        BrowsePlanFragment popular = (BrowsePlanFragment) plans.planAdapter.getItem(0);
        BrowsePlanFragment special = (BrowsePlanFragment) plans.planAdapter.getItem(1);
        waitFor(() -> popular.items.size() == 2 && special.items.size() == 1);
        assertEquals("49", special.items.get(0).amount);
        assertNotInUrls("browseplan", "pass101");

        RecyclerView list = popular.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(plans.isFinishing());
        controller.pause().resume();
        assertEquals("719", screen.amountField.getText().toString());
    }
}
