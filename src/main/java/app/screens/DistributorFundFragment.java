/*
 * Sends a fund amount with a narration for a member chosen from a server-provided list.
 * onCreateView calls loadMemberList, which fills the parallel memberNames and memberIds arrays
 * behind a "Select Member"/"0" placeholder and sets them on the SearchableSpinner. Choosing an
 * entry stores its id and requests that member's wallet amount, with WalletAmountListener and
 * WalletAmountErrorListener receiving this fragment and the loader dialog. The transfer button
 * checks the member, amount and narration in that order before sending a GET whose result goes to
 * FundTransferListener or FundTransferErrorListener. Every request goes through the shared
 * RequestQueueProvider queue with the same retry policy.
 */
package app.screens;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

public class DistributorFundFragment extends Fragment implements View.OnClickListener {

    public SearchableSpinner memberSpinner;
    public TextInputEditText balanceField;
    public TextInputEditText amountField;
    public TextInputEditText narrationField;
    public TextInputLayout amountLayout;
    public TextInputLayout narrationLayout;
    public Button fundTransferButton;
    /**
     * Index i in memberNames matches index i in memberIds, and slot 0 is the placeholder with id
     * "0".
     */
    public String [] memberNames;
    public String [] memberIds;
    public String amount = "";
    public String narration = "";
    /**
     * Holds "" before any selection and "0" when the placeholder is chosen; onClick rejects both
     * values.
     */
    public String selectedMemberId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_distributer_fund_transfer, container,
                false);

        memberSpinner = v.findViewById(R.id.sp_select_member);
        amountLayout = v.findViewById(R.id.til_amount_transfer);
        narrationLayout = v.findViewById(R.id.til_narration);
        balanceField = v.findViewById(R.id.edt_current_ewallet_balance);
        amountField = v.findViewById(R.id.edt_amount_transfer);
        narrationField = v.findViewById(R.id.edt_narration);
        fundTransferButton = v.findViewById(R.id.btn_fund_transfer);

        // The request is only queued here; the spinner gets its adapter later, when the response
        // arrives.
        loadMemberList();

        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions index straight into memberIds because its adapter was built
                // from memberNames, which has the same length.
                selectedMemberId = memberIds[position];
                if(ApiHelper.isOnline (getActivity())) {
                    String url = "https://portal.example/api/walletamount.aspx?memberid=" + selectedMemberId;
                    // Shows an indeterminate, cancelable dialog whose content is replaced by the
                    // custom loader layout. The dialog is handed to both listeners so they can
                    // close it.
                    final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    ImageView spinner;
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    spinner = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                    // Glide loads the drawable resource into the loader's ImageView, which lets an
                    // animated image play.
                    Glide.with(DistributorFundFragment.this).load(R.drawable.asclate_mini).into(spinner);
                    Request request = new JsonArrayRequest(Request.Method.GET, url, null,
                            new WalletAmountListener(DistributorFundFragment.this, progressDialog),
                            new WalletAmountErrorListener(DistributorFundFragment.this, progressDialog));
                    RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(getContext());
                    // DefaultRetryPolicy allows a 60000 ms first timeout and one retry, and adds
                    // timeout times the 1.0 multiplier before retrying, so the retry waits up to
                    // 120000 ms.
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                    requestQueue.add(request);
                }else {
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        fundTransferButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_fund_transfer) {
            if (ApiHelper.isOnline ((getActivity()))) {
                amount = amountField.getText().toString().trim();
                narration = narrationField.getText().toString().trim();
                // Checks run in the order member, amount, narration. Only the first failing field
                // shows an error, and the other field's error is cleared so just one message is
                // visible.
                if (!selectedMemberId.equalsIgnoreCase ("")&& !selectedMemberId.equalsIgnoreCase("0")) {
                    if (amount.equalsIgnoreCase ("")) {
                        amountLayout.setError ("Please Enter Amount");
                        narrationLayout.setErrorEnabled (false);
                        amountField.requestFocus ();
                    } else if (narration.equalsIgnoreCase ("")) {
                        narrationLayout.setError ("Please Enter Narration.");
                        amountLayout.setErrorEnabled (false);
                        narrationField.requestFocus ();
                    } else {
                        amountLayout.setErrorEnabled (false);
                        narrationLayout.setErrorEnabled (false);
                        if (ApiHelper.isOnline (getActivity())) {
                            final ProgressDialog progressDialog = ProgressDialog.show (getContext(), null, null,
                                    true);
                            progressDialog.setContentView (R.layout.custom_loader);
                            ImageView spinner;
                            progressDialog.getWindow ().setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
                            spinner = (ImageView) progressDialog.findViewById (R.id.gif_img_custom_loader);
                            Glide.with (this)
                                    .load (R.drawable.asclate_mini)
                                    .into (spinner);
                            // Narration and amount are passed through Uri.encode so spaces or "&"
                            // cannot break the query; for example, "rent & fees" becomes
                            // "rent%20%26%20fees".
                            String url = "https://portal.example/api/distibutormemberfund.aspx?ClientIDs=YOUR_CLIENT_ID"
                                    + "&" + "MobileNo=" + ApiHelper.mobileNumber +
                                    "&Tpass=" + ApiHelper.password + "&Memberid=" + selectedMemberId +
                                    "&Narration=" + Uri.encode (narration) + "&Amount=" + Uri.encode (amount) + "&RFXXXX="+ ApiHelper.rfxxxxKey;
                            // JsonArrayRequest requires the response body to be a top-level JSON
                            // array.
                            Request request = new JsonArrayRequest
                                    (Request.Method.GET, url,
                                    null, new FundTransferListener (this, progressDialog),
                                    new FundTransferErrorListener (this, progressDialog));
                            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue (getContext());
                            request.setRetryPolicy (new DefaultRetryPolicy (60000, 1, 1.0F));
                            requestQueue.add (request);
                        } else {
                            Toast.makeText (getContext(), getString (R.string.offline_text),
                                    Toast.LENGTH_SHORT).show ();
                        }
                    }
                }else {
                    ApiHelper.showHintPopup(getActivity(),"Select Member");
                }
            } else {
                Toast.makeText (getContext(), getString (R.string.offline_text),
                        Toast.LENGTH_SHORT).show ();
            }
        }
    }

    /**
     * Requests the member list and rebuilds both arrays from the "History" array in the response
     * object, with one extra slot for the placeholder.
     */
    public void loadMemberList(){
        String memberListUrl = "https://portal.example/api/Distributormemberwall.aspx?ClientIDs=YOUR_CLIENT_ID" + "&MobileNo=" +
                ApiHelper.mobileNumber+"&Tpass=" + ApiHelper.password;
        Request memberListRequest = new JsonObjectRequest(Request.Method.GET,
                memberListUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray historyArray = response.getJSONArray("History");
                    memberNames = new String[historyArray.length()+1];
                    memberIds = new String[historyArray.length()+1];
                    memberNames[0] = "Select Member";
                    memberIds[0] ="0";
                    // When "History" is empty, the arrays hold only the placeholder and no adapter
                    // is set, so the spinner stays without entries.
                    if (historyArray.length() != 0) {
                        for (int i = 0; i < historyArray.length(); i++) {
                            JSONObject jsonObject = historyArray.getJSONObject(i);
                            // Each label joins the name and id; for example, Member_Name "North
                            // Shop" with Member_ID "105" shows as "North Shop (105)".
                            memberNames[i +1] = jsonObject.getString("Member_Name") + " (" + jsonObject.getString("Member_ID") + ")";
                            memberIds[i + 1] = jsonObject.getString("Member_ID");
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>( getContext(), android.R.layout.simple_spinner_dropdown_item, memberNames);
                        memberSpinner.setAdapter(arrayAdapter);
                        memberSpinner.setTitle("Select Member");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Get_member_list", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "**Get_member_list**", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(getContext());
        memberListRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        requestQueue.add(memberListRequest);
    }
}
