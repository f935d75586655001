package com.dralatro.operamoney.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dralatro.operamoney.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

/** Sends part of the member's wallet balance to another member, found by mobile number. */
public class MobileBalanceTransferActivity extends AppCompatActivity {

    public EditText mobileInput, amountInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_balance_transfer);
        getSupportActionBar().hide();
        mobileInput = findViewById(R.id.edt_transfer_mobile);
        amountInput = findViewById(R.id.edt_transfer_amount);
        findViewById(R.id.btn_transfer_balance).setOnClickListener(v -> transfer());
    }

    public void transfer() {
        String mobile = mobileInput.getText().toString();
        String amount = amountInput.getText().toString();
        if (mobile.length() != 10) {
            mobileInput.setError("Enter 10 digit Mobile Number");
        } else if (amount.isEmpty()) {
            amountInput.setError("Enter Amount");
        } else {
            String url = "https://wallet-api.example/api/mobilebalancetransfer.aspx?MobileNo=" + ApiHelper.mobileNumber
                    + "&Tpass=" + Uri.encode(ApiHelper.transactionPassword) + "&ToMobileNo=" + mobile + "&Amount=" + Uri.encode(amount);
            Request request = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
                try {
                    JSONObject object = response.getJSONObject(0);
                    if (object.getString("Status").equalsIgnoreCase("True")) {
                        ApiHelper.showSuccessPopup(this, object.getString("Message"));
                    } else {
                        ApiHelper.showErrorPopup(this, object.getString("Message"));
                    }
                } catch (JSONException e) {
                    ApiHelper.showErrorPopup(this, "Invalid answer from the server");
                }
            }, error -> ApiHelper.showErrorPopup(this, "Unable to transfer, try again"));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            RequestQueueProvider.getRequestQueue(this).add(request);
        }
    }
}
