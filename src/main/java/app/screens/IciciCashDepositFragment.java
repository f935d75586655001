/*
 * Runs a cash deposit flow in a fragment: the process button checks the mobile number, account
 * number and amount, reads a GPS fix, and sends a GET deposit request that carries a random
 * 9-digit merchant transaction id. showOtpDialog builds one dialog with two sections: one
 * validates an OTP against merchantTrnId, the other posts the transaction with merchantTrnId and
 * cdPkId. showReceiptDialog shows the public string fields plus the member id and name held in
 * ApiHelper. All steps share the context stored in onAttach and the public fields, and each
 * request hands the fragment and its loader dialog to its own listener pair.
 */
package app.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;

import java.util.Random;

import app.util.AppUtils;
import app.operamoney.auth.ApiHelper;
import app.location.GpsTracker;
import app.network.RequestQueueProvider;

/**
 * Only the process button is wired to this class as a click listener, so onClick handles that one
 * id; the dialog buttons use their own anonymous listeners.
 */
public class IciciCashDepositFragment extends Fragment implements OnClickListener{

    /**
     * Assigned in onAttach, which runs before onCreateView, and used for every dialog, toast and
     * request queue. The online checks cast it to Activity, so the host must be an Activity or
     * those casts throw ClassCastException.
     */
    public Context context;

    public LocationManager locationManager;
    /**
     * Both stay at 0.0 until a location is found and are sent as they are, so a request made with
     * no GPS fix carries 0.0 and 0.0.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    public TextInputLayout mobileNumberLayout, accountNumberLayout, amountLayout;
    public TextInputEditText mobileNumberEdit, accountNumberEdit, amountEdit;
    public Button processButton;

    /**
     * All start empty. randomTxnId is filled in onCreateView and mobileNumber, accountNumber and
     * amount in onClick. This class never writes merchantTrnId, otp aside, or the receipt fields,
     * so they hold whatever was stored on the fragment before they are read.
     */
    public String mobileNumber = "", accountNumber = "", amount = "", randomTxnId = "", merchantTrnId = "", otp = "",
    cdPkId = "", customerMobile = "", dateTime = "", receiptAccountNumber = "", rrnNumber = "", beneficiaryName = "";

