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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.operamoney.auth.ApiHelper;
import app.remit.ui.MemberAdapter;
import app.beneficiary.BeneficiaryItem;
import c.a.a.d_2;
import c.b.a.a.a_2;
import c.b.b.f_2;
import c.b.b.o;
import c.b.b.p;
import c.b.b.w.k_2;
import c.d.a.b_2;

import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.List;

public class DeactiveMemberFragment extends Fragment implements SwipeRefreshLayout.h_2 {
    public ProgressDialog progressDialog;
    public List<BeneficiaryItem> deactiveMembers;
    public RecyclerView recyclerView;
    public MemberAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorView;
    public LinearLayout contentLayout;
    public String loadState = "";
    public TextView recordCountText;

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
        View view = inflater.inflate(R.layout.fragment_distributer_deactive_member, container, false);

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
        recyclerView.setLayoutManager(new LinearLayoutManager(m()));
        adapter = new MemberAdapter(m(), deactiveMembers);
        recyclerView.setAdapter(adapter);

        loadDeactiveMembers();
        return view;
    }

    public void loadDeactiveMembers() {
        deactiveMembers.clear();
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


            StringBuilder deactiveMemberListUrl = a_2.v("https://paygate.example/api/distibutordeactivemember.aspx?ClientIDs=", "CLIENT_ID", "&MobileNo=");
            deactiveMemberListUrl.append(ApiHelper.mobileNumber).append("&Tpass=").append(ApiHelper.transactionPassword);
            o deactiveMemberListReq = new k_2(0, deactiveMemberListUrl.toString(), new DeactiveMemberResponseListener(this), new DeactiveMemberErrorListener(this));

            p rq = d_2.h(m());
            deactiveMemberListReq.m = new f_2(60000, 1, 1.0f);
            rq.a(deactiveMemberListReq);
        } else {
            Toast.makeText(m(), C(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void z() {
        loadState = "";
        swipeRefresh.setRefreshing(true);
        loadDeactiveMembers();
    }

}
