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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

/** The landline bill screen: pick the operator, enter the telephone number, fetch the bill and pay it. */
public class LandlineBillFragment extends Fragment implements View.OnClickListener {

    public SearchableSpinner operatorSpinner;
    public EditText numberEdit;
    public View detailsLayout, payLayout, infoLayout;
    public TextView nameText, dueDateText, amountText;
    public Button payButton;

    public String[] operatorNames, operatorCodes;
    public String paymentState = "", billAmount = "", requestId = "", operatorCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_landline_bill, container, false);

        operatorSpinner = rootView.findViewById(R.id.sp_select_operator);
        numberEdit = rootView.findViewById(R.id.edt_number);
        detailsLayout = rootView.findViewById(R.id.lay_bill_detail);
        infoLayout = rootView.findViewById(R.id.lay_bill_info);
        payLayout = rootView.findViewById(R.id.lay_bill_amount);
        nameText = rootView.findViewById(R.id.txt_customer_name);
        dueDateText = rootView.findViewById(R.id.txt_due_date);
        amountText = rootView.findViewById(R.id.txt_bill_amount);
        payButton = rootView.findViewById(R.id.button1);
        payButton.setOnClickListener(this);

        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!operatorCodes[i].equals(operatorCode)) {
                    operatorCode = operatorCodes[i];
                    resetBill();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        if (ApiHelper.isOnline(getActivity())) {
            send(new JsonArrayRequest(Request.Method.GET, "https://service.example/api/bbpsprovider.aspx?MobileNo=" + ApiHelper.mobileNumber
                    + "&Tpass=" + ApiHelper.password + "&Type=Landline", null, response -> {
                operatorNames = new String[response.length()];
                operatorCodes = new String[response.length()];
                for (int i = 0; i < response.length(); i++) {
                    operatorNames[i] = response.optJSONObject(i).optString("PROVIDER_NAME");
                    operatorCodes[i] = response.optJSONObject(i).optString("BOARD_CODE");
                }
                operatorSpinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, operatorNames));
                operatorSpinner.setTitle("Select Operator");
            }, error -> Toast.makeText(getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show()));
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    public void resetBill() {
        detailsLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        payButton.setText("Get Bill");
        paymentState = "";
    }

    public ProgressDialog showLoader() {
        ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
        Glide.with(this).load(R.drawable.asclate_mini).into(imageView);
        return progressDialog;
    }

    public void send(Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueProvider.getRequestQueue(getContext()).add(request);
    }

    @Override
    public void onClick(View view) {
        String number = numberEdit.getText().toString();
        if (number.equalsIgnoreCase("") || operatorCode.equalsIgnoreCase("")) {
            numberEdit.setError("Please Enter Valid Telephone Number");
        } else if (!ApiHelper.isOnline(getActivity())) {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        } else if (paymentState.equalsIgnoreCase("")) {
            ProgressDialog progressDialog = showLoader();
            send(new JsonArrayRequest(Request.Method.GET, "https://service.example/api/billinquiry.aspx?memberid=" + ApiHelper.memberId
                    + "&tpass=" + ApiHelper.password + "&biller_id=" + operatorCode + "&kno=" + Uri.encode(number),
                    null, new BillDetailsListener(this, progressDialog), new NoOpErrorListener(this)));
        } else if (Double.parseDouble(billAmount) <= 0) {
            ApiHelper.showErrorSnack(getActivity(), "Your Bill Amount is 0, this is not payable...");
        } else {
            ProgressDialog progressDialog = showLoader();
            send(new JsonArrayRequest(Request.Method.GET, "https://service.example/api/billpayment.aspx?memberid=" + ApiHelper.memberId
                    + "&tpass=" + ApiHelper.password + "&kno=" + Uri.encode(number) + "&Request_id=" + requestId, null, response -> {
                progressDialog.dismiss();
                if (response.optJSONObject(0).optString("Status").equalsIgnoreCase("True")) {
                    ApiHelper.fetchWalletBalance(getActivity());
                    resetBill();
                    numberEdit.setText("");
                    ApiHelper.showSuccessPopup(getActivity(), response.optJSONObject(0).optString("Message"));
                } else {
                    ApiHelper.showErrorPopup(getActivity(), response.optJSONObject(0).optString("Message"));
                }
            }, error -> {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
            }));
        }
    }
}
