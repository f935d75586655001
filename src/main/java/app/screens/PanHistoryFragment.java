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

/** "Pan(UTI) History": the member's UTI PAN token purchases with their total, filtered by dates. */
public class PanHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog loadingDialog;
    public ProgressBar amountProgress;
    public TextView totalAmountText, totalCountText;
    public View errorLayout, contentLayout, recyclerView;
    public List<BeneficiaryItem> historyItems = new ArrayList<>();
    public ReportRowAdapter adapter;
    public String loadType = "", fromDate = "", toDate = "";
    public TextView fromDateInput, toDateInput;
    public BottomSheetDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_pan, container, false);
        loadType = "first";
        errorLayout = view.findViewById(R.id.lay_error_view);
        contentLayout = view.findViewById(R.id.lay_pan_list);
        recyclerView = view.findViewById(R.id.recyclerView_pan);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        totalAmountText = view.findViewById(R.id.txt_total_success);
        totalCountText = view.findViewById(R.id.txt_total_success_transcation);
        amountProgress = view.findViewById(R.id.pb_success);
        swipeRefresh.setOnRefreshListener(this);
        RecyclerView list = (RecyclerView) recyclerView;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReportRowAdapter(getContext(), historyItems, item -> "Tokens : " + item.panToken + "\nTotal Amount : ₹ " + item.panTotalAmount
                + " /-\nTranscation ID : " + item.panTransactionId + "\nDate/Time : " + item.panDate + " / " + item.panTime);
        list.setAdapter(adapter);
        fetchHistory();
        view.findViewById(R.id.btn_fab_pan).setOnClickListener(v -> showFilter());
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
        sheetView.findViewById(R.id.img_close).setOnClickListener(v -> dialog.dismiss());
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
        historyItems.clear();
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            if (loadType.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(getContext(), null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, loadingDialog.getWindow());
                AppUtils.loadDrawable(R.drawable.asclate_mini, Glide.with(this), loadingDialog.findViewById(R.id.gif_img_custom_loader));
            }
            String url = "https://service.example/api/panhistory.aspx?Memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password
                    + "&fromdate=" + fromDate + "&todate=" + toDate;
            StringRequest request = new StringRequest(Request.Method.GET, url, new TransactionHistoryResponseListener(this), error -> loadingDialog.dismiss());
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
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
