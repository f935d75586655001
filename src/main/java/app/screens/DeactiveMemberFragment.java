/*
 * Shows a swipe-refreshable list of members fetched from a deactivated-member endpoint.
 * onCreateView binds the views, attaches a MemberAdapter to the deactiveMembers list and starts
 * the first load; onRefresh reloads without the full-screen loader. Each load clears the list and
 * then POSTs with the mobile number in the URL. The reply goes to DeactiveMemberResponseListener
 * and DeactiveMemberErrorListener, which both receive this fragment and so can reach its public
 * fields.
 */
package app.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.operamoney.auth.ApiHelper;
import app.remit.ui.MemberAdapter;
import app.pid.BeneficiaryItem;
import app.network.RequestQueueProvider;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.List;

public class DeactiveMemberFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public ProgressDialog progressDialog;
    /**
     * The adapter is built over this same list object, so changes made here or by the listeners
     * appear after notifyDataSetChanged.
     */
    public List<BeneficiaryItem> deactiveMembers;
    public RecyclerView recyclerView;
    public MemberAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorView;
    public LinearLayout contentLayout;
    /**
     * A value of "first" makes loadDeactiveMembers show the loader dialog. onRefresh sets it to
     * "", so a swipe shows only the refresh spinner.
     */
    public String loadState = "";
    public TextView recordCountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_deactive_member, container, false);

        // Set before the load at the end of this method, so the first load of every new view shows
        // the loader.
        loadState = "first";

        errorView = (RelativeLayout) view.findViewById(R.id.lay_error_view);
        contentLayout = (LinearLayout) view.findViewById(R.id.lay_distributer_deactiver_member);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_distributer_deactiver_member);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recordCountText = (TextView) view.findViewById(R.id.txt_record_deactive_member_dist);

        deactiveMembers = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MemberAdapter(getContext(), deactiveMembers);
        recyclerView.setAdapter(adapter);

        loadDeactiveMembers();
        return view;
    }

    public void loadDeactiveMembers() {
        // Clears the old rows and redraws before the request, so the list is empty while the reply
        // is pending.
        deactiveMembers.clear();
        adapter.notifyDataSetChanged();

        if (ApiHelper.isOnline(getActivity())) {
            // the loader is shown only on the first load, not on a swipe refresh
            if (loadState.equalsIgnoreCase("first")) {
                // A refresh creates no new dialog, so progressDialog keeps the one made on the
                // first load.
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, progressDialog.getWindow());
                ImageView loaderImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(this), loaderImageView);
            }


            StringBuilder deactiveMemberListUrl = AppUtils.joinBuilder("https://paygate.example/api/distibutordeactivemember.aspx?ClientIDs=", "CLIENT_ID", "&MobileNo=");
            deactiveMemberListUrl.append(ApiHelper.mobileNumber);
            // The transaction password travels in the POST form body through getParams rather than
            // in the URL.
            Request deactiveMemberListReq = new StringRequest(Request.Method.POST, deactiveMemberListUrl.toString(), new DeactiveMemberResponseListener(this), new DeactiveMemberErrorListener(this)) {
                @Override
                protected java.util.Map<String, String> getParams() {
                    java.util.Map<String, String> params = new java.util.HashMap<>();
                    params.put("Tpass", ApiHelper.transactionPassword);
                    return params;
                }
            };

            RequestQueue rq = RequestQueueProvider.getRequestQueue(getContext());
            // The first attempt has a 60-second timeout, followed by one retry.
            deactiveMemberListReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            rq.add(deactiveMemberListReq);
        } else {
            // When offline, no listener will run, so the refresh spinner must be stopped here.
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        loadState = "";
        swipeRefresh.setRefreshing(true);
        loadDeactiveMembers();
    }

}
