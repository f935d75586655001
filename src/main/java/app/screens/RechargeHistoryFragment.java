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
import android.widget.RadioGroup;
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

/** "Recharge History": the member's mobile recharges with success/fail totals, filtered by dates and status. */
public class RechargeHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar successProgress, failProgress;
    public TextView successAmountView, successCountView, failAmountView, failCountView;
    public View emptyView;
    public RecyclerView historyList;
    public List<BeneficiaryItem> items = new ArrayList<>();
    public ReportRowAdapter adapter;
    public BottomSheetDialog sheetDialog;
    public String loadMode = "", fromDate = "", toDate = "", statusType = "all";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_recharge, container, false);
        loadMode = "first";
        emptyView = view.findViewById(R.id.lay_error_view);
        historyList = view.findViewById(R.id.recyclerView_recharge);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        successAmountView = view.findViewById(R.id.txt_total_success);
        failAmountView = view.findViewById(R.id.txt_total_failed);
        successCountView = view.findViewById(R.id.txt_total_success_transcation);
        failCountView = view.findViewById(R.id.txt_total_fail_transcarion);
        successProgress = view.findViewById(R.id.pb_success);
        failProgress = view.findViewById(R.id.pb_failed);
        swipeRefresh.setOnRefreshListener(this);
        historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReportRowAdapter(getContext(), items, item -> item.operator + " (" + item.serviceType + ")\nMobile No : "
                + item.mobileNo + "\nAmount : ₹ " + item.amount + " /-\nTranscation ID : " + item.transId
                + "\nDate/Time : " + item.date + " / " + item.time + "\nStatus : " + item.status);
        historyList.setAdapter(adapter);
        loadHistory();
        view.findViewById(R.id.btn_fab_recharge).setOnClickListener(v -> showFilter());
        return view;
    }

    public void showFilter() {
        View sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_dth_recharge_layout, null);
        sheetDialog = new BottomSheetDialog(getContext());
        sheetDialog.setContentView(sheetView);
        TextView fromDateText = sheetView.findViewById(R.id.txt_dof);
        TextView toDateText = sheetView.findViewById(R.id.txt_dot);
        fromDateText.setText(fromDate);
        toDateText.setText(toDate);
        RadioGroup statusGroup = sheetView.findViewById(R.id.rdGroup);
        statusGroup.check(statusType.equals("success") ? R.id.rb_success : statusType.equals("pending") ? R.id.rb_pending
                : statusType.equals("fail") ? R.id.rb_failed : R.id.rb_all);
        sheetView.findViewById(R.id.img_close).setOnClickListener(v -> sheetDialog.dismiss());
        sheetView.findViewById(R.id.lay_from_date).setOnClickListener(v -> pickDate(fromDateText));
        sheetView.findViewById(R.id.lay_to_date).setOnClickListener(v -> pickDate(toDateText));
        sheetView.findViewById(R.id.btn_search).setOnClickListener(v -> {
            int checked = statusGroup.getCheckedRadioButtonId();
            statusType = checked == R.id.rb_success ? "success" : checked == R.id.rb_pending ? "pending"
                    : checked == R.id.rb_failed ? "fail" : "all";
            fromDate = fromDateText.getText().toString();
            toDate = toDateText.getText().toString();
            loadMode = "first";
            loadHistory();
            sheetDialog.dismiss();
        });
        sheetDialog.show();
    }

    public void pickDate(TextView dateText) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getContext(), (picker, year, month, day) -> dateText.setText(day + "/" + (month + 1) + "/" + year),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void loadHistory() {
        items.clear();
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            if (loadMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, progressDialog.getWindow());
                AppUtils.loadDrawable(R.drawable.asclate_mini, Glide.with(this), (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader));
            }
            String url = "https://service.example/api/rechargehistoryapi.aspx?Memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password
                    + "&type=" + statusType + "&fromdate=" + fromDate + "&todate=" + toDate;
            StringRequest request = new StringRequest(Request.Method.GET, url, new HistoryResponseListener(this), new ErrorDismissListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            RequestQueueProvider.getRequestQueue(getContext()).add(request);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }
}
