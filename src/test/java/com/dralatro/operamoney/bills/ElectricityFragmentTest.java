package com.dralatro.operamoney.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.HistoryScreenTest;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.screens.ElectricityFragment;

public class ElectricityFragmentTest extends HistoryScreenTest {

    private ElectricityFragment fragment;

    @Before
    public void open() throws Exception {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.password = "pass101";
        ApiHelper.transactionPassword = "1234";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new ElectricityFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.providerSpinner.getAdapter() != null && fragment.providerSpinner.getAdapter().getCount() == 2);
    }

    private void fetch(String kno) throws Exception {
        fragment.providerSpinner.setSelection(0);
        waitFor(() -> fragment.field1Layout.getVisibility() == View.VISIBLE);
        ((EditText) fragment.getView().findViewById(R.id.edt_field_1)).setText(kno);
        Button button = fragment.getView().findViewById(R.id.button1);
        button.performClick();
        waitFor(() -> button.getText().toString().equals("Pay Now"));
    }

    @Test
    public void billFetchedThenPaidFromTheWallet() throws Exception {
        assertEquals("K Number", String.valueOf(fragment.field1Layout.getHint()));
        fetch("210442001");
        assertEquals("Mohan Lal", fragment.nameInput.getText().toString());
        assertEquals("2026-12-28", fragment.dateInput.getText().toString());
        assertEquals("1250.00", fragment.amountInput.getText().toString());
        assertEquals(View.VISIBLE, ((TextInputLayout) fragment.getView().findViewById(R.id.amountLayout)).getVisibility());

        fragment.getBillButton.performClick();
        JSONObject member = server.member("MemberId", "101");
        waitFor(() -> member.optDouble("Balance") == 3750.0 && ApiHelper.walletBalance.equals("3750.00"));
        JSONArray paid = server.list("bbpsTransactions");
        assertEquals(seeded("bbpsTransactions") + 1, paid.length());
        assertEquals("210442001", paid.getJSONObject(paid.length() - 1).getString("Consumer_No"));
        assertEquals("1250.00", paid.getJSONObject(paid.length() - 1).getString("Amount"));
        assertEquals("Jaipur Vidyut Vitran Nigam", paid.getJSONObject(paid.length() - 1).getString("Biller_Name"));
        assertTrue(reportRows("BBPS History", R.id.recyclerView_bbps).contains("Consumer No : 210442001"));
        assertEquals("Get Bill", fragment.getBillButton.getText().toString());
        for (String path : new String[]{"bbpsprovider", "bbpsrequest", "bbpsbillpay"}) {
            assertNotInUrls(path, "pass101");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the snackbar goes, so that the next test's can show
    }

    @Test
    public void billWithoutAnAmountIsNotPaid() throws Exception {
        server.list("bills").getJSONObject(0).put("Amount", "N/A");
        fetch("210442001");
        fragment.getBillButton.performClick();
        waitFor(() -> shown(fragment.getActivity().getWindow().getDecorView(), "Your Bill Amount is 0"));
        assertEquals(seeded("bbpsTransactions"), server.list("bbpsTransactions").length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the snackbar goes, so that the next test's can show
    }

    @Test
    public void editingTheSecondFieldAsksForTheBillAgain() throws Exception {
        fragment.providerSpinner.setSelection(1);
        waitFor(() -> fragment.field2Layout.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.field1Input.setText("170011223");
        fragment.field2Input.setText("4610");
        fragment.getBillButton.performClick();
        waitFor(() -> fragment.getBillButton.getText().toString().equals("Pay Now"));
        fragment.field2Input.setText("4611");
        assertEquals("Get Bill", fragment.getBillButton.getText().toString());
    }

    @Test
    public void providerFailureAfterLeavingTheScreenIsDropped() throws Exception {
        ApiHelper.password = "wrong";
        AtomicBoolean answered = answered("bbpsprovider");
        ElectricityFragment left = new ElectricityFragment();
        AppCompatActivity host = (AppCompatActivity) fragment.getActivity();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, left).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        waitFor(answered::get);
    }

    /** A flag set once Volley has handed the answer of a request to the path to its listener. */
    public static AtomicBoolean answered(String path) {
        AtomicBoolean done = new AtomicBoolean();
        RequestQueueProvider.getRequestQueue(RuntimeEnvironment.getApplication()).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains(path)) {
                done.set(true);
            }
        });
        return done;
    }

    @Test
    public void billOfZeroIsNotPaid() throws Exception {
        fetch("210442002");
        fragment.getBillButton.performClick();
        waitFor(() -> shown(fragment.getActivity().getWindow().getDecorView(), "Your Bill Amount is 0"));
        assertEquals(5000.0, server.member("MemberId", "101").getDouble("Balance"), 0);
        assertEquals(seeded("bbpsTransactions"), server.list("bbpsTransactions").length());
    }

    @Test
    public void consumerNumberWithoutBillRefused() throws Exception {
        fragment.providerSpinner.setSelection(0);
        waitFor(() -> fragment.field1Layout.getVisibility() == View.VISIBLE);
        ((EditText) fragment.getView().findViewById(R.id.edt_field_1)).setText("210449999");
        fragment.getBillButton.performClick();
        waitFor(() -> shown(fragment.getActivity().getWindow().getDecorView(), fragment.getString(R.string.retrofit_failure_text)));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.amountLayout).getVisibility());
    }

    /** Whether a TextView under the view shows a text starting with the start. */
    static boolean shown(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), start)) {
                    return true;
                }
            }
        }
        return false;
    }
}
