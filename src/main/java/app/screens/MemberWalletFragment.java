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
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.List;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.remit.ui.WalletHistoryAdapter;
import app.util.AppUtils;

/** The distributor's own wallet balance and its members' wallets; a row's "More" shows that member's wallet history. */
public class MemberWalletFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefresh;
    public ProgressDialog progressDialog;
    public RelativeLayout errorView;
    public RecyclerView recyclerView;
    public TextView recordCountView, walletBalanceView;
    public List<BeneficiaryItem> items;
    public WalletHistoryAdapter adapter;
    public String loadState = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_member_wallet, container, false);
        loadState = "first";
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        errorView = view.findViewById(R.id.lay_error_view);
        recyclerView = view.findViewById(R.id.recyclerView_distributer_member_wallet);
        recordCountView = view.findViewById(R.id.txt_record_member_wallet_dist);
        walletBalanceView = view.findViewById(R.id.txt_wallet_balance_member_wallet_dist);

        items = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WalletHistoryAdapter(getContext(), items, getActivity(), this);
        recyclerView.setAdapter(adapter);

        loadWalletBalance();
        loadMemberWallets();
        return view;
    }

    public ProgressDialog showLoader() {
        ProgressDialog dialog = ProgressDialog.show(getContext(), null, null, true);
        dialog.setContentView(R.layout.custom_loader);
        AppUtils.setWindowBackground(Color.TRANSPARENT, dialog.getWindow());
        ImageView loaderImageView = dialog.findViewById(R.id.gif_img_custom_loader);
        AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(this), loaderImageView);
        return dialog;
    }

    public void loadWalletBalance() {
        if (ApiHelper.isOnline(getActivity())) {
            ProgressDialog loader = showLoader();
            Request request = new JsonArrayRequest(Request.Method.GET, "https://portal.example/api/walletamount.aspx?memberid=" + ApiHelper.memberId, null,
                    new WalletBalanceResponseListener(this, loader), error -> {
                loader.dismiss();
                Toast.makeText(getContext(), "**Get_member_wallet_balance**", Toast.LENGTH_SHORT).show();
            });
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueProvider.getRequestQueue(getContext()).add(request);
        }
    }

    public void loadMemberWallets() {
        items.clear();
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            if (loadState.equalsIgnoreCase("first")) {
                progressDialog = showLoader();
            }
            String url = "https://portal.example/api/Distributormemberwall.aspx?ClientIDs=YOUR_CLIENT_ID&MobileNo=" + ApiHelper.mobileNumber + "&Tpass=" + ApiHelper.transactionPassword;
            Request request = new StringRequest(Request.Method.GET, url, new MemberWalletListener(this), error -> {
                swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
                Toast.makeText(getContext(), "**Get_Distributer_Member_wallet_transcation**", Toast.LENGTH_SHORT).show();
            });
            RequestQueue queue = RequestQueueProvider.getRequestQueue(getContext());
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        loadState = "";
        swipeRefresh.setRefreshing(true);
        loadMemberWallets();
    }
}
