package com.dralatro.operamoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.operamoney.auth.ApiHelper;

/** Each report opened from the History grid shows the member's records from the stand-in with their totals. */
public class ReportsTest extends HistoryScreenTest {

    /** Opens the report, waits until the text view shows something and returns the rows of its list. */
    private Fragment report;

    private String open(String title, int shown, int list) throws Exception {
        report = open(title);
        waitFor(() -> !text(report, shown).isEmpty());
        return rows(report, list);
    }

    private void assertRows(String rows, String... parts) {
        for (String part : parts) {
            assertTrue(part + " in\n" + rows, rows.contains(part));
        }
    }

    @Test
    public void rechargeHistory() throws Exception {
        String rows = open("Recharge History", R.id.txt_total_success, R.id.recyclerView_recharge);
        assertEquals("199/-", text(report, R.id.txt_total_success));
        assertEquals("Total Recharge : 1", text(report, R.id.txt_total_fail_transcarion));
        assertEquals("49/-", text(report, R.id.txt_total_failed));
        assertEquals(50, ((ProgressBar) report.getView().findViewById(R.id.pb_success)).getProgress());
        assertRows(rows, "Airtel (Prepaid)", "Mobile No : 9812345670", "Status : Failed");
        assertFalse("another member's recharge", rows.contains("RC2001"));
    }

    @Test
    public void dthHistory() throws Exception {
        String rows = open("DTH History", R.id.txt_total_success, R.id.recyclerView_dth);
        assertEquals("350/-", text(report, R.id.txt_total_success));
        assertEquals("Total Recharge : 1", text(report, R.id.txt_total_success_transcation));
        assertRows(rows, "Tata Sky (DTH)", "Card No : 3012345679", "Status : Pending");
    }

