package app.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.List;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.remit.ui.TokenDetailAdapter;
import app.util.AppUtils;

/** The distributor's own token purchases: number of tokens, amount, date and transaction id. */
public class SelfTokenReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public RelativeLayout errorView;
    public RecyclerView recyclerView;
    public TextView recordCountView;
    public List<BeneficiaryItem> items;
    public TokenDetailAdapter adapter;
    public String loadState = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_self_token_report, container, false);
        loadState = "first";
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        errorView = view.findViewById(R.id.lay_error_view);
        recyclerView = view.findViewById(R.id.recyclerView_self_token_report);
        recordCountView = view.findViewById(R.id.txt_record_self_token_report);

        items = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TokenDetailAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        loadReport();
        return view;
    }

    public void loadReport() {
        items.clear();
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            if (loadState.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, progressDialog.getWindow());
                ImageView loaderImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(this), loaderImageView);
            }
            String url = "https://portal.example/api/distibutorselftokenreport.aspx?MobileNo=" + ApiHelper.mobileNumber + "&Tpass=" + ApiHelper.transactionPassword;
            Request request = new StringRequest(Request.Method.GET, url, new SelfTokenReportListener(this), error -> {
                swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
                Toast.makeText(getContext(), "**Get_Add_self_token_Report_Distributer**", Toast.LENGTH_SHORT).show();
            });
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueProvider.getRequestQueue(getContext()).add(request);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        loadState = "";
        swipeRefresh.setRefreshing(true);
        loadReport();
    }
}
