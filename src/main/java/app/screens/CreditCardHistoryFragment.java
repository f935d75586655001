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

/** "Credit Card History": the member's credit-card bill payments with success/fail totals, filtered by dates. */
public class CreditCardHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public ProgressBar successProgress, failProgress;
    public TextView successAmountText, successCountText, failAmountText, failCountText;
    public View emptyView;
    public RecyclerView recyclerView;
    public List<BeneficiaryItem> items = new ArrayList<>();
    public ReportRowAdapter adapter;
    public String loadType = "", fromDate = "", toDate = "";
    public TextView fromDateInput, toDateInput;
    public BottomSheetDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_credit_card, container, false);
        loadType = "first";
        emptyView = view.findViewById(R.id.lay_error_view);
        recyclerView = view.findViewById(R.id.recyclerView_credit_card);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        successAmountText = view.findViewById(R.id.txt_total_success);
        failAmountText = view.findViewById(R.id.txt_total_failed);
        successCountText = view.findViewById(R.id.txt_total_success_transcation);
        failCountText = view.findViewById(R.id.txt_total_fail_transcarion);
        successProgress = view.findViewById(R.id.pb_success);
        failProgress = view.findViewById(R.id.pb_failed);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReportRowAdapter(getContext(), items, item -> "Card No : " + item.cardNumber + "\nCard Owner : " + item.cardOwner
                + "\nIFSC Code : " + item.ifscCode + "\nAmount : ₹ " + item.amount + " /-\nOrder ID : " + item.orderId
                + "\nReference ID : " + item.apiReferenceId + "\nDate/Time : " + item.date + " / " + item.time + "\nStatus : " + item.status);
        recyclerView.setAdapter(adapter);
        fetchHistory();
        view.findViewById(R.id.btn_fab_credit_card).setOnClickListener(v -> showFilter());
        return view;
    }

    public void showFilter() {
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_bbps_history_layout, null);
        dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(sheetView);
        fromDateInput = sheetView.findViewById(R.id.txt_dof);
        toDateInput = sheetView.findViewById(R.id.txt_dot);
        fromDateInput.setText(fromDate);
        toDateInput.setText(toDate);
        sheetView.findViewById(R.id.img_close).setOnClickListener(new DialogCloseClickListener(this));
        sheetView.findViewById(R.id.lay_from_date).setOnClickListener(v -> pickDate(fromDateInput));
        sheetView.findViewById(R.id.lay_to_date).setOnClickListener(v -> pickDate(toDateInput));
        sheetView.findViewById(R.id.btn_search).setOnClickListener(v -> {
            loadType = "first";
            fromDate = fromDateInput.getText().toString();
            toDate = toDateInput.getText().toString();
            fetchHistory();
            dialog.dismiss();
        });
        dialog.show();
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
            String url = "https://service.example/api/creditcardhistory.aspx?Memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password
                    + "&fromdate=" + fromDate + "&todate=" + toDate;
            StringRequest request = new StringRequest(Request.Method.GET, url, new TransactionSummaryListener(this), new CreditCardHistoryErrorListener(this));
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
