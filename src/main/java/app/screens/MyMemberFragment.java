/*
 * Shows a distributor's member list in a swipe-to-refresh recycler, filtered by a member value
 * chosen in a searchable spinner. On view creation it sends a member-wall request and a first
 * member-list request. After that, loadMembers runs again when the spinner selection changes and
 * on a swipe refresh. loadState decides whether loadMembers opens a full-screen loader ("first")
 * or relies on the swipe indicator (empty), and selectedFilter holds the value sent as the member
 * id. Responses go to separate listener classes that receive this fragment.
 */
package app.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.remit.ui.MyMemberAdapter;
import app.network.RequestQueueProvider;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMemberFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public MyMemberAdapter adapter;
    public List<BeneficiaryItem> members;
    public LinearLayout contentLayout;
    public RelativeLayout errorLayout;
    public RecyclerView recyclerView;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView recordText;
    /**
     * selectedFilter starts as "all", which is the member id sent by the first list request.
     */
    public String loadState = "",selectedFilter="all";
    public SearchableSpinner memberSpinner;
    /**
     * memberValue is indexed by spinner position and must be filled before the spinner reports a
     * selection.
     */
    public String[] memberNames;
    public String[] memberValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_my_menber, container, false);
        // Set before loadMembers so the initial load shows the full-screen loader.
        loadState = "first";
        errorLayout = view.findViewById(R.id.lay_error_view);
        memberSpinner = view.findViewById(R.id.sp_select_member_my_member);
        contentLayout = view.findViewById(R.id.lay_distributer_my_member);
        recyclerView = view.findViewById(R.id.recyclerView_distributer_my_member);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recordText = view.findViewById(R.id.txt_record_my_member_dist);

        members = new ArrayList<>();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the members list and must exist before loadMembers, which clears
        // the list and notifies the adapter.
        adapter = new MyMemberAdapter(getContext(), members,getActivity(),this);
        recyclerView.setAdapter(adapter);

        /**
         * getting data from server
         */
        loadMembers(selectedFilter);

        Request memberwallRequest = new JsonObjectRequest(Request.Method.GET, AppUtils.joinBuilder("https://portal.example/api/Distributormemberwall.aspx?ClientIDs=", "YOUR_CLIENT_ID", "&MobileNo=").append(ApiHelper.mobileNo).append("&Tpass=").append(ApiHelper.tpass).toString(), null,
                new MemberWallResponseListener(this),new MemberWallErrorListener(this));
        RequestQueue memberqueue = RequestQueueProvider.getRequestQueue(getContext());
        // Both requests here use a 60-second timeout with Volley's default retry count and backoff
        // multiplier.
        memberwallRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        memberqueue.add(memberwallRequest);


        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the filled spinner reports its first choice, whose list is already loading
                if (memberValue[position].equals(selectedFilter)) {
                    return;
                }
                // The new filter is stored and loadState set to "first", so a filter change shows
                // the full-screen loader like the initial load does.
                selectedFilter = memberValue[position];
                loadState = "first";
                loadMembers(selectedFilter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    public void loadMembers(String selectedFilter) {
        // The list is emptied and redrawn before the online check, so an offline attempt leaves
        // the screen empty with only the offline toast.
        members.clear();
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            // Only a first load or a filter change opens the loader dialog; refreshes leave
            // progressDialog as it was.
            if (loadState.equalsIgnoreCase("first")) {
                // The dialog uses a custom layout with a transparent window and an animated image
                // loaded through Glide.
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, progressDialog.getWindow());
                ImageView loaderImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(MyMemberFragment.this), loaderImageView);
            }

            // The member-list URL carries the stored mobile number and tpass plus the filter as
            // Memberid; the reply arrives as a plain string for MemberListResponseListener.
            Request memberRequest = new StringRequest(Request.Method.GET, AppUtils.appendThreeToString(AppUtils.joinBuilder("https://portal.example/api/distibutormymember.aspx?ClientIDs=", "YOUR_CLIENT_ID", "&MobileNo=").append(ApiHelper.mobileNo).append("&Tpass="), ApiHelper.tpass, "&Memberid=", selectedFilter), new MemberListResponseListener(this), new MyMemberErrorListener(this));
            RequestQueue memberListQueue = RequestQueueProvider.getRequestQueue(getContext());
            memberRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            memberListQueue.add(memberRequest);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing loadState makes this reload skip the loader dialog, since the swipe indicator
        // already shows progress.
        loadState = "";
        swipeRefreshLayout.setRefreshing(true);
        loadMembers(selectedFilter);
    }

}
