package app.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.remit.ui.FundRequestAdapter;
import app.util.AppUtils;

/** The fund requests of the distributor's retailers, all or one member's, chosen with a member spinner. */
public class RetailerFundRequestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SearchableSpinner memberSpinner;
    public String[] memberNames, memberIds;
    public ProgressDialog loadingDialog;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorView;
    public RecyclerView recyclerView;
    public TextView recordCountView;
    public List<BeneficiaryItem> requests;
    public FundRequestAdapter adapter;
    public String loadState = "", selectedMemberId = "all";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_retailer_fund_request, container, false);
        loadState = "first";
        memberSpinner = view.findViewById(R.id.sp_select_member_retailer_fund_request);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        errorView = view.findViewById(R.id.lay_error_view);
        recyclerView = view.findViewById(R.id.recyclerView_retailer_fund_request);
        recordCountView = view.findViewById(R.id.txt_record_retailer_fund_request);

        requests = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FundRequestAdapter(getContext(), requests);
        recyclerView.setAdapter(adapter);

        String memberListUrl = "https://portal.example/api/Distributormemberwall.aspx?ClientIDs=YOUR_CLIENT_ID&MobileNo=" + ApiHelper.mobileNumber + "&Tpass=" + ApiHelper.transactionPassword;
        Request memberListRequest = new JsonObjectRequest(Request.Method.GET, memberListUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray history = response.getJSONArray("History");
                    memberNames = new String[history.length() + 1];
                    memberIds = new String[history.length() + 1];
                    memberNames[0] = "ALL";
                    memberIds[0] = "all";
                    for (int i = 0; i < history.length(); i++) {
                        memberNames[i + 1] = history.getJSONObject(i).getString("Member_Name") + " (" + history.getJSONObject(i).getString("Member_ID") + ")";
                        memberIds[i + 1] = history.getJSONObject(i).getString("Member_ID");
                    }
                    memberSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, memberNames));
                    memberSpinner.setTitle("Select Member");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Get_member_list", Toast.LENGTH_SHORT).show();
                }
            }
        }, new RetailerFundMemberListErrorListener(this));
        memberListRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueProvider.getRequestQueue(getContext()).add(memberListRequest);

        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedMemberId = memberIds[position];
                loadState = "first";
                loadRequests();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }

    public void loadRequests() {
        requests.clear();
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            if (loadState.equalsIgnoreCase("first")) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = ProgressDialog.show(getContext(), null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, loadingDialog.getWindow());
                ImageView loaderImageView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(this), loaderImageView);
            }
            String url = "https://portal.example/api/distibutorretailerfundrequest.aspx?ClientIDs=YOUR_CLIENT_ID&MobileNo=" + ApiHelper.mobileNumber
                    + "&Tpass=" + ApiHelper.transactionPassword + "&Memberid=" + selectedMemberId;
            Request request = new StringRequest(Request.Method.GET, url, new RetailerFundRequestListener(this), new RetailerFundRequestErrorListener(this));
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
        loadRequests();
    }
}
