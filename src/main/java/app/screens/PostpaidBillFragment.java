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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

/** The postpaid bill screen: pick the operator, enter the postpaid number, fetch the bill and pay it. */
public class PostpaidBillFragment extends Fragment implements View.OnClickListener {

    public SearchableSpinner billerSpinner;
    public LinearLayout billDetailLayout, billDateLayout, payButtonLayout;
    public TextInputLayout consumerNumberLayout, billParamLayout, customerNameLayout, dueDateLayout,
            billAmountLayout;
    public EditText consumerNumberEdit, billParamEdit, mobileEdit, customerNameText, dueDateText, billAmountEdit;
    public Button getBillButton;

    public String[] billerNames, billerCodes, billerFields;
    public String billStage = "", billAmount = "", requestId = "", billerCode = "-", billId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_postpaid_bill, container, false);

        billerSpinner = (SearchableSpinner) rootView.findViewById(R.id.sp_select_operator);
        billDetailLayout = (LinearLayout) rootView.findViewById(R.id.lay_bill_detail);
        billDateLayout = (LinearLayout) rootView.findViewById(R.id.lay_bill_date);
        payButtonLayout = (LinearLayout) rootView.findViewById(R.id.lay_pay_button);
        consumerNumberLayout = (TextInputLayout) rootView.findViewById(R.id.til_number);
        billParamLayout = (TextInputLayout) rootView.findViewById(R.id.til_param);
        customerNameLayout = (TextInputLayout) rootView.findViewById(R.id.customer_name_Layout);
        dueDateLayout = (TextInputLayout) rootView.findViewById(R.id.due_date_Layout);
        billAmountLayout = (TextInputLayout) rootView.findViewById(R.id.amountLayout);
        consumerNumberEdit = (EditText) rootView.findViewById(R.id.edt_number);
        billParamEdit = (EditText) rootView.findViewById(R.id.edt_param);
        mobileEdit = (EditText) rootView.findViewById(R.id.edt_mobile);
        customerNameText = (EditText) rootView.findViewById(R.id.nameField);
        dueDateText = (EditText) rootView.findViewById(R.id.dateField);
        billAmountEdit = (EditText) rootView.findViewById(R.id.amountField);
        getBillButton = (Button) rootView.findViewById(R.id.button1);
        getBillButton.setOnClickListener(this);

        billerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (billerCodes[i].equals(billerCode)) {
                    return;
                }
                int visibility = i > 0 ? View.VISIBLE : View.GONE;
                billDetailLayout.setVisibility(visibility);
                billDateLayout.setVisibility(visibility);
                payButtonLayout.setVisibility(visibility);
                customerNameLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);
                billAmountLayout.setVisibility(View.GONE);
                getBillButton.setText("Get Bill");
                billStage = "";
                billerCode = billerCodes[i];
                try {
                    JSONArray fieldArray = new JSONArray(billerFields[i]);
                    consumerNumberLayout.setHint(fieldArray.length() > 0 ? fieldArray.getJSONObject(0).getString("field_name") : "");
                    billParamLayout.setVisibility(fieldArray.length() > 1 ? View.VISIBLE : View.GONE);
                    billParamLayout.setHint(fieldArray.length() > 1 ? fieldArray.getJSONObject(1).getString("field_name") : "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        if (ApiHelper.isOnline(getActivity())) {
            send(new JsonArrayRequest(Request.Method.GET, "https://service.example/api/bbpsprovider.aspx?MobileNo=" + ApiHelper.mobileNumber
                    + "&Tpass=" + ApiHelper.password + "&Type=Postpaid", null, response -> {
                billerNames = new String[response.length() + 1];
                billerCodes = new String[response.length() + 1];
                billerFields = new String[response.length() + 1];
                billerNames[0] = "Select Operator";
                billerCodes[0] = "";
                billerFields[0] = "[]";
                for (int i = 0; i < response.length(); i++) {
                    billerNames[i + 1] = response.optJSONObject(i).optString("PROVIDER_NAME");
                    billerCodes[i + 1] = response.optJSONObject(i).optString("BOARD_CODE");
                    billerFields[i + 1] = response.optJSONObject(i).optString("FIELDS_DEFINITION");
                }
                billerSpinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, billerNames));
                billerSpinner.setTitle("Select Operator");
            }, error -> Toast.makeText(getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show()));
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        return rootView;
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

    @Override
    public void onClick(View view) {
        String number = consumerNumberEdit.getText().toString();
        if (number.equalsIgnoreCase("")) {
            consumerNumberLayout.setError("Please Enter Valid " + consumerNumberLayout.getHint());
        } else if (!ApiHelper.isOnline(getActivity())) {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        } else if (billStage.equalsIgnoreCase("")) {
            consumerNumberLayout.setErrorEnabled(false);
            ProgressDialog progressDialog = showLoader();
            send(new JsonArrayRequest(Request.Method.GET, "https://service.example/api/billinquiry.aspx?memberid=" + ApiHelper.memberId
                    + "&tpass=" + ApiHelper.password + "&biller_id=" + billerCode + "&kno=" + Uri.encode(number)
                    + "&Optional1=" + Uri.encode(billParamEdit.getText().toString()),
                    null, new BillDetailsResponseListener(this, progressDialog), new PleaseTryAgainErrorListener(this, progressDialog)));
        } else if (Double.parseDouble(billAmount) <= 0) {
            ApiHelper.showErrorSnack(getActivity(), "Your Bill Amount is 0, this is not payable...");
        } else {
            ProgressDialog progressDialog = showLoader();
            send(new JsonArrayRequest(Request.Method.GET, "https://service.example/api/billpayment.aspx?memberid=" + ApiHelper.memberId
                    + "&tpass=" + ApiHelper.password + "&kno=" + Uri.encode(number) + "&Request_id=" + requestId
                    + "&Mobile_No=" + Uri.encode(mobileEdit.getText().toString()),
                    null, new BillPaymentResponseListener(this, progressDialog), new RetryErrorListener(this, progressDialog)));
        }
    }
}
