package com.dralatro.operamoney.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.HistoryScreenTest;
import com.dralatro.operamoney.activity.AEPSActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import java.util.Arrays;

import app.operamoney.auth.ApiHelper;

public class AepsTest extends HistoryScreenTest {

    @Before
    public void login() {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.password = "pass101";
        ApiHelper.transactionPassword = "1234";
    }

    /** Opens AEPSActivity as the home grid does, with its Tag extra, and chooses the Mantra device. */
    private AEPSActivity openAeps(String tag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AEPSActivity.class).putExtra("Tag", tag);
        AEPSActivity activity = Robolectric.buildActivity(AEPSActivity.class, intent).setup().get();
        activity.loadingDialog.findViewById(R.id.lay_mantra_device_selection).performClick();
        device(activity);
        return activity;
    }

    /** The RD service app the intent resolves to (the stand-in in the manifest) answers, and its result goes back. */
    private void device(AEPSActivity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ResolveInfo info = activity.getPackageManager().resolveActivity(request.intent, 0);
        Class<? extends Activity> app = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity rd = Robolectric.buildActivity(app, new Intent(request.intent)).create().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(rd).getResultCode(), shadowOf(rd).getResultIntent());
    }

    private void fill(AEPSActivity activity, String mobile, String aadhaar, String bank) throws Exception {
        waitFor(() -> activity.bankNames != null);
        activity.edtAgentMobileAeps.setText(mobile);
        activity.edtAgentAadharAeps.setText(aadhaar);
        activity.bankSpinner.setSelection(Arrays.asList(activity.bankNames).indexOf(bank));
        waitFor(() -> !activity.bankIin.isEmpty() && !activity.bankIin.equals("0"));
    }

    private void assertNoCapture(AEPSActivity activity) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            assertNotEquals("in.gov.uidai.rdservice.fp.CAPTURE", started.intent.getAction());
        }
    }

    private String text(int id) {
        return ((TextView) shadowLatest().findViewById(id)).getText().toString();
    }

    private android.app.Dialog shadowLatest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void balanceEnquiryThroughTheDeviceShowsItsReceipt() throws Exception {
        AEPSActivity activity = openAeps("Balance Enquiry");
        assertEquals("MANTRA", activity.txtDeviceName.getText().toString());
        assertEquals("READY", activity.txtDeviceStatus.getText().toString());

        fill(activity, "9812345678", "999988887777", "State Bank of India");
        activity.btnScan.performClick();
        device(activity);
        waitFor(() -> activity.receiptDialog != null);

        assertEquals("12500.00", text(R.id.txt_account_balance_be));
        assertEquals("State Bank of India", text(R.id.txt_bank_name_be));
        assertEquals("xxxxxxxx7777", text(R.id.txt_aadhar_number_be));
        assertEquals("Ravi Kumar", text(R.id.txt_agent_name_be));
        JSONObject record = last("aepsHistory");
        assertEquals("BE", record.getString("Type"));
        assertEquals(text(R.id.txt_rrn_number_be), record.getString("Bank_Trans_Id"));

        shadowLatest().findViewById(R.id.btn_share_be).performClick();
        Intent chooser;
        do {
            chooser = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void howToUseShowsTheChosenDevicesRdServiceApp() throws Exception {
        AEPSActivity activity = openAeps("Balance Enquiry");
        activity.txtHowToUseAeps.performClick();
        TextView link = activity.instructionDialog.findViewById(R.id.txt_app_link);
        assertTrue(link.getText().toString().contains("id=com.mantra.rdservice"));
        link.performClick();
        Intent market;
        do {
            market = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(market.getAction()));
        assertEquals("market://details?id=com.mantra.rdservice&hl=en", market.getDataString());
    }

    @Test
    public void cashWithdrawalCreditsTheWalletAndIsListedInAepsHistory() throws Exception {
        AEPSActivity activity = openAeps("Cash Withdrawal");
        fill(activity, "9812345678", "999988887777", "State Bank of India");
        activity.edtAmountAeps.setText("1000");
        activity.btnScan.performClick();
        device(activity);
        waitFor(() -> activity.receiptDialog != null);

        assertEquals("\u20b9 1000.00", text(R.id.txt_transcation_amount_cw));
        assertEquals("11500.00", text(R.id.txt_account_balance_cw));
        assertEquals(6000.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        JSONObject record = last("aepsHistory");
        assertEquals("CW", record.getString("Type"));
        assertEquals("1000.00", record.getString("Amount"));
        assertEquals(text(R.id.txt_rrn_number_cw), record.getString("Bank_Trans_Id"));
        assertTrue(reportRows("AEPS History", R.id.recyclerView_aeps).contains("CW : \u20b9 1000.00 /-"));
    }

    @Test
    public void miniStatementListsItsRows() throws Exception {
        AEPSActivity activity = openAeps("Mini Statement");
        fill(activity, "9812345678", "999988887777", "State Bank of India");
        activity.btnScan.performClick();
        device(activity);
        waitFor(() -> activity.receiptDialog != null);

        RecyclerView rows = shadowLatest().findViewById(R.id.recyclerView_mini_statement);
        waitFor(() -> rows.getChildCount() == 5);
        assertEquals("SALARY DEC", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_narration_ms_item)).getText().toString());
        shadowLatest().findViewById(R.id.txt_more_ms).performClick();
        waitFor(() -> rows.getChildCount() == 7);
        assertEquals("xxxxxxxx7777", last("miniStatementHistory").getString("Aadhaar"));
    }

    @Test
    public void aadharPayCreditsTheWalletAndIsListedInAadharPayHistory() throws Exception {
        AEPSActivity activity = openAeps("Aadhar Pay");
        fill(activity, "9812345678", "999988887777", "State Bank of India");
        activity.edtAmountAeps.setText("250");
        String merchantTxnId[] = new String[1];
        activity.btnScan.performClick();
        device(activity);
        merchantTxnId[0] = activity.merchantTxnId;
        waitFor(() -> activity.receiptDialog != null);

        assertEquals("\u20b9 250.00", text(R.id.txt_transcation_amount_aadhar_pay));
        assertEquals(merchantTxnId[0], text(R.id.txt_merchantTxnId_aadhar_pay));
        assertEquals(5250.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        assertEquals(merchantTxnId[0], last("aadharPayHistory").getString("Client_Transaction_Id"));
    }

    @Test
    public void scanIsRefusedForAShortAadhaarNumber() throws Exception {
        AEPSActivity activity = openAeps("Balance Enquiry");
        fill(activity, "9812345678", "99998888", "State Bank of India");
        activity.btnScan.performClick();

        assertEquals("Enter 12-Digit Aadhar Number.", String.valueOf(activity.tilAgentAadharAeps.getError()));
        assertNoCapture(activity);
    }

    @Test
    public void aadhaarNotLinkedWithTheBankIsRefusedByTheServer() throws Exception {
        AEPSActivity activity = openAeps("Balance Enquiry");
        fill(activity, "9812345678", "999988887777", "Punjab National Bank");
        activity.btnScan.performClick();
        device(activity);
        waitFor(() -> !activity.loadingDialog.isShowing());

        assertEquals("Aadhaar number not linked with the selected bank", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(activity.receiptDialog);
        assertEquals(seeded("aepsHistory"), server.list("aepsHistory").length());
    }

    @Test
    public void cashDepositDebitsTheWalletAndShowsItsReceipt() throws Exception {
        AEPSActivity activity = openAeps("Cash Deposit");
        activity.edtAgentMobileAeps.setText("9812345678");
        activity.edtAgentAadharAeps.setText("555566667777");
        activity.edtAmountAeps.setText("700");
        activity.btnScan.performClick();
        device(activity);
        waitFor(() -> activity.receiptDialog != null);

        assertEquals("ICICI Bank Ltd", text(R.id.txt_bank_name_cd));
        assertEquals("1500.00", text(R.id.txt_account_balance_cd));
        assertEquals(4300.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        assertEquals("CD", last("aepsHistory").getString("Type"));
    }

    @Test
    public void agentRegistrationIsSentWithItsPhotos() throws Exception {
        ApiHelper.memberId = "201";
        ApiHelper.transactionPassword = "3456";
        AEPSActivity activity = openAeps("Balance Enquiry");
        waitFor(() -> activity.layoutAgentRegistration.getVisibility() == View.VISIBLE);
        activity.edtAgentName.setText("Amit Shah");
        activity.edtAgentShopName.setText("Shah Telecom");
        activity.edtAddress.setText("12 Market Road");
        activity.edtAadhar.setText("123412341234");
        activity.edtPanNumber.setText("ABCDE1234F");
        activity.edtBeneficiaryName.setText("Amit Shah");
        activity.edtBeneficiaryAccount.setText("11223344556");
        activity.registerBankSpinner.setSelection(1);
        waitFor(() -> activity.edtIfsc.getText().toString().equals("SBIN0000001"));
        activity.btnNext.performClick();
        assertEquals(View.VISIBLE, activity.layoutDocument.getVisibility());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        for (View button : new View[]{activity.btnBrowseAadhar, activity.btnBrowsePancard, activity.btnBrowseProfile}) {
            shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
            button.performClick();
            ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            actions.performItemClick(null, 0, 0);
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        }
        // a photo taken with the camera goes to the file it was given, and the camera returns no data
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        android.graphics.drawable.Drawable picked = activity.profileImage.getDrawable();
        activity.btnBrowseProfile.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(ApiHelper.imagePath)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNotEquals(picked, activity.profileImage.getDrawable());
        activity.btnSubmit.performClick();
        waitFor(() -> activity.layoutAeps.getVisibility() == View.VISIBLE);

        JSONObject record = last("aepsAgentRegistrations");
        assertEquals("Shah Telecom", record.getString("Shop_Name"));
        assertEquals("SBIN0000001", record.getString("Ifsc"));
        assertFalse(record.getString("Profile_Photo").isEmpty());
        assertEquals("AEPS agent registration successful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void shortcutBankTapSelectsThatBankInTheRefetchedList() throws Exception {
        AEPSActivity activity = openAeps("Balance Enquiry");
        waitFor(() -> activity.shortcutRecycler.getChildCount() == 2);
        View tile = activity.shortcutRecycler.getChildAt(1);
        float x = tile.getLeft() + 5, y = tile.getTop() + 5;
        activity.shortcutRecycler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.shortcutRecycler.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("shortcut", activity.bankSource);
        waitFor(() -> "Punjab National Bank".equals(activity.bankSpinner.getSelectedItem()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("607027", activity.bankIin);
        assertEquals("Punjab National Bank", activity.bankName);
    }

    @Test
    public void scanWaitsForTheCustomersConsent() throws Exception {
        AEPSActivity activity = openAeps("Balance Enquiry");
        fill(activity, "9812345678", "999988887777", "State Bank of India");
        activity.termsCheckBox.setChecked(false);
        activity.btnScan.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(snack.getText().toString().startsWith("Before you press Scan please read the terms"));
        assertNoCapture(activity);
    }
}
