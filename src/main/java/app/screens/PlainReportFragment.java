package app.screens;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.remit.ui.ReportRowAdapter;
import app.util.AppUtils;

/**
 * The plainest report: the member's records of one service as a list with its record count, pull to refresh
 * and the empty view (like AddMoneyReportFragment). Each report names its path, its fields and its row.
 */
public abstract class PlainReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View errorView;
    public TextView recordCountView;
    public ProgressDialog progressDialog;
    public List<BeneficiaryItem> items = new ArrayList<>();
    public ReportRowAdapter adapter;
    public String loadMode = "";

    /** The report's path with the member's credentials and filter. */
    public abstract String url();

    /** Copies one record of the answer into a row. */
    public abstract void read(JSONObject record, BeneficiaryItem item) throws JSONException;

    public abstract String row(BeneficiaryItem item);

    public Response.ErrorListener errorListener() {
        return error -> {
            progressDialog.dismiss();
            swipeRefresh.setRefreshing(false);
        };
    }

    public int layout() {
        return R.layout.fragment_report_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        loadMode = "first";
        errorView = view.findViewById(R.id.lay_error_view);
        recyclerView = view.findViewById(R.id.recyclerView_report);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        recordCountView = view.findViewById(R.id.txt_record_report);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReportRowAdapter(getContext(), items, this::row);
        recyclerView.setAdapter(adapter);
        loadReport();
        return view;
    }

    public void loadReport() {
        items.clear();
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            if (loadMode.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, progressDialog.getWindow());
                AppUtils.loadDrawable(R.drawable.asclate_mini, Glide.with(this), progressDialog.findViewById(R.id.gif_img_custom_loader));
            }
            StringRequest request = new StringRequest(Request.Method.GET, url(), this::showReport, errorListener());
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueProvider.getRequestQueue(getContext()).add(request);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    public void showReport(String response) {
        progressDialog.dismiss();
        swipeRefresh.setRefreshing(false);
        try {
            JSONArray history = new JSONObject(response).getJSONArray("History");
            if (history.length() != 0) {
                errorView.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.VISIBLE);
                recordCountView.setText("( Record's : " + history.length() + " )");
                for (int i = 0; i < history.length(); i++) {
                    BeneficiaryItem item = new BeneficiaryItem();
                    read(history.getJSONObject(i), item);
                    items.add(item);
                }
                adapter.notifyDataSetChanged();
            } else {
                swipeRefresh.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                recordCountView.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadReport();
    }
}
