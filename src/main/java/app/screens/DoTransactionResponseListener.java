package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

/** Answer of the ICICI cash deposit payment: closes the OTP dialog and shows the receipt. */
public class DoTransactionResponseListener implements Response.Listener<String> {
    public final IciciCashDepositFragment owner;
    public final ProgressDialog progressDialog;

    public DoTransactionResponseListener(IciciCashDepositFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("Status").equalsIgnoreCase("True")) {
                owner.beneficiaryName = json.getString("Beneficiary_Name");
                owner.receiptAccountNumber = json.getString("Account_Number");
                owner.customerMobile = json.getString("Mobile_Number");
                owner.rrnNumber = json.getString("RRN");
                owner.dateTime = json.getString("Date_Time");
                owner.otpDialog.dismiss();
                owner.showReceiptDialog();
            } else {
                ApiHelper.showErrorPopup(owner.getActivity(), json.getString("Message"));
            }
        } catch (JSONException e) {
            Toast.makeText(owner.context, "**cash_deposit_transcation_method**", Toast.LENGTH_SHORT).show();
        }
    }
}
