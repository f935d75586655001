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
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

/** The generic BBPS biller screen: pick a service, then its biller, enter the biller's fields, fetch the bill and pay it. */
public class BillPayFragment extends Fragment implements View.OnClickListener {

    public TextInputLayout field1Layout, field2Layout, field3Layout, amountLayout, customerNameLayout, dueDateLayout;
    public TextInputEditText field1Input, field2Input, field3Input, amountInput, nameInput, dateInput;
    public SearchableSpinner providerSpinner, operatorSpinner;
    public Button getBillButton;

    public String[] services = {"Select Service", "Water", "Gas", "Broadband", "Insurance"};
    public String[] billerNames, billerIds, billerParams, billerParamCounts;
    public String[] fieldNames = new String[3];
    public String billState = "", requestId = "", billAmount = "", boardCode = "", fieldCount = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bill_pay, container, false);

        providerSpinner = (SearchableSpinner) rootView.findViewById(R.id.sp_select_service);
        operatorSpinner = (SearchableSpinner) rootView.findViewById(R.id.sp_select_operator);
        field1Layout = (TextInputLayout) rootView.findViewById(R.id.til_field_1);
        field2Layout = (TextInputLayout) rootView.findViewById(R.id.til_field_2);
        field3Layout = (TextInputLayout) rootView.findViewById(R.id.til_field_3);
        field1Input = (TextInputEditText) rootView.findViewById(R.id.edt_field_1);
        field2Input = (TextInputEditText) rootView.findViewById(R.id.edt_field_2);
        field3Input = (TextInputEditText) rootView.findViewById(R.id.edt_field_3);
        customerNameLayout = (TextInputLayout) rootView.findViewById(R.id.customer_name_Layout);
        dueDateLayout = (TextInputLayout) rootView.findViewById(R.id.due_date_Layout);
        amountLayout = (TextInputLayout) rootView.findViewById(R.id.amountLayout);
        nameInput = (TextInputEditText) rootView.findViewById(R.id.nameField);
        dateInput = (TextInputEditText) rootView.findViewById(R.id.dateField);
        amountInput = (TextInputEditText) rootView.findViewById(R.id.amountField);
        getBillButton = (Button) rootView.findViewById(R.id.button1);
        getBillButton.setOnClickListener(this);

        providerSpinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, services));
        providerSpinner.setTitle("Select Service");
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                resetBill(View.GONE);
                boardCode = "";
                operatorSpinner.setAdapter(null);
                if (i > 0) {
                    loadBillers(services[i]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                boardCode = billerIds[i];
                fieldCount = billerParamCounts[i];
                resetBill(View.VISIBLE);
                try {
                    JSONArray fieldArray = new JSONArray(billerParams[i]);
                    TextInputLayout[] layouts = {field1Layout, field2Layout, field3Layout};
                    for (int j = 0; j < layouts.length; j++) {
                        layouts[j].setVisibility(j < fieldArray.length() ? View.VISIBLE : View.GONE);
                        fieldNames[j] = j < fieldArray.length() ? fieldArray.getJSONObject(j).getString("field_name") : "";
                        layouts[j].setHint(fieldNames[j]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return rootView;
    }

    /** Clears the fields and the fetched bill; the field boxes take the given visibility. */
    public void resetBill(int fieldVisibility) {
        field1Layout.setVisibility(fieldVisibility);
        field2Layout.setVisibility(View.GONE);
        field3Layout.setVisibility(View.GONE);
        amountLayout.setVisibility(View.GONE);
        customerNameLayout.setVisibility(View.GONE);
        dueDateLayout.setVisibility(View.GONE);
        field1Input.setText("");
        field2Input.setText("");
        field3Input.setText("");
        amountInput.setText("");
        nameInput.setText("");
        dateInput.setText("");
        getBillButton.setText("Get Bill");
        billState = "";
    }

    public ProgressDialog showLoader() {
        ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
        Glide.with(this).load(R.drawable.asclate_mini).into(imageView);
        return progressDialog;
    }

    public void send(Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueueProvider.getRequestQueue(getContext()).add(request);
    }

    public void loadBillers(String type) {
        if (ApiHelper.isOnline(getActivity())) {
            ProgressDialog progressDialog = showLoader();
            BillerListResponseListener listener = new BillerListResponseListener(this);
            send(new JsonObjectRequest(Request.Method.GET, "https://service.example/api/bbpsbillerlist.aspx?MobileNo=" + ApiHelper.mobileNumber
                    + "&Tpass=" + ApiHelper.password + "&Type=" + Uri.encode(type), null, response -> {
                progressDialog.dismiss();
                listener.onResponse(response);
            }, new BillPayErrorListener(this, progressDialog)));
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        TextInputEditText[] inputs = {field1Input, field2Input, field3Input};
        TextInputLayout[] layouts = {field1Layout, field2Layout, field3Layout};
        if (boardCode.equalsIgnoreCase("")) {
            ApiHelper.showErrorSnack(getActivity(), "Select Operator");
            return;
        }
        for (int j = 0; j < Integer.parseInt(fieldCount); j++) {
            if (inputs[j].getText().toString().equalsIgnoreCase("")) {
                layouts[j].setError("Please Enter Valid " + fieldNames[j]);
                return;
            }
            layouts[j].setErrorEnabled(false);
        }
        if (!ApiHelper.isOnline(getActivity())) {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        } else if (billState.equalsIgnoreCase("")) {
            ProgressDialog progressDialog = showLoader();
            send(new JsonArrayRequest(Request.Method.GET, "https://service.example/api/billinquiry.aspx?memberid=" + ApiHelper.memberId
                    + "&tpass=" + ApiHelper.password + "&biller_id=" + boardCode + "&kno=" + Uri.encode(field1Input.getText().toString())
                    + "&Optional1=" + Uri.encode(field2Input.getText().toString()) + "&Optional2=" + Uri.encode(field3Input.getText().toString()),
                    null, new BillPayInquiryListener(this, progressDialog), new BillPayErrorListener(this, progressDialog)));
        } else if (Double.parseDouble(billAmount) <= 0) {
            ApiHelper.showErrorSnack(getActivity(), "Your Bill Amount is 0, this is not payable...");
        } else {
            ProgressDialog progressDialog = showLoader();
            send(new JsonArrayRequest(Request.Method.GET, "https://service.example/api/billpayment.aspx?memberid=" + ApiHelper.memberId
                    + "&tpass=" + ApiHelper.password + "&kno=" + Uri.encode(field1Input.getText().toString()) + "&Request_id=" + requestId,
                    null, new BillPayListener(this, progressDialog), new BillPayErrorListener(this, progressDialog)));
        }
    }
}