    @Test
    public void dmtHistory() throws Exception {
        String rows = open("DMT History", R.id.txt_total_success, R.id.recyclerView_money_transfer);
        assertEquals("1000", text(report, R.id.txt_total_success));
        assertEquals("Total Transcation : 1", text(report, R.id.txt_total_fail_transcarion));
        assertRows(rows, "Geeta Lal", "Beneficiary Account Number : 123456789012", "Client Transcation Id : MT1002", "₹ 505 /-");
        RecyclerView list = report.getView().findViewById(R.id.recyclerView_money_transfer);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lay_money_transfer_list).performClick();
        assertTrue(shadowOf(((app.screens.MoneyTransferHistoryFragment) report).textToSpeech).getLastSpokenText().startsWith("Mohan Lalजिसका अकाउन्ट नम्बर\n123456789012"));
    }

    @Test
    public void aepsHistory() throws Exception {
        String rows = open("AEPS History", R.id.txt_total_cash_withdrawal, R.id.recyclerView_aeps);
        assertEquals("2000/-", text(report, R.id.txt_total_cash_withdrawal));
        assertEquals("1500/-", text(report, R.id.txt_total_cash_deposit));
        assertEquals("Transcation : 1", text(report, R.id.txt_cash_deposit_count));
        assertRows(rows, "CW : ₹ 2000 /-", "Bank : Punjab National Bank");
        assertEquals(57, ((ProgressBar) report.getView().findViewById(R.id.pb_cash_withdrawal)).getProgress());
        assertEquals(42, ((ProgressBar) report.getView().findViewById(R.id.pb_cash_deposit)).getProgress());
    }

    @Test
    public void aepsSettlementHistory() throws Exception {
        String rows = open("AEPS Settlement History", R.id.txt_total_success, R.id.recyclerView_aeps_settlement);
        assertEquals("3000/-", text(report, R.id.txt_total_success));
        assertEquals("Total Transcation : 1", text(report, R.id.txt_total_success_transcation));
        assertRows(rows, "Account Holder Name : Ravi Kumar", "Account Number : 333344445555", "IFSC Code : SBIN0001234");
        assertNotInUrls("paytmhistory", "pass101");
        activity.getSupportFragmentManager().beginTransaction().remove(report).commitNow();
        assertTrue(shadowOf(((app.screens.AepsSettlementHistoryFragment) report).textToSpeech).isShutdown());
    }

    @Test
    public void aepsSettlementRowsShowOnlyTheirOwnValues() throws Exception {
        server.list("aeps_settlements").put(new org.json.JSONObject().put("MemberId", "101").put("Amount", "0").put("Transaction_id", "ST1002")
                .put("Status", "").put("Account_Holder_name", "").put("Account_Number", "").put("Ifsc_Code", "").put("Date", "").put("Time", ""));
        assertSecondRowOwnValues("AEPS Settlement History", R.id.txt_total_success, R.id.recyclerView_aeps_settlement,
                R.id.txt_aeps_settlement_date, R.id.txt_aeps_settlement_account_holder_name);
    }

    /** The second record has empty fields: its row, and the first row's view bound again to it, show none of the first record's values. */
    private void assertSecondRowOwnValues(String title, int shown, int listId, int dateId, int fieldId) throws Exception {
        open(title, shown, listId);
        RecyclerView list = report.getView().findViewById(listId);
        assertEquals("Date/Time :  / ", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(dateId)).getText().toString());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(first, 1); // as when the first row's view is recycled for the second record
        assertEquals("", ((TextView) first.itemView.findViewById(fieldId)).getText().toString());
    }

    @Test
    public void miniStatementHistory() throws Exception {
        String rows = open("Mini Statement History ", R.id.txt_record_report, R.id.recyclerView_report);
        assertEquals("( Record's : 1 )", text(report, R.id.txt_record_report));
        assertRows(rows, "Bank : State Bank of India", "Balance : ₹ 8000");
    }

    @Test
    public void aadharPayHistory() throws Exception {
        String rows = open("Aadhar Pay History", R.id.txt_total_success_aadahr_pay, R.id.recyclerView_aadahr_pay);
        assertEquals("700/-", text(report, R.id.txt_total_success_aadahr_pay));
        assertRows(rows, "RRN Number : RRN1001", "Bank Name : Bank of Baroda", "Account Balance : ₹ 4300");
        assertNotInUrls("Appaadhapayhistory", "pass101");
        assertDatesInOrder(R.id.btn_fab_aadahr_pay, R.id.btn_search_aeps_history);
    }

    @Test
    public void aadharPayRowsShowOnlyTheirOwnValues() throws Exception {
        server.list("aadharPayHistory").put(new org.json.JSONObject().put("MemberId", "101").put("RRN", "RRN1002").put("Transaction_Id", "")
                .put("Client_Transaction_Id", "").put("Bank_Name", "").put("Transaction_Via", "").put("Type", "").put("Amount", "0")
                .put("Account_Balance", "").put("Date", "").put("Time", ""));
        assertSecondRowOwnValues("Aadhar Pay History", R.id.txt_total_success_aadahr_pay, R.id.recyclerView_aadahr_pay, R.id.txt_date, R.id.txt_bank_name);
    }

    @Test
    public void bbpsHistory() throws Exception {
        String rows = open("BBPS History", R.id.txt_total_success, R.id.recyclerView_bbps);
        assertEquals("820/-", text(report, R.id.txt_total_success));
        assertRows(rows, "Jaipur Vidyut", "Consumer No : K123456");
        assertDatesInOrder(R.id.btn_fab_bbps, R.id.btn_search);
    }

    /** Searches the open report between two dates from its filter sheet; the request carries each date under its own name. */
    private void assertDatesInOrder(int fab, int search) throws Exception {
        report.getView().findViewById(fab).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(search).getRootView();
        ((TextView) sheet.findViewById(R.id.txt_dof)).setText("2026-12-01");
        ((TextView) sheet.findViewById(R.id.txt_dot)).setText("2026-12-20");
        sheet.findViewById(search).performClick();
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("2026-12-20")));
        String request = server.requests.stream().filter(r -> r.contains("2026-12-20")).findFirst().get();
        assertTrue(request, request.contains("fromdate=2026-12-01") && request.contains("todate=2026-12-20"));
    }

    @Test
    public void creditCardHistory() throws Exception {
        String rows = open("Credit Card History", R.id.txt_total_success, R.id.recyclerView_credit_card);
        assertEquals("5000/-", text(report, R.id.txt_total_success));
        assertRows(rows, "Card No : 4111XXXXXXXX1111", "Card Owner : Ravi Kumar");
    }

    @Test
    public void panHistory() throws Exception {
        String rows = open("Pan(UTI) History", R.id.txt_total_success, R.id.recyclerView_pan);
        assertEquals("214/-", text(report, R.id.txt_total_success));
        assertRows(rows, "Tokens : 2", "Transcation ID : PN1001");
    }

    @Test
    public void addMoneyReport() throws Exception {
        String rows = open("Add Money Report", R.id.txt_record_add_money_report, R.id.recyclerView_add_money_report);
        assertEquals("( Record's : 1 )", text(report, R.id.txt_record_add_money_report));
        assertRows(rows, "Txn ID : AM1001", "Narration : Wallet top-up by bank transfer");
        assertNotInUrls("addmoneyreport", "pass101");
    }

    @Test
    public void insuranceHathwayAndTicketReports() throws Exception {
        assertRows(open("Insurance History", R.id.txt_record_report, R.id.recyclerView_report), "Policy No : POL1001");
        assertRows(open("Hathway Report", R.id.txt_record_report, R.id.recyclerView_report), "Account No : HW1001");
        assertRows(open("Raise Ticket Report", R.id.txt_record_report, R.id.recyclerView_report), "Subject : Recharge not received");
    }

    @Test
    public void dateFilterShowsOnlyTheRecordsBetweenTheDates() throws Exception {
        open("DTH History", R.id.txt_total_success, R.id.recyclerView_dth);
        report.getView().findViewById(R.id.btn_fab_dth).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.btn_search).getRootView();
        ((TextView) sheet.findViewById(R.id.txt_dof)).setText("10/12/2026");
        ((TextView) sheet.findViewById(R.id.txt_dot)).setText("20/12/2026");
        text(report, R.id.txt_total_success);
        sheet.findViewById(R.id.btn_search).performClick();
        waitFor(() -> text(report, R.id.txt_total_success).equals("0/-"));
        String rows = rows(report, R.id.recyclerView_dth);
        assertRows(rows, "Dish TV");
        assertFalse(rows.contains("Tata Sky"));
    }

    /** Searches the report between two dates from its filter sheet; gives the requests sent and the dates the sheet shows when opened again. */
    private String filter(String title, int fab, int search) throws Exception {
        report = open(title);
        waitFor(() -> !text(report, R.id.txt_total_success).isEmpty());
        report.getView().findViewById(fab).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(search).getRootView();
        ((TextView) sheet.findViewById(R.id.txt_dof)).setText("10/12/2026");
        ((TextView) sheet.findViewById(R.id.txt_dot)).setText("20/12/2026");
        server.requests.clear();
        sheet.findViewById(search).performClick();
        waitFor(() -> String.join(" ", server.requests).contains("=10/12/2026"));
        report.getView().findViewById(fab).performClick();
        sheet = ShadowDialog.getLatestDialog().findViewById(search).getRootView();
        return String.join(" ", server.requests) + " " + ((TextView) sheet.findViewById(R.id.txt_dof)).getText() + "-" + ((TextView) sheet.findViewById(R.id.txt_dot)).getText();
    }

    @Test
    public void dateFilterSendsTheFromDateAsFromdate() throws Exception {
        String dth = filter("DTH History", R.id.btn_fab_dth, R.id.btn_search);
        assertTrue(dth, dth.contains("fromdate=10/12/2026&todate=20/12/2026") && dth.endsWith(" 10/12/2026-20/12/2026"));
        String dmt = filter("DMT History", R.id.btn_fab, R.id.btn_search);
        assertTrue(dmt, dmt.contains("todate=20/12/2026&fromdate=10/12/2026") && dmt.endsWith(" 10/12/2026-20/12/2026"));
        String aeps = filter("AEPS Settlement History", R.id.btn_fab_aeps_settlement, R.id.btn_search_aeps_history);
        assertTrue(aeps, aeps.contains("todate=20/12/2026&fromdate=10/12/2026"));
    }

    @Test
    public void noRecordsShowsTheEmptyView() throws Exception {
        ApiHelper.memberId = "201";
        ApiHelper.password = "pass201";
        report = open("DTH History");
        View empty = report.getView().findViewById(R.id.lay_error_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, report.getView().findViewById(R.id.swipeRefreshLayout).getVisibility());
    }
}
