package app.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.AEPSActivity;
import com.dralatro.operamoney.activity.HistoryActivity;
import com.dralatro.operamoney.activity.Bus.BusActivity;
import com.dralatro.operamoney.activity.MoneyTransferActivity;
import com.dralatro.operamoney.activity.Movie_Select_LocationActivity;
import com.dralatro.operamoney.activity.ScanActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.remit.model.AttachmentItem;
import app.remit.ui.AttachmentAdapter;
import app.util.AppUtils;

/** Home: the grid of services from the design API; a tap opens the service's screen by its title. */
public class ServicesFragment extends Fragment {

    public boolean isActive;
    public RecyclerView gridServices;
    public ArrayList<AttachmentItem> services = new ArrayList<AttachmentItem>();
    public AttachmentAdapter servicesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        gridServices = view.findViewById(R.id.grid_services);
        gridServices.setLayoutManager(new GridLayoutManager(getContext(), 3));
        servicesAdapter = new AttachmentAdapter(getContext(), services);
        gridServices.setAdapter(servicesAdapter);
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        gridServices.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    TextView titleText = child.findViewById(R.id.txt_title);
                    openService(titleText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        if (ApiHelper.isOnline(getActivity())) {
            final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView loaderGif = (ImageView) AppUtils.findDialogView(Color.TRANSPARENT, progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(loaderGif);
            Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET,
                    "http://design.example/designapi.aspx?ClientIDs=YOUR_CLIENT_ID&type=allowservice", null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            JSONArray items = response.optJSONArray("Data");
                            services.clear();
                            for (int i = 0; items != null && i < items.length(); i++) {
                                JSONObject item = items.optJSONObject(i);
                                services.add(new AttachmentItem(item.optString("Title"), item.optString("Image")));
                            }
                            servicesAdapter.notifyDataSetChanged();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    });
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueProvider.getRequestQueue(getActivity()).add(request);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    /** Opens the screen of the service with this title; a service whose screen is not in the app yet is "coming soon". */
    public void openService(String title) {
        switch (title) {
            case "Mobile Recharge":
                startActivity(new Intent(getActivity(), OperatorPickerActivity.class));
                break;
            case "DTH Recharge":
                showScreen(new DthRechargeFragment(), "DTH Recharge");
                break;
            case "Datacard":
                startActivity(new Intent(getActivity(), PickerHost.class));
                break;
            case "Train":
                showScreen(new TrainFragment(), "Train");
                break;
            case "Bus":
                startActivity(new Intent(getActivity(), BusActivity.class));
                break;
            case "Movies":
                startActivity(new Intent(getActivity(), Movie_Select_LocationActivity.class));
                break;
            case "Electricity":
                showScreen(new ElectricityFragment(), "Electricity");
                break;
            case "BBPS":
                showScreen(new BillPayFragment(), "BBPS");
                break;
            case "Credit Card":
                showScreen(new CreditCardFragment(), "Credit Card");
                break;
            case "Postpaid Bill":
                showScreen(new PostpaidBillFragment(), "Postpaid Bill");
                break;
            case "Landline Bill":
                showScreen(new LandlineBillFragment(), "Landline Bill");
                break;
            case "PAN Card":
                showScreen(new PanCardUtiFragment(), "PAN Card");
                break;
            case "Income Certificate":
                showScreen(new IncomeCertificateFragment(), "Income Certificate");
                break;
            case "Voter ID":
                showScreen(new UpdateVoterFragment(), "Voter ID");
                break;
            case "Money Transfer":
                startActivity(new Intent(getActivity(), MoneyTransferActivity.class));
                break;
            case "Scan":
                startActivity(new Intent(getActivity(), ScanActivity.class));
                break;
            case "My Members":
                showScreen(new MyMemberFragment(), "My Members");
                break;
            case "Token Detail":
                showScreen(new TokenDetailFragment(), title);
                break;
            case "Deactive Member":
                showScreen(new DeactiveMemberFragment(), title);
                break;
            case "Fund Transfer":
                showScreen(new DistributorFundFragment(), title);
                break;
            case "My Fund Request":
                showScreen(new DistributorFundRequestFragment(), title);
                break;
            case "Retailer Fund Request":
                showScreen(new RetailerFundRequestFragment(), title);
                break;
            case "Register Member":
                showScreen(new RegisterMemberFragment(), title);
                break;
            case "Member Wallet":
                showScreen(new MemberWalletFragment(), title);
                break;
            case "Self Token Report":
                showScreen(new SelfTokenReportFragment(), title);
                break;
            case "Add Self Bank":
                showScreen(new AddSelfBankFragment(), title);
                break;
            case "AEPS":
                startActivity(new Intent(getActivity(), AEPSActivity.class).putExtra("Tag", "Balance Enquiry"));
                break;
            case "Cash Withdrawal":
            case "Mini Statement":
            case "Aadhar Pay":
                startActivity(new Intent(getActivity(), AEPSActivity.class).putExtra("Tag", title));
                break;
            case "AEPS Cash Deposit":
                startActivity(new Intent(getActivity(), AEPSActivity.class).putExtra("Tag", "Cash Deposit"));
                break;
            case "Cash Deposit":
                showScreen(new IciciCashDepositFragment(), "Cash Deposit");
                break;
            case "Reports":
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            default:
                ApiHelper.showHintPopup(getActivity(), title + " : Coming Soon");
                break;
        }
    }

    /** Puts a service's screen in place of the grid, under its title, like the drawer's screens. */
    public void showScreen(Fragment fragment, String title) {
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y)
                .replace(getId(), fragment, title).addToBackStack(title).commit();
    }
}
