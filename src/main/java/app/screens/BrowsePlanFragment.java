/*
 * Shows recharge plans for the member, circle and operator held in ApiHelper. onAttach stores the
 * context that the rest of the fragment uses. onCreateView builds the list and adapter, opens a
 * loader dialog and posts one Volley request. BrowsePlanResponseListener handles success and
 * GetPlanErrorListener handles errors, and each receives this fragment and the dialog so it can
 * fill the list and close the dialog. The request runs once each time the view is created; there
 * is no refresh path.
 */
package app.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.List;

import app.remit.ui.BrowsePlanAdapter;
import app.util.AppUtils;
import app.pid.BeneficiaryItem;
import app.operamoney.auth.ApiHelper;

public class BrowsePlanFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so it is available for the inflation, the
     * adapter and the request.
     */
    public Context context;
    public RecyclerView recyclerView;

    public List<BeneficiaryItem> items;
    public BrowsePlanAdapter adapter;
    public String planType = "Popular";

    public BrowsePlanFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_browse_plan, container, false);


        this.recyclerView = view.findViewById(R.id.recyclerView_browse_plan);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The same list object is handed to the adapter, so rows added to items show up once the
        // adapter is notified.
        this.items =  new ArrayList<>();
        this.items.clear();
        this.adapter = new BrowsePlanAdapter(context, items);
        this.recyclerView.setAdapter(adapter);


        if (ApiHelper.isOnline(context)) {

            if (ApiHelper.isOnline(context)) {

                // Shown indeterminate and not cancelable, and passed to both listeners, so the
                // dialog stays up until one of them dismisses it.
                final ProgressDialog progressDialog = ProgressDialog.show(context, null,
                        null, true);

                ImageView iv = (ImageView) AppUtils.findDialogView(Color.TRANSPARENT,
                        AppUtils.setDialogContent(progressDialog, R.layout.custom_loader),
                        progressDialog, R.id.gif_img_custom_loader);
                // Glide loads the loader drawable into the image view found in the custom_loader
                // layout.
                com.bumptech.glide.Glide.with(context).load(R.drawable.asclate_mini).into(iv);

                // Member id, circle code and operator code are appended unencoded, so they must be
                // set in ApiHelper before this fragment is shown.
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append("https://service.example/api/browseplan.aspx?Member_ID=");
                urlBuilder.append(ApiHelper.memberId);
                urlBuilder.append("&CircleId=");
                urlBuilder.append(ApiHelper.circleCode);
                urlBuilder.append("&OperatorCode=");
                urlBuilder.append(ApiHelper.operatorCode);

                String browsePlanUrl = urlBuilder.toString();

                com.android.volley.Request jsObjRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, browsePlanUrl,
                        new BrowsePlanResponseListener(this, progressDialog),
                        new GetPlanErrorListener(this, progressDialog)) {
                    // Volley sends this map form-encoded as the POST body, so Tpass does not
                    // appear in the URL.
                    @Override
                    protected java.util.Map<String, String> getParams() {
                        java.util.Map<String, String> params = new java.util.HashMap<>();
                        params.put("Tpass", ApiHelper.password);
                        return params;
                    }
                };


                com.android.volley.RequestQueue requestQueue = app.network.RequestQueueProvider.getRequestQueue(context);
                // The first attempt times out after 60,000 ms and the single retry after 120,000
                // ms, because a backoff multiplier of 1.0 doubles the timeout.
                int MY_SOCKET_TIMEOUT_MS = 60 * 1000;

                jsObjRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                        1,
                        1.0F));

                requestQueue.add(jsObjRequest);

            } else {
                Toast.makeText(context,
                        getString( R.string.offline_text), Toast.LENGTH_SHORT).show();
            }

        }
        else {
            Toast.makeText(context,
                    getString( R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
