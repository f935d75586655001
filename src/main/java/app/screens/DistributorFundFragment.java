package app.screens;

import android.app.ProgressDialog;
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class DistributorFundFragment extends Fragment implements View.OnClickListener {

    public SearchableSpinner memberSpinner;
    public TextInputEditText balanceField;
    public TextInputEditText amountField;
    public TextInputEditText narrationField;
    public TextInputLayout amountLayout;
    public TextInputLayout narrationLayout;
    public Button fundTransferButton;
    public String [] memberNames;
    public String [] memberIds;
    public String amount = "";
    public String narration = "";
    public String selectedMemberId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (h != null) {
            String mParam1 = h.getString("param1");
            String mParam2 = h.getString("param2");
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

        loadMemberList();

        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedMemberId = memberIds[position];
                if(ApiHelper.isOnline (h())) {
                    String url = "https://portal.example/api/walletamount.aspx?memberid=" + selectedMemberId;
                    final ProgressDialog progressDialog = ProgressDialog.show(m(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    ImageView spinner;
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    spinner = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                    c.d.a.b_2.c(m()).g(DistributorFundFragment.this).m(R.drawable.asclate_mini).u(spinner);
                    c.b.b.o request = new c.b.b.w.g_2(0, url, null,
                            new WalletAmountListener(DistributorFundFragment.this, progressDialog),
                            new WalletAmountErrorListener(DistributorFundFragment.this));
                    c.b.b.p requestQueue = c.a.a.d_2.h(m());
                    request.m = new c.b.b.f_2(60000, 1, 1.0F);
                    requestQueue.a(request);
                }else {
                    Toast.makeText(m(), C(R.string.offline_text), Toast.LENGTH_SHORT).show();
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
            if (ApiHelper.isOnline ((h()))) {
                amount = amountField.getText().toString().trim();
                narration = narrationField.getText().toString().trim();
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
                        if (ApiHelper.isOnline (h())) {
                            final ProgressDialog progressDialog = ProgressDialog.show (m(), null, null,
                                    true);
                            progressDialog.setContentView (R.layout.custom_loader);
                            ImageView spinner;
                            progressDialog.getWindow ().setBackgroundDrawable (new ColorDrawable (0));
                            spinner = (ImageView) progressDialog.findViewById (R.id.gif_img_custom_loader);
                            c.d.a.b_2.c (m()).g (this)
                                    .m (R.drawable.asclate_mini)
                                    .u (spinner);
                            String url = "https://portal.example/api/distibutormemberfund.aspx?ClientIDs=YOUR_CLIENT_ID"
                                    + "&" + "MobileNo=" + ApiHelper.mobileNumber +
                                    "&Tpass=" + ApiHelper.password + "&Memberid=" + selectedMemberId +
                                    "&Narration=" + Uri.encode (narration) + "&Amount=" + Uri.encode (amount) + "&RFXXXX="+ ApiHelper.rfxxxxKey;
                            c.b.b.o request = new c.b.b.w.g_2
                                    (0, url,
                                    null, new FundTransferListener (this, progressDialog),
                                    new FundTransferErrorListener (this));
                            c.b.b.p requestQueue = c.a.a.d_2.h (m());
                            request.m = new c.b.b.f_2 (60000, 1, 1.0F);
                            requestQueue.a (request);
                        } else {
                            Toast.makeText (m(), C (R.string.offline_text),
                                    Toast.LENGTH_SHORT).show ();
                        }
                    }
                }else {
                    ApiHelper.showHintPopup(h(),"Select Member");
                }
            } else {
                Toast.makeText (m(), C (R.string.offline_text),
                        Toast.LENGTH_SHORT).show ();
            }
        }
    }

    public void loadMemberList(){
        String memberListUrl = "https://portal.example/api/Distributormemberwall.aspx?ClientIDs=YOUR_CLIENT_ID" + "&MobileNo=" +
                ApiHelper.mobileNumber+"&Tpass=" + ApiHelper.password;
        c.b.b.o memberListRequest = new c.b.b.w.h_2(0,
                memberListUrl, null, new c.b.b.q.b_2() {
            @Override
            public void a(Object response) {
                JSONObject _object = (JSONObject) response;
                try {
                    JSONArray historyArray = _object.getJSONArray("History");
                    memberNames = new String[historyArray.length()+1];
                    memberIds = new String[historyArray.length()+1];
                    memberNames[0] = "Select Member";
                    memberIds[0] ="0";
                    if (historyArray.length() != 0) {
                        for (int i = 0; i < historyArray.length(); i++) {
                            JSONObject jsonObject = historyArray.getJSONObject(i);
                            memberNames[i +1] = jsonObject.getString("Member_Name") + " (" + jsonObject.getString("Member_ID") + ")";
                            memberIds[i + 1] = jsonObject.getString("Member_ID");
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>( m(), android.R.layout.simple_spinner_dropdown_item, memberNames);
                        memberSpinner.setAdapter(arrayAdapter);
                        memberSpinner.setTitle("Select Member");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(m(), "Get_member_list", Toast.LENGTH_SHORT).show();
                }
            }
        }, new c.b.b.q.a_2() {
            @Override
            public void a(c.b.b.u error) {
                Toast.makeText(m(), "**Get_member_list**", Toast.LENGTH_SHORT).show();
            }
        });
        c.b.b.p requestQueue = c.a.a.d_2.h(m());
        memberListRequest.m = new c.b.b.f_2(60000, 1, 1.0F);
        requestQueue.a(memberListRequest);
    }
}
