package com.dralatro.operamoney.aeps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;
import com.dralatro.operamoney.activity.AEPSActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.operamoney.auth.ApiHelper;

public class AepsTest extends ServerTest {

    @Before
    public void login() {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.password = "pass101";
        ApiHelper.transactionPassword = "1234";
    }

    /** Opens AEPSActivity as the home grid does, with its Tag extra, and chooses the Mantra device. */
    private AEPSActivity open(String tag) throws Exception {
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

    private String text(int id) {
        return ((TextView) shadowLatest().findViewById(id)).getText().toString();
    }

    private android.app.Dialog shadowLatest() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void balanceEnquiryThroughTheDeviceShowsItsReceipt() throws Exception {
        AEPSActivity activity = open("Balance Enquiry");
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
        JSONObject record = server.list("aepsHistory").getJSONObject(0);
        assertEquals("BE", record.getString("Type"));
        assertEquals(text(R.id.txt_rrn_number_be), record.getString("Bank_Trans_Id"));
    }
}
