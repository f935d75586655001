package com.dralatro.operamoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.operamoney.auth.ApiHelper;
import app.remit.ui.BeneficiaryAdapter;

public class MoneyTransferTest extends HistoryScreenTest {

    @Before
    public void loginMember() {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.password = "pass101";
        ApiHelper.transactionPassword = "1234";
    }

    private BeneficiaryListActivity openBeneficiaries(String name, String number) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeneficiaryListActivity.class)
                .putExtra("customer_name", name).putExtra("number", number).putExtra("page_type", "Beneficiary");
        BeneficiaryListActivity activity = Robolectric.buildActivity(BeneficiaryListActivity.class, intent).setup().get();
        waitFor(() -> activity.bankNames != null);
        return activity;
    }

    private View row(BeneficiaryListActivity activity, int position) throws Exception {
        waitFor(() -> activity.beneficiaryRecycler.getChildCount() > position);
        return activity.beneficiaryRecycler.getChildAt(position);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String lastMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void newCustomerIsRegisteredThenFound() throws Exception {
        MoneyTransferActivity transfer = Robolectric.setupActivity(MoneyTransferActivity.class);
        waitFor(() -> transfer.sliderLayout.getCurrentSlider() != null);
        waitForPicture(transfer.sliderLayout.findViewById(R.id.daimajia_slider_image));
        assertEquals(server.data.getJSONObject("dmtBanner").getString("Discription"), transfer.descriptionView.getText().toString());

        transfer.mobileEdit.setText("9123456789");
        waitFor(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        Intent next = shadowOf(transfer).getNextStartedActivity();
        assertEquals(Member_Register_Money_Transfer_Activity.class.getName(), next.getComponent().getClassName());

        Member_Register_Money_Transfer_Activity register = Robolectric.buildActivity(Member_Register_Money_Transfer_Activity.class, next).setup().get();
        assertEquals("9123456789", register.mobileEdit.getText().toString());
        register.firstNameEdit.setText("Kiran");
        register.lastNameEdit.setText("Rao");
        register.cityEdit.setText("Jaipur");
        register.pinCodeEdit.setText("3020");
        register.addressEdit.setText("5 Park Street");
        register.addMemberButton.performClick();
        assertEquals("Enter 6-Digit Pin Code", register.pinCodeLayout.getError().toString());
        register.pinCodeEdit.setText("302004");
        register.addMemberButton.performClick();
        waitFor(register::isFinishing);
        JSONObject customer = server.list("dmtCustomers").getJSONObject(1);
        assertEquals("9123456789", customer.getString("Mobile_No"));
        assertEquals("Kiran", customer.getString("First_Name"));

        transfer.sendContainer.getChildAt(0).performClick();
        waitFor(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        next = shadowOf(transfer).getNextStartedActivity();
        assertEquals(BeneficiaryListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Kiran Rao", next.getStringExtra("customer_name"));
        assertEquals("9123456789", next.getStringExtra("number"));
    }

    @Test
    public void beneficiaryIsAddedAndListed() throws Exception {
        BeneficiaryListActivity activity = openBeneficiaries("Asha Verma", "9876543210");
        assertEquals("Mohan Verma", text(row(activity, 0), R.id.txt_benificiary_name));
        assertEquals("9000000001", ApiHelper.mobileNumber);

        activity.addBeneficiaryButton.performClick();
        activity.bankSpinner.setSelection(2);
        waitFor(() -> activity.selectedBank.equals("HDFC Bank"));
        assertEquals("HDFC0000001", activity.ifscCodeInput.getText().toString());
        activity.nameInput.setText("Leela Das");
        activity.accountNumberInput.setText("50100200300");
        activity.addDmtButton.performClick();

        waitFor(() -> activity.beneficiaries.size() == 2);
        assertEquals(View.VISIBLE, activity.beneficiaryListLayout.getVisibility());
        assertEquals("Leela Das", text(row(activity, 1), R.id.txt_benificiary_name));
        assertEquals("IFSC Code : HDFC0000001", text(row(activity, 1), R.id.txt_ifsc_code));
        JSONObject added = server.list("dmtBeneficiaries").getJSONObject(1);
        assertEquals("9876543210", added.getString("Mobile_No"));
        assertEquals("50100200300", added.getString("Account_No"));
        assertNotInUrls("addbanificially", "1234");
    }

    @Test
    public void beneficiaryWithTenCharacterIfscIsRefused() throws Exception {
        BeneficiaryListActivity activity = openBeneficiaries("Asha Verma", "9876543210");
        activity.addBeneficiaryButton.performClick();
        activity.bankSpinner.setSelection(1);
        waitFor(() -> activity.selectedBank.equals("State Bank of India"));
        activity.nameInput.setText("Leela Das");
        activity.accountNumberInput.setText("50100200300");
        activity.ifscCodeInput.setText("SBIN000001");
        activity.addDmtButton.performClick();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("11-Digit IFSC Code", activity.ifscCodeLayout.getError().toString());
        assertEquals(1, server.list("dmtBeneficiaries").length());
    }

    /** Opens the send-money dialog of the first row, asks for the OTP and confirms the transfer with the given OTP. */
    private BeneficiaryAdapter sendMoney(BeneficiaryListActivity activity, String amount, String otp) throws Exception {
        BeneficiaryAdapter adapter = activity.beneficiaryAdapter;
        row(activity, 0).findViewById(R.id.btn_send_money).performClick();
        adapter.amountField.setText(amount);
        adapter.transferButton.performClick();
        waitFor(() -> adapter.otpDialog != null && adapter.otpDialog.isShowing());
        assertFalse(adapter.transferDialog.isShowing());
        adapter.otpField.setText(otp == null ? server.list("dmtCustomers").getJSONObject(0).getString("OTP") : otp);
        adapter.verifyOtpButton.performClick();
        adapter.confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter.processingDialog != null && !adapter.processingDialog.isShowing());
        assertFalse(adapter.otpDialog.isShowing());
        return adapter;
    }

    @Test
    public void moneyIsSentWithTheOtpDebitedAndRecordedForDmtHistory() throws Exception {
        BeneficiaryListActivity activity = openBeneficiaries("Asha Verma", "9876543210");
        sendMoney(activity, "1000", null);

        assertTrue(lastMessage().startsWith("Transaction Successful"));
        assertEquals(3990.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        JSONArray transfers = server.list("dmtTransfers");
        assertEquals(seeded("dmtTransfers") + 1, transfers.length());
        JSONObject t = last("dmtTransfers");
        assertEquals("Asha Verma", t.getString("Customer_Name"));
        assertEquals("Mohan Verma", t.getString("Beneficiary_Name"));
        assertEquals("30012345678", t.getString("Beneficaly_Account_No"));
        assertTrue(reportRows("DMT History", R.id.recyclerView_money_transfer).contains("Beneficiary Account Number : 30012345678"));
        assertEquals("1000.00", t.getString("Amount"));
        assertEquals("10.00", t.getString("TransferSurcharge"));
        assertEquals("1010.00", t.getString("Total_Amount"));
        assertEquals("Success", t.getString("Status"));
        assertNotInUrls("moneytransferotp", "pass101");
        assertNotInUrls("amounttransfer", "pass101");
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        BeneficiaryListActivity activity = openBeneficiaries("Asha Verma", "9876543210");
        sendMoney(activity, "1000", "abcdef");

        assertEquals("Invalid OTP", lastMessage());
        assertEquals(5000.0, server.member("MemberId", "101").getDouble("Balance"), 0.001);
        assertEquals(seeded("dmtTransfers"), server.list("dmtTransfers").length());
    }

    @Test
    public void beneficiaryIsDeleted() throws Exception {
        BeneficiaryListActivity activity = openBeneficiaries("Asha Verma", "9876543210");
        row(activity, 0).findViewById(R.id.img_delete_dmt).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.beneficiaries.size());
        assertEquals(seeded("dmtBeneficiaries") - 1, server.list("dmtBeneficiaries").length());
    }
}
