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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.operamoney.auth.ApiHelper;
import app.remit.ui.TokenDetailAdapter;
import app.beneficiary.BeneficiaryItem;
import c.a.a.d_2;
import c.b.a.a.a_2;
import c.b.b.f_2;
import c.b.b.o;
import c.b.b.p;
import c.b.b.w.h_2;
import c.b.b.w.k_2;
import c.d.a.b_2;

import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

public class TokenDetailFragment extends Fragment implements SwipeRefreshLayout.h_2 {
    public SearchableSpinner memberSpinner;
    public ProgressDialog progressDialog;
    public List<BeneficiaryItem> members;
    public RecyclerView recyclerView;
    public TokenDetailAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorView;
    public LinearLayout contentLayout;
    public String loadState = "", selectedMemberId = "all";
    public TextView recordCountText;
    public String memberNames[], memberIds[];

    @Override
    public void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        if (h != null) {
            String mParam1 = h.getString("param1");
            String mParam2 = h.getString("param2");
        }
    }

    @Override
    public View M(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_token_detail, container, false);

        loadState = "first";
        errorView = (RelativeLayout) view.findViewById(R.id.lay_error_view_token_detail_dist);
        memberSpinner = view.findViewById(R.id.sp_select_member_token_detail_dist);
        contentLayout = (LinearLayout) view.findViewById(R.id.lay_distributer_token_detail);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_token_detail_dist);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_token_detail_dist);
        recordCountText = (TextView) view.findViewById(R.id.txt_record_token_detail_dist);

        members = new ArrayList<>();

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(m()));
        adapter = new TokenDetailAdapter(m(), members);
        recyclerView.setAdapter(adapter);

        loadTokenDetails(selectedMemberId);

        // member list for the spinner
        StringBuilder memberListUrl = a_2.v("https://paygate.example/api/Distributormemberwall.aspx?ClientIDs=", "CLIENT_ID", "&MobileNo=");
        memberListUrl.append(ApiHelper.mobileNumber).append("&Tpass=").append(ApiHelper.transactionPassword);
        o memberListReq = new h_2(0, memberListUrl.toString(), null, new MemberWallResponseListener(this), new MemberListErrorListener(this));
        p rq = d_2.h(m());
        memberListReq.m = new f_2(60000, 1, 1.0f);
        rq.a(memberListReq);

        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

    public void loadTokenDetails(String selectedMemberId) {
        members.clear();
        adapter.a.b();

        if (ApiHelper.isOnline(h())) {
            // the loader is shown only on the first load, not on a swipe refresh
            if (loadState.equalsIgnoreCase("first")) {
                progressDialog = ProgressDialog.show(m(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                a_2.z(0, progressDialog.getWindow());
                ImageView loaderImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                a_2.A(R.drawable.asclate_mini, b_2.c(m()).g(this), loaderImageView);
            }

            String tokenDetailUrl = a_2.s(a_2.u("https://paygate.example/api/tokendetail.aspx?MobileNo=").append(ApiHelper.mobileNumber).append("&Tpass="), ApiHelper.transactionPassword, "&memberid=", selectedMemberId);
            o tokenDetailReq = new k_2(0, tokenDetailUrl, new TokenDetailResponseListener(this), new TokenDetailErrorListener(this));

            p rq = d_2.h(m());
            tokenDetailReq.m = new f_2(60000, 1, 1.0f);
            rq.a(tokenDetailReq);
        } else {
            Toast.makeText(m(), C(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void z() {
        loadState = "";
        swipeRefresh.setRefreshing(true);
        loadTokenDetails(selectedMemberId);
    }


}
