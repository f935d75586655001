/*
 * Shows a list of bank beneficiaries and drives two flows from each row: a money transfer and a
 * delete. Binding fills the name, account and IFSC text and rebuilds parallel arrays of every
 * item's fields, which the row click handlers index by adapter position. Send opens a transfer
 * dialog whose buttons go to listener objects given the adapter. showOtpDialog then swaps that
 * dialog for an OTP prompt, VerifyOtpListener asks for confirmation, and ConfirmTransferListener
 * posts the transfer. Delete asks for confirmation and sends a GET with the row's reference id.
 * The dialogs and their widgets live in public adapter fields that each step reads and reassigns,
 * so the steps must run in this order.
 */
package app.remit.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.john.waveview.WaveView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;

import app.operamoney.auth.ApiHelper;
import app.network.RequestQueueProvider;
import app.pid.BeneficiaryItem;
import app.screens.TransferErrorListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the activity for the online checks and some dialogs, and the context for inflation,
 * toasts, Glide and the request queue.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> {

    public Activity activity;
    /**
     * Copied from the row whose send button was tapped last; every tap overwrites them before the
     * transfer dialog is filled.
     */
    public String selectedName = "",selectedIfsc= "",referenceId = "",selectedAccount = "";
    public Context context;
    public List<BeneficiaryItem> beneficiaries;
    /**
     * Parallel arrays: index i in each holds that field of beneficiaries.get(i), so one position
     * reads one item's name, account, IFSC and reference id.
     */
    public String[] beneficiaryNames,accountNumbers,ifscCodes,referenceIds;

    /**
     * Each dialog field points at the dialog created most recently for its step. Later steps
     * dismiss dialogs through these fields, so creating a new dialog replaces the reference to the
     * earlier one.
     */
    public AlertDialog transferDialog,otpDialog,processingDialog,confirmDialog;
    public ShimmerTextView dialogNameText;
    public Shimmer dialogShimmer;
    public TextView dialogIfscText,dialogAccountText;
    public TextInputLayout amountLayout;
    public TextInputEditText amountField;
    public Button cancelButton,transferButton;
    /**
     * Assigned in each view holder's constructor and reused by ConfirmTransferListener to build
     * the processing dialog.
     */
    public AlertDialog.Builder dialogBuilder;

    @Override
    public void onBindViewHolder(
            final BeneficiaryViewHolder viewHolder,
            final int position) {
        final BeneficiaryItem person = beneficiaries.get(position);
        // The slide-in animation restarts on every bind, including when a recycled row scrolls
        // back into view.
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        viewHolder.itemLayout.startAnimation(animation);
        // An empty field leaves its text view untouched, so a recycled row keeps the text of the
        // item it showed before.
        if (!person.name.equalsIgnoreCase("")){
            viewHolder.nameText.setText(person.name);
        }
        if (!person.accountNumber.equalsIgnoreCase("")){
            viewHolder.accountText.setText("Account Number : " + person.accountNumber);
        }
        if (!person.ifscCode.equalsIgnoreCase("")){
            viewHolder.ifscText.setText("IFSC Code : " + person.ifscCode);
        }
        // The arrays are rebuilt for the whole list on each bind, so their length matches
        // beneficiaries.size() as of the latest bind. With 3 items, binding any one row fills
        // indexes 0 to 2.
        beneficiaryNames = new String[beneficiaries.size()];
        accountNumbers = new String[beneficiaries.size()];
        ifscCodes = new String[beneficiaries.size()];
        referenceIds = new String[beneficiaries.size()];
        for (int i=0;i<beneficiaries.size(); i++){
            beneficiaryNames[i] = beneficiaries.get(i).name;
            accountNumbers[i] = beneficiaries.get(i).accountNumber;
            ifscCodes[i] = beneficiaries.get(i).ifscCode;
            referenceIds[i] = beneficiaries.get(i).referenceId;
        }
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(
            ViewGroup viewGroup,
            int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.benificiary_list_single_item, null);
        // The holder's constructor wires both click handlers once, so they read the position when
        // clicked rather than when bound.
        return new BeneficiaryViewHolder(view,context,beneficiaries);
    }

    public BeneficiaryAdapter(
            Context context,
            List<BeneficiaryItem> beneficiaries, Activity activity) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    /**
     * Non-static, so its listeners can read and assign the adapter's arrays, dialog fields and
     * selected values directly.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {

        public TextView accountText, ifscText;
        public Button sendMoneyButton;
        public ShimmerTextView nameText;
        public List<BeneficiaryItem> beneficiaries;
        public LinearLayout itemLayout;
        public Shimmer nameShimmer;
        public ImageView deleteImage;

        public BeneficiaryViewHolder(View view, Context context, List<BeneficiaryItem> beneficiaries) {
            super(view);
            this.beneficiaries = beneficiaries;
            itemLayout = view.findViewById(R.id.lay_benificiary_list);
            nameText = view.findViewById(R.id.txt_benificiary_name);
            sendMoneyButton = view.findViewById(R.id.btn_send_money);
            accountText = view.findViewById(R.id.txt_bank_account_number);
            ifscText = view.findViewById(R.id.txt_ifsc_code);
            deleteImage = view.findViewById(R.id.img_delete_dmt);

            // Each row starts its own shimmer on the name view once, when the holder is created,
            // not on every bind.
            nameShimmer = new Shimmer();
            nameShimmer.start(nameText);
            // Replaces the adapter-wide builder each time a holder is created; the builder from
            // the last created holder is the one used for processing dialogs.
            dialogBuilder = new AlertDialog.Builder(context);

            sendMoneyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the online check fails, both row handlers only show the offline toast.
                    if (ApiHelper.isOnline(activity)){
                        // position of this row in the adapter
                        int position = getAdapterPosition();
                        // The position indexes the arrays built in onBindViewHolder, so the dialog
                        // shows the item now at this row's adapter position.
                        selectedName = beneficiaryNames[position];
                        selectedAccount = accountNumbers[position];
                        selectedIfsc = ifscCodes[position];

                        LayoutInflater inflater = LayoutInflater.from(context);
                        View dialogView = inflater.inflate(R.layout.money_transfer_dialog_layout, null);

                        dialogNameText = dialogView.findViewById(R.id.txt_benificiary_name_dialog);
                        dialogIfscText = dialogView.findViewById(R.id.txt_ifsc_code_dialog);
                        dialogAccountText = dialogView.findViewById(R.id.txt_bank_account_number);
                        amountLayout = dialogView.findViewById(R.id.til_amount);
                        amountField = dialogView.findViewById(R.id.edt_amount);
                        cancelButton = dialogView.findViewById(R.id.btn_cancel);
                        transferButton = dialogView.findViewById(R.id.btn_transfer);

                        // The dialog's name shimmer only starts when there is a name to show.
                        if (!selectedName.equalsIgnoreCase("")){
                            dialogNameText.setText(selectedName);
                            dialogShimmer = new Shimmer();
                            dialogShimmer.start(dialogNameText);
                        }
                        if (!selectedAccount.equalsIgnoreCase("")){
                            dialogAccountText.setText("Account Number : "+selectedAccount);
                        }
                        if (!selectedIfsc.equalsIgnoreCase("")){
                            dialogIfscText.setText("IFSC Code : "+selectedIfsc);
                        }

                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(dialogView);
                        // Not cancelable, so back presses and taps outside do not close it and the
                        // dialog's own buttons are the only way out.
                        alertDialogBuilder.setCancelable(false);
                        transferDialog = alertDialogBuilder.create();
                        transferDialog.show();

                        // The listener receives the current String references. A later tap on
                        // another row reassigns the adapter's selected fields but not the values
                        // this listener already holds.
                        transferButton.setOnClickListener(new TransferButtonListener(BeneficiaryAdapter.this, selectedName, selectedIfsc, selectedAccount));

                        cancelButton.setOnClickListener(new TransferCancelListener(BeneficiaryAdapter.this));

                    }else {
                        Toast.makeText(context, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApiHelper.isOnline(activity)) {
                        // Captured when the delete icon is tapped and used later, when Yes is
                        // tapped, to read the reference id from referenceIds.
                        final int position = getAdapterPosition();
                        final AlertDialog.Builder alertDialogBuilder =
                                new AlertDialog.Builder(activity);
                        alertDialogBuilder.setMessage("Do you want to delete this Banificiary.");
                        alertDialogBuilder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int id) {

                                        final String referenceId = referenceIds[position];
                                        // An indeterminate progress dialog whose content is
                                        // replaced by a custom loader layout; the transparent
                                        // window background leaves only the loader visible.
                                        final ProgressDialog progressDialog = ProgressDialog
                                                .show(context,
                                                        null,
                                                        null,
                                                        true);
                                        progressDialog.setContentView(R.layout.custom_loader);
                                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        final ImageView loaderImage = progressDialog
                                                .findViewById(R.id.gif_img_custom_loader);
                                        Glide.with(context)
                                                .load(R.drawable.asclate_mini)
                                                .into((loaderImage));

                                        // The delete is a GET whose query string carries the
                                        // member id, the transfer mobile number and the row's
                                        // reference id.
                                        String url = new StringBuilder()
                                                .append("https://remit.example/api/deletemoneybeni.aspx?Member_Id=")
                                                .append(ApiHelper.memberId)
                                                .append("&Mobile_Number=")
                                                .append(ApiHelper.transferMobile)
                                                .append("&Refrence_Id=")
                                                .append(referenceId)
                                                .toString();
                                        final Request request = new StringRequest(
                                                Request.Method.GET,
                                                url,
                                                new DeleteResponseListener(BeneficiaryAdapter.this, progressDialog),
                                                new DeleteErrorListener(BeneficiaryAdapter.this, progressDialog));
                                        RequestQueue queue = RequestQueueProvider.getRequestQueue(context);
                                        // DefaultRetryPolicy(60000, 1, 1.0f) allows one retry. The
                                        // timeout grows by itself times the multiplier, so the
                                        // first try waits 60 s and the retry 120 s, about 180 s in
                                        // all before the error listener runs.
                                        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                                        queue.add(request);
                                    }
                                });

                        // The No handler is empty; AlertDialog dismisses itself after any of its
                        // buttons is pressed, so No just closes the prompt.
                        alertDialogBuilder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }else {
                        Toast.makeText(context, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public TextInputEditText otpField;
    public TextInputLayout otpLayout;
    public Button cancelOtpButton, verifyOtpButton;
    /**
     * Written by VerifyOtpListener on each verify tap and read by ConfirmTransferListener when the
     * transfer is confirmed.
     */
    public String otpValue;
    /**
     * Dismisses the given transfer dialog before showing the OTP prompt, and hands the transfer
     * details to a VerifyOtpListener on the verify button. The prompt is stored in otpDialog so
     * later steps can dismiss it.
     */
    public void showOtpDialog(String beneficiaryName, String amount, String ifscCode, String accountNumber, AlertDialog transferDialog) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog = inflater.inflate(R.layout.dialog_otp_dmt_layout, null);

        otpLayout = dialog.findViewById(R.id.til_otp_dmt);
        otpField = dialog.findViewById(R.id.edt_otp_dmt);
        cancelOtpButton = dialog.findViewById(R.id.btn_cancel_otp_dmt);
        verifyOtpButton = dialog.findViewById(R.id.btn_verify_otp_dmt);

        transferDialog.dismiss();

        // Any edit clears the error that VerifyOtpListener sets when the field is submitted empty.
        otpField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                otpLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(dialog);
        // Not cancelable. Cancel only dismisses the prompt, so the transfer is dropped without any
        // request being sent.
        alertDialogBuilder.setCancelable(false);
        otpDialog = alertDialogBuilder.create();
        otpDialog.show();

        cancelOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });

        verifyOtpButton.setOnClickListener(new VerifyOtpListener(BeneficiaryAdapter.this,transferDialog,beneficiaryName,amount,ifscCode,accountNumber));

    }

    /**
     * Checks the OTP field and asks for a final confirmation, keeping the transfer details so the
     * nested confirm listener can build the request from them.
     */
    public class VerifyOtpListener implements View.OnClickListener{

        private final BeneficiaryAdapter adapter;
        private final AlertDialog transferDialog;
        private final String beneficiaryName;
        private final String amount;
        private final String ifscCode;
        private final String accountNumber;

        public VerifyOtpListener(BeneficiaryAdapter adapter, AlertDialog transferDialog, String beneficiaryName, String amount, String ifscCode, String accountNumber) {
            this.adapter = adapter;
            this.transferDialog = transferDialog;
            this.beneficiaryName = beneficiaryName;
            this.amount = amount;
            this.ifscCode = ifscCode;
            this.accountNumber = accountNumber;
        }

        @Override
        public void onClick(View v) {
            // Stored on the adapter rather than locally because ConfirmTransferListener reads
            // adapter.otpValue. A blank entry stops here with an error and focus on the field.
            otpValue = otpField.getText().toString();
            if (otpValue.equalsIgnoreCase("")){
                otpLayout.setError("Please Enter OTP");
                otpField.requestFocus();
            }else {
                otpLayout.setErrorEnabled(false);
                // If offline at this point, a toast is shown and the OTP dialog stays open so the
                // code can be submitted again.
                if (ApiHelper.isOnline(activity)){
                    final AlertDialog.Builder alertDialogBuilder =
                            new AlertDialog.Builder(context);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Are you sure, You want to make this transaction");
                    alertDialogBuilder.setPositiveButton("Yes",
                            new ConfirmTransferListener(this));

                    alertDialogBuilder.setNegativeButton("No",
                            new CancelTransferListener(this));

                    confirmDialog = alertDialogBuilder.create();
                    confirmDialog.show();
                }else {
                    Toast.makeText(activity, activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * On No, only the confirmation prompt closes; the OTP dialog stays open with the code
         * still entered.
         */
        public class CancelTransferListener implements DialogInterface.OnClickListener {

            private final VerifyOtpListener verifyListener;

            public CancelTransferListener(VerifyOtpListener verifyListener) {
                this.verifyListener = verifyListener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                verifyListener.adapter.confirmDialog.dismiss();
            }
        }

        /**
         * Runs on Yes: it closes the OTP dialog, shows a non-cancelable processing dialog and
         * queues the transfer request.
         */
        public class ConfirmTransferListener implements DialogInterface.OnClickListener {

            private final VerifyOtpListener verifyListener;

            public ConfirmTransferListener(VerifyOtpListener verifyListener) {
                this.verifyListener = verifyListener;
            }

            public void onClick(DialogInterface dialog, int id) {

                verifyListener.adapter.otpDialog.dismiss();
                VerifyOtpListener listener = verifyListener;
                BeneficiaryAdapter adapter = listener.adapter;
                String beneficiaryName = listener.beneficiaryName;
                String amount = listener.amount;
                String ifscCode = listener.ifscCode;
                String accountNumber = listener.accountNumber;
                AlertDialog transferDialog = listener.transferDialog;
                String otp = adapter.otpValue;

                LayoutInflater inflater = LayoutInflater.from(adapter.context);
                View dialogLayout = inflater.inflate(R.layout.timer_money_dialog_layout, null);

                WaveView waveView = dialogLayout.findViewById(R.id.progressBar_wave);

                // Setting the timer layout on the shared builder replaces the view from any
                // earlier transfer before a new processingDialog is created.
                adapter.dialogBuilder.setView(dialogLayout);
                adapter.dialogBuilder.setCancelable(false);

                adapter.processingDialog = adapter.dialogBuilder.create();
                adapter.processingDialog.show();

                // Only spaces in the two names are replaced, e.g. "first last" becomes
                // "first%20last"; every other value goes into the URL as it is.
                String name = beneficiaryName.replaceAll(" ", "%20");
                String cName = ApiHelper.customerName.replaceAll(" ", "%20");

                // The query carries the member id, IFSC code, account number, transfer mobile,
                // amount, customer name, beneficiary name, the OTP read from otpValue and the
                // referral code, in that order.
                StringBuilder builder = new StringBuilder("https://remit.example/api/amounttransfer.aspx?memberid=")
                        .append(ApiHelper.memberId);
                builder.append("&IFSC_Code=")
                        .append(ifscCode)
                        .append("&Account_No=");
                builder.append(accountNumber)
                        .append("&Mobile_no=");
                builder.append(ApiHelper.transferMobile)
                        .append("&Amount=")
                        .append(amount)
                        .append("&Customer_name=");
                builder.append(cName)
                        .append("&Beneficiary_name=")
                        .append(name)
                        .append("&OTP=");
                String url = builder.append(otp)
                        .append("&referral_code=")
                        .append(ApiHelper.referralCode)
                        .toString();

                // A POST whose getParams override adds one tpass form field, which Volley sends in
                // the request body apart from the URL query values.
                final Request request = new StringRequest(
                        Request.Method.POST,
                        url,
                        new TransferResponseListener(adapter, transferDialog),
                        new TransferErrorListener(adapter)) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("tpass", ApiHelper.password);
                        return params;
                    }
                };
                RequestQueue queue = RequestQueueProvider.getRequestQueue(adapter.context);
                // Same retry policy as the delete request: one retry, so up to about 180 s before
                // the error listener runs.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                queue.add(request);

                // The confirmation prompt is dismissed only after the request is queued; the
                // processing dialog stays on screen.
                verifyListener.adapter.confirmDialog.dismiss();
            }
        }
    }
}
