package app.screens;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.dralatro.operamoney.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;

/** "Mini Statement History ": the AEPS mini statements the member fetched, filtered by one date. */
public class MiniStatementHistoryFragment extends PlainReportFragment {

    public TextView dateText;
    public BottomSheetDialog dialog;
    public DatePickerDialog datePicker;
    public String date = "";

    // Opens a date picker that writes the chosen date into the given text view
    public static void showDatePicker(MiniStatementHistoryFragment fragment, TextView dateText, int year, int month, int day) {
        fragment.datePicker = new DatePickerDialog(fragment.getContext(), (picker, y, m, d) -> dateText.setText(d + "/" + (m + 1) + "/" + y), year, month, day);
        fragment.datePicker.show();
    }

    @Override
    public int layout() {
        return R.layout.fragment_history_mini_statement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.btn_fab_mini_statement).setOnClickListener(v -> showFilter());
        return view;
    }

    public void showFilter() {
        Calendar calendar = Calendar.getInstance();
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_mini_statement_date, null);
        dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(sheetView);
        dateText = sheetView.findViewById(R.id.txt_date);
        dateText.setText(date);
        sheetView.findViewById(R.id.img_close).setOnClickListener(new DismissClickListener(this));
        sheetView.findViewById(R.id.lay_date).setOnClickListener(new DatePickerClickListener(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        sheetView.findViewById(R.id.btn_search).setOnClickListener(v -> {
            date = dateText.getText().toString();
            loadMode = "first";
            loadReport();
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public String url() {
        return "https://service.example/api/ministatementhistory.aspx?Memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password + "&date=" + date;
    }

    @Override
    public Response.ErrorListener errorListener() {
        return new RequestErrorListener(this);
    }

    @Override
    public void read(JSONObject record, BeneficiaryItem item) throws JSONException {
        item.bankName = record.getString("Bank_Name");
        item.accountNumber = record.getString("Aadhaar");
        item.accountBalance = record.getString("Account_Balance");
        item.rrnNumber = record.getString("RRN");
        item.date = record.getString("Date");
        item.time = record.getString("Time");
    }

    @Override
    public String row(BeneficiaryItem item) {
        return "Bank : " + item.bankName + "\nAadhaar No : " + item.accountNumber + "\nBalance : ₹ " + item.accountBalance
                + "\nRRN : " + item.rrnNumber + "\nDate/Time : " + item.date + " / " + item.time;
    }
}