    /**
     * otpDialog is rebuilt on each showOtpDialog call, and its button fields are replaced along
     * with it.
     */
    public Dialog otpDialog, receiptDialog;
    /**
     * Both sections live in the same inflated view; the cancel button of either section dismisses
     * the whole dialog.
     */
    public LinearLayout otpVerifyLayout, payOtpVerifyLayout;
    public TextInputLayout otpLayout;
    public TextInputEditText otpEdit;
    public Button cancelOtpButton, verifyOtpButton, cancelPayOtpButton, payOtpButton;
    public TextView accountHolderName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_icici_cash_deposit, container, false);
        mobileNumberLayout = view.findViewById(R.id.til_mobile_number);
        accountNumberLayout = view.findViewById(R.id.til_account_number);
        amountLayout = view.findViewById(R.id.til_amount);
        mobileNumberEdit = view.findViewById(R.id.edt_mobile_number);
        accountNumberEdit = view.findViewById(R.id.edt_account_number);
        amountEdit = view.findViewById(R.id.edt_amount);
        processButton = view.findViewById(R.id.btn_process);

        // Clears the whole field whenever the text starts with "0", so typing "0" leaves it empty.
        // Pasting "0500" also wipes all of it, not just the zero.
        amountEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().startsWith("0"))
                {
                    editable.clear();
                }
            }
        });

        // Same rule for the mobile number. A number cannot begin with 0, so pasting "09876543210"
        // empties the field.
        mobileNumberEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().startsWith("0"))
                {
                    editable.clear();
                }
            }
        });

        // Random 9-digit id sent as the merchant transaction id
        char[] chars = "1234567890".toCharArray();
        StringBuilder sb = new StringBuilder();
        // The generator is seeded with the current millisecond time. Two views created in the same
        // millisecond would draw the same id.
        Random random = new Random(System.currentTimeMillis());
        // Nine independent draws from ten digits give 10^9 possible ids, and a leading zero such
        // as "042…" is kept because the result is a string.
        for (int i = 0; i < 9; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        // Fixed for this view's lifetime, so every tap on process reuses the same
        // merchantTransactionId until the view is recreated.
        randomTxnId = sb.toString();

        processButton.setOnClickListener(this);
        return view;
    }

    /**
     * Inflates the OTP layout, stores its widgets in the fields and shows the dialog before
     * attaching the listeners. The verify and pay handlers read merchantTrnId, otp and cdPkId from
     * the fragment when they are clicked, not when the dialog opens.
     */
    public void showOtpDialog() {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_otp_verify_icici_cash_deposit, null);

        otpVerifyLayout = itemView.findViewById(R.id.lay_otp_verify_icici_cd);
        payOtpVerifyLayout = itemView.findViewById(R.id.lay_pay_otp_verify_icici_cd);
        otpLayout = itemView.findViewById(R.id.til_otp_icici_cash_deposit);
        otpEdit = itemView.findViewById(R.id.edt_otp_icici_cash_deposit);
        cancelOtpButton = itemView.findViewById(R.id.btn_cancel_otp_verify_icici_cd);
        verifyOtpButton = itemView.findViewById(R.id.btn_otp_verify_icici_cd);
        cancelPayOtpButton = itemView.findViewById(R.id.btn_cancel_pay_otp_verify_icici_cd);
        payOtpButton = itemView.findViewById(R.id.btn_pay_otp_verify_icici_cd);
        accountHolderName = itemView.findViewById(R.id.txt_account_holder_name_otp_verify_icici_cd);

        AlertDialog.Builder alertD = new AlertDialog.Builder(context);
        otpDialog = AppUtils.createDialog(alertD, itemView, false);
        otpDialog.show();

        cancelOtpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                otpDialog.dismiss();
            }
        });

        verifyOtpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Read fresh on each click. Only an empty value is rejected; length and digits are
                // not checked.
                otp = otpEdit.getText().toString();
                if (otp.equalsIgnoreCase("")) {
                    otpLayout.setError("Please Enter OTP");
                    otpEdit.requestFocus();
                } else {
                    // Clears any earlier "Please Enter OTP" error before the request goes out.
                    otpLayout.setErrorEnabled(false);
                    if (ApiHelper.isOnline((Activity) context)) {
                        if (ApiHelper.isOnline((Activity) context)) {
                            // Loader dialog showing an animated image
                            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                            // Replaces the progress dialog's content with the custom loader layout
                            // on a transparent background, then loads the drawable into its image
                            // view through Glide.
                            ImageView image = (ImageView) AppUtils.findViewInDialog(Color.TRANSPARENT, AppUtils.applyContentView(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                            AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(context), image);

                            // Both values go through Uri.encode, so characters such as '&' or
                            // spaces in the OTP cannot break the query string.
                            final String apiLink = AppUtils.newBuilder("https://payments.example/api/AEPSCashDepositOTPValidate.aspx?merchantTrnId=").append(Uri.encode(merchantTrnId)).append("&OTP=").append(Uri.encode(otp)).toString();
                            // Both listeners receive this fragment and the progress dialog.
                            // Nothing else in this class dismisses that dialog.
                            final StringRequest request = new StringRequest(Request.Method.GET, apiLink, new OtpValidateResponseListener(IciciCashDepositFragment.this, progressDialog), new OtpValidateErrorListener(IciciCashDepositFragment.this, progressDialog));
                            final RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(context);
                            // The timeout is 60000 ms per attempt. Volley's default retry count
                            // allows a resend after a timeout, so a slow server can receive the
                            // same GET more than once.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(request);
                        } else {
                            Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        cancelPayOtpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                otpDialog.dismiss();
            }
        });

        // Sends merchantTrnId and cdPkId to the transaction endpoint with no local check. If
        // either is still empty, it is sent empty.
        payOtpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ApiHelper.isOnline((Activity) context)) {
                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                    ImageView image = (ImageView) AppUtils.findViewInDialog(Color.TRANSPARENT, AppUtils.applyContentView(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                    AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(context), image);

                    // Uri.encode escapes both ids before they are appended.
                    final String apiLink = AppUtils.newBuilder("https://payments.example/api/AEPSCashDepositDoTransaction.aspx?").append("&merchantTrnId=").append(Uri.encode(merchantTrnId)).append("&cdPkId=").append(Uri.encode(cdPkId)).toString();
                    // The transaction outcome goes only to these two listeners, which hold the
                    // fragment and the loader.
                    final StringRequest request = new StringRequest(Request.Method.GET, apiLink, new DoTransactionResponseListener(IciciCashDepositFragment.this, progressDialog), new DoTransactionErrorListener(IciciCashDepositFragment.this, progressDialog));
                    final RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(context);
                    request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(request);
                } else {
                    Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a new full-screen, cancelable dialog anchored at the bottom on each call and fills it
     * from the fields as they stand at that moment.
     */
    public void showReceiptDialog() {
        receiptDialog = new Dialog(context, R.style.MaterialDialogSheet);
        receiptDialog.setContentView(R.layout.receipit_icici_cash_deposit_transcation);
        receiptDialog.setCancelable(true);
        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        receiptDialog.show();

        TextView transactionAmount = receiptDialog.findViewById(R.id.txt_transcation_amount_icici_cd);
        TextView agentId = receiptDialog.findViewById(R.id.txt_agent_id_icici_cd);
        TextView agentName = receiptDialog.findViewById(R.id.txt_agent_name_icici_cd);
        TextView beneficiaryNameTxt = receiptDialog.findViewById(R.id.txt_beneficiary_name_icici_cd);
        TextView accountNumberTxt = receiptDialog.findViewById(R.id.txt_account_number_icici_cd);
        TextView customerMobileNumber = receiptDialog.findViewById(R.id.txt_customer_mobile_number_icici_cd);
        TextView rrnNumberTxt = receiptDialog.findViewById(R.id.txt_rrn_number_icici_cd);
        TextView merchantTxnId = receiptDialog.findViewById(R.id.txt_merchantTxnId_icici_cd);
        TextView dateAndTime = receiptDialog.findViewById(R.id.txt_date_and_time_icici_cd);

        // The builder starts with "₹ " and the amount is passed to be appended, so an amount of
        // "500" is set to read "₹ 500".
        AppUtils.appendAndSetText(AppUtils.newBuilder("₹ "), amount, transactionAmount);
        // The agent id and name come from static fields in ApiHelper, not from this fragment.
        agentId.setText(ApiHelper.memberId);
        agentName.setText(ApiHelper.memberName);
        beneficiaryNameTxt.setText(beneficiaryName);
        accountNumberTxt.setText(receiptAccountNumber);
        customerMobileNumber.setText(customerMobile);
        rrnNumberTxt.setText(rrnNumber);
        merchantTxnId.setText(merchantTrnId);
        dateAndTime.setText(dateTime);
    }

    /**
     * Checks the fields in order: mobile number, then account number, then amount. Only the first
     * failing field shows an error, and the other two are cleared so no stale message stays.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_process) {
            mobileNumber = AppUtils.textOf(mobileNumberEdit);
            accountNumber = AppUtils.textOf(accountNumberEdit);
            amount = AppUtils.textOf(amountEdit);

            if (mobileNumber.equalsIgnoreCase("")) {
                mobileNumberLayout.setError("Please Enter Mobile Number");
                accountNumberLayout.setErrorEnabled(false);
                amountLayout.setErrorEnabled(false);
                mobileNumberEdit.requestFocus();
            } else if (mobileNumber.length() < 10) {
                mobileNumberLayout.setError("Please Enter 10-Digit Mobile Number");
                accountNumberLayout.setErrorEnabled(false);
                amountLayout.setErrorEnabled(false);
                mobileNumberEdit.requestFocus();
            } else if (accountNumber.equalsIgnoreCase("")) {
                accountNumberLayout.setError("Please Enter Account Number");
                mobileNumberLayout.setErrorEnabled(false);
                amountLayout.setErrorEnabled(false);
                accountNumberEdit.requestFocus();
            } else if (amount.equalsIgnoreCase("")) {
                amountLayout.setError("Please Enter Amount");
                mobileNumberLayout.setErrorEnabled(false);
                accountNumberLayout.setErrorEnabled(false);
                amountEdit.requestFocus();
            } else {
                mobileNumberLayout.setErrorEnabled(false);
                accountNumberLayout.setErrorEnabled(false);
                amountLayout.setErrorEnabled(false);
                // The online check runs before the location work. On failure only a toast appears
                // and nothing is sent.
                if (ApiHelper.isOnline((Activity) context)) {
                    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // When GPS is off, the method opens location settings and stops. The user must
                    // tap process again after enabling it.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
                        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(i);
                    } else {
                        // A new tracker is made on every tap. If it reports no location, latitude
                        // and longitude keep their values from an earlier tap, or 0.0.
                        GpsTracker gpsTracker = new GpsTracker(context);
                        if (gpsTracker.locationFound == true) {
                            // lastLocation takes priority over the tracker's own coordinates when
                            // it exists. The null check keeps a found-but-empty fix from throwing.
                            if (gpsTracker.lastLocation != null) {
                                gpsTracker.latitude = gpsTracker.lastLocation.getLatitude();
                            }
                            latitude = gpsTracker.latitude;

                            if (gpsTracker.lastLocation != null) {
                                gpsTracker.longitude = gpsTracker.lastLocation.getLongitude();
                            }
                            longitude = gpsTracker.longitude;
                        }
                        // This second online check runs after the location step and shows the same
                        // toast on failure.
                        if (ApiHelper.isOnline((Activity) context)) {
                            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                            ImageView image = (ImageView) AppUtils.findViewInDialog(Color.TRANSPARENT, AppUtils.applyContentView(progressDialog, R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);
                            AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(context), image);

                            // Mobile number, account number, amount and the transaction id are
                            // encoded. Member id is appended raw. Coordinates are appended as Java
                            // double text, for example 12.9716.
                            final String apiLink = AppUtils.newBuilder("https://payments.example/api/AEPSCashDepositWithOTP.aspx?merchantUserName=").append(ApiHelper.memberId).append("&merchantPin=YOUR_MERCHANT_PIN&mobileNumber=").append(Uri.encode(mobileNumber)).append("&iin=508534&latitude=").append(latitude).append("&longitude=").append(longitude).append("&accountNumber=").append(Uri.encode(accountNumber)).append("&amount=").append(Uri.encode(amount)).append("&merchantTransactionId=").append(Uri.encode(randomTxnId)).toString();
                            // The deposit response and error listeners take the fragment and the
                            // loader, the same pattern as the OTP and pay requests.
                            final StringRequest request = new StringRequest(Request.Method.GET, apiLink, new CashDepositResponseListener(IciciCashDepositFragment.this, progressDialog), new CashDepositErrorListener(IciciCashDepositFragment.this, progressDialog));
                            final RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(context);
                            // Same 60-second timeout and default retry settings as the other two
                            // requests.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(request);
                        } else {
                            Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stored before onCreateView runs, so the view setup and every later handler can rely on
        // it.
        this.context = context;
    }

    /**
     * Only calls the superclass. No state is restored from savedInstanceState, so the fields start
     * over when the fragment is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
