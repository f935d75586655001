package app.screens;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.remit.ui.ReportRowAdapter;
import app.util.AppUtils;

/** "AEPS History": the member's AEPS cash withdrawals and deposits with their totals, filtered by dates. */
public class AepsHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public ProgressBar cashWithdrawalProgress, cashDepositProgress;
    public TextView withdrawalAmountText, withdrawalCountText, depositAmountText, depositCountText;
    public View emptyView;
    public RecyclerView recyclerView;
    public List<BeneficiaryItem> items = new ArrayList<>();
    public ReportRowAdapter adapter;
    public String loadType = "", fromDate = "", toDate = "";
    public TextView fromDateInput, toDateInput;
    public BottomSheetDialog filterDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_aeps, container, false);
        loadType = "first";
        emptyView = view.findViewById(R.id.lay_error_view);
        recyclerView = view.findViewById(R.id.recyclerView_aeps);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        cashWithdrawalProgress = view.findViewById(R.id.pb_cash_withdrawal);
        cashDepositProgress = view.findViewById(R.id.pb_cash_deposit);
        withdrawalAmountText = view.findViewById(R.id.txt_total_cash_withdrawal);
        withdrawalCountText = view.findViewById(R.id.txt_cash_withdrawal_count);
        depositAmountText = view.findViewById(R.id.txt_total_cash_deposit);
        depositCountText = view.findViewById(R.id.txt_cash_deposit_count);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReportRowAdapter(getContext(), items, item -> item.type + " : ₹ " + item.transferAmount + " /-\nBank : "
                + item.bankName + "\nAccount Balance : ₹ " + item.accountBalance + "\nTranscation ID : " + item.transId
                + "\nBank Transcation ID : " + item.bankTransId + "\nVia : " + item.view + "\nDate/Time : " + item.transDate + " / " + item.transTime);
        recyclerView.setAdapter(adapter);
        fetchHistory();
        view.findViewById(R.id.btn_fab_aeps).setOnClickListener(v -> showFilter());
        return view;
    }

    public void showFilter() {
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_aeps_settlement_history_layout, null);
        filterDialog = new BottomSheetDialog(getContext());
        filterDialog.setContentView(sheetView);
        fromDateInput = sheetView.findViewById(R.id.txt_dof);
        toDateInput = sheetView.findViewById(R.id.txt_dot);
        fromDateInput.setText(fromDate);
        toDateInput.setText(toDate);
        sheetView.findViewById(R.id.img_close).setOnClickListener(new DialogDismissClickListener(this));
        sheetView.findViewById(R.id.lay_from_date).setOnClickListener(v -> pickDate(fromDateInput));
        sheetView.findViewById(R.id.lay_to_date).setOnClickListener(v -> pickDate(toDateInput));
        sheetView.findViewById(R.id.btn_search_aeps_history).setOnClickListener(new SubmitClickListener(this));
        filterDialog.show();
    }

    public void pickDate(TextView dateText) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getContext(), (picker, year, month, day) -> dateText.setText(day + "/" + (month + 1) + "/" + year),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void fetchHistory() {
        items.clear();
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            if (loadType.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, progressDialog.getWindow());
                AppUtils.loadDrawable(R.drawable.asclate_mini, Glide.with(this), (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader));
            }
            String url = "https://service.example/api/aepshistory.aspx?Memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password
                    + "&fromdate=" + fromDate + "&todate=" + toDate;
            StringRequest request = new StringRequest(Request.Method.GET, url, new CashSummaryListener(this), new ReportErrorListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            RequestQueueProvider.getRequestQueue(getContext()).add(request);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        loadType = "";
        swipeRefresh.setRefreshing(true);
        fetchHistory();
    }
}
