/*
 * Shows the distributor's fund requests in a swipe-refreshable list fetched by GET. onCreateView
 * builds the RecyclerView over requestItems, sets loadMode to "first" and calls loadFundRequests,
 * so the first load shows a full-screen loader. onRefresh clears loadMode and turns on the swipe
 * spinner before reloading. FundRequestSuccessListener and FundRequestListErrorListener receive
 * this fragment and handle the reply through its public fields.
 */
package app.screens;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.network.RequestQueueProvider;
import app.remit.ui.FundRequestAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DistributorFundRequestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * "first" is the only value that makes loadFundRequests show the loader dialog.
     */
    public String loadMode = "";
    public FundRequestAdapter adapter;
    /**
     * Shared by reference with the adapter, so clearing it and notifying empties the visible list.
     */
    public List<BeneficiaryItem> requestItems;
    /**
     * Created only on a "first" load; later loads leave the earlier dialog in this field.
     */
    public ProgressDialog loaderDialog;
    public RelativeLayout errorLayout;
    public LinearLayout contentLayout;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    public DistributorFundRequestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * Empties the list before checking connectivity, so an offline refresh still leaves it blank.
     */
    public void loadFundRequests() {
        requestItems.clear();
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            // Initial load blocks with a dialog; refreshes rely on the swipe spinner set in
            // onRefresh.
            if (loadMode.equalsIgnoreCase("first")) {
                loaderDialog = ProgressDialog.show(getContext(), null, null, true);
                loaderDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, loaderDialog.getWindow());
                ImageView gifImageView = loaderDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadDrawable(R.drawable.asclate_mini, Glide.with(this), gifImageView);
            }
            // Everything goes in the query string because a GET has no body: a fixed ClientIDs
            // value, the member's mobile number and the password.
            String url = "https://payments-portal.example/api/distibutormyfundrequest.aspx?ClientIDs=" + "168" + "&MobileNo=" + ApiHelper.mobileNumber+"&Tpass="+ApiHelper.password;
            StringRequest request = new StringRequest(Request.Method.GET, url, new FundRequestSuccessListener(this), new FundRequestListErrorListener(this));
            RequestQueue queue = RequestQueueProvider.getRequestQueue(getContext());
            // 60 s timeout with one retry; the default backoff multiplier of 1 doubles the retry's
            // timeout to 120000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(60000,1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            // Offline, nothing is sent and no loader is shown.
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_distributer_my_fund_request, container, false);
        // Set before loadFundRequests runs below so the first load shows the loader.
        loadMode = "first";

        errorLayout = v.findViewById(R.id.lay_error_view);
        contentLayout = v.findViewById(R.id.lay_distributer_my_fund_request);
        recyclerView = v.findViewById(R.id.recyclerView_distributer_my_fund_request);
        swipeRefresh = v.findViewById(R.id.swipeRefreshLayout);
        emptyText = v.findViewById(R.id.txt_record_distributer_my_fund_request);
        // Must exist before the adapter wraps it and before loadFundRequests clears it.
        requestItems = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FundRequestAdapter(getContext(), requestItems);
        recyclerView.setAdapter(adapter);
        // The first fetch starts before the view is returned to the framework.
        loadFundRequests();
        return v;
    }

    //: Refresh the Item on Swipe Refresh
    @Override
    public void onRefresh() {
        // Clears "first" so the loader dialog is skipped in favour of the spinner.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadFundRequests();
    }
}
