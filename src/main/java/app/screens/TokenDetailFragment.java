/*
 * Lists token details for all members or for one chosen member, with swipe refresh. onCreateView
 * loads details for "all" and, in parallel, GETs a member list whose JSON reply goes to
 * MemberListListener to back the spinner. Picking a different member resets loadState and reloads
 * for that id. loadTokenDetails clears the list, shows the loader only when loadState is "first",
 * and sends a GET whose reply goes to TokenDetailResponseListener and TokenDetailErrorListener,
 * both given this fragment.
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

import app.operamoney.auth.ApiHelper;
import app.remit.ui.TokenDetailAdapter;
import app.pid.BeneficiaryItem;
import app.network.RequestQueueProvider;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

public class TokenDetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SearchableSpinner memberSpinner;
    public ProgressDialog progressDialog;
    public List<BeneficiaryItem> members;
    public RecyclerView recyclerView;
    public TokenDetailAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorView;
    public LinearLayout contentLayout;
    /**
     * selectedMemberId starts as "all", the id sent on the first load. loadState "first" shows the
     * loader dialog; "" does not.
     */
    public String loadState = "", selectedMemberId = "all";
    public TextView recordCountText;
    /**
     * These arrays are not set in this class, yet onItemSelected indexes memberIds by spinner
     * position. They must therefore be filled, in the spinner's order, before the spinner reports
     * any selection.
     */
    public String memberNames[], memberIds[];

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
        View view = inflater.inflate(R.layout.fragment_distributer_token_detail, container, false);

        loadState = "first";
        errorView = view.findViewById(R.id.lay_error_view_token_detail_dist);
        memberSpinner = view.findViewById(R.id.sp_select_member_token_detail_dist);
        contentLayout = view.findViewById(R.id.lay_distributer_token_detail);
        recyclerView = view.findViewById(R.id.recyclerView_token_detail_dist);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_token_detail_dist);
        recordCountText = view.findViewById(R.id.txt_record_token_detail_dist);

        members = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TokenDetailAdapter(getContext(), members);
        recyclerView.setAdapter(adapter);

        // Runs before the member-list request, so the "all" rows can load while the spinner is
        // still empty.
        loadTokenDetails(selectedMemberId);

        // member list for the spinner
        StringBuilder memberListUrl = AppUtils.joinBuilder("https://paygate.example/api/Distributormemberwall.aspx?ClientIDs=", "CLIENT_ID", "&MobileNo=");
        // A GET has no form body, so here the transaction password goes in the query string.
        memberListUrl.append(ApiHelper.mobileNumber).append("&Tpass=").append(ApiHelper.transactionPassword);
        Request memberListReq = new JsonObjectRequest(Request.Method.GET, memberListUrl.toString(), null, new MemberListListener(this), new MemberListErrorListener(this));
        RequestQueue rq = RequestQueueProvider.getRequestQueue(getContext());
        // A 60-second timeout, with Volley's default retry count and backoff multiplier.
        memberListReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(memberListReq);

        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the filled spinner reports its first choice, whose list is already loading
                if (memberIds[position].equals(selectedMemberId)) {
                    return;
                }
                // Setting loadState back to "first" brings the loader back for a member change,
                // even after a swipe refresh set it to "".
                loadState = "first";
                selectedMemberId = memberIds[position];
                loadTokenDetails(selectedMemberId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    /**
     * The parameter shadows the field of the same name, and the URL uses the parameter; every
     * caller here passes the field's current value.
     */
    public void loadTokenDetails(String selectedMemberId) {
        // Clears the rows at once so the previous member's entries disappear while the new ones
        // load.
        members.clear();
        adapter.notifyDataSetChanged();

        if (ApiHelper.isOnline(getActivity())) {
            // the loader is shown only on the first load, not on a swipe refresh
            if (loadState.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, progressDialog.getWindow());
                ImageView loaderImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(this), loaderImageView);
            }

            // Builds the GET URL from the mobile number, transaction password and member id, where
            // the id may be "all".
            String tokenDetailUrl = AppUtils.appendThreeToString(AppUtils.builder("https://paygate.example/api/tokendetail.aspx?MobileNo=").append(ApiHelper.mobileNumber).append("&Tpass="), ApiHelper.transactionPassword, "&memberid=", selectedMemberId);
            Request tokenDetailReq = new StringRequest(Request.Method.GET, tokenDetailUrl, new TokenDetailResponseListener(this), new TokenDetailErrorListener(this));

            RequestQueue rq = RequestQueueProvider.getRequestQueue(getContext());
            tokenDetailReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rq.add(tokenDetailReq);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the current member without the loader dialog.
        loadState = "";
        swipeRefresh.setRefreshing(true);
        loadTokenDetails(selectedMemberId);
    }


}
