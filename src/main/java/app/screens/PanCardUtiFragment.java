/*
 * Shows a menu of five tiles for a PAN card service and turns each tap into a network request, an
 * input dialog or a browser launch. Taps arrive in onClick. Before acting, it checks connectivity,
 * shows a transparent loader in progressDialog and queues a Volley GET request. The response and
 * error of that request go to separate listener objects that receive this fragment. The form
 * dialogs share the single dialog field: a tap stores a fresh Dialog there, then
 * showAddTokensDialog or showPanRequestDialog fills it with a layout, wires its buttons and passes
 * it to addToken or requestUtiPan, which hand it to their response listener. The customer form
 * values live in fields, so a reopened request form is prefilled with what was last submitted.
 */
package app.screens;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;

import app.operamoney.auth.ApiHelper;
import app.network.RequestQueueProvider;
import app.util.AppUtils;

/**
 * Implements View.OnClickListener itself so one onClick switch serves all five tiles. Its fields
 * are public, so anything holding this fragment can read and change them, including the listener
 * objects built with it.
 */
public class PanCardUtiFragment extends Fragment implements View.OnClickListener {

    /**
     * The five tiles of the menu layout, bound in onCreateView.
     */
    public RelativeLayout panRequestView, addTokensView, utiStatusView, tokenStatusView, psaPortalView;
    public ImageView closeImage;
    /**
     * Reassigned by every request, since each ProgressDialog.show call creates a new loader; only
     * the most recent one is reachable through this field.
     */
    public ProgressDialog progressDialog;
    /**
     * Form views are looked up again each time a dialog is filled, so they always refer to the
     * most recently inflated dialog.
     */
    public TextInputLayout customerNameLayout, locationLayout, contactPersonLayout, pincodeLayout, stateLayout;
    public TextInputLayout emailLayout, mobileLayout, checkTokenLayout, tokenNumberLayout;
    public TextInputEditText customerNameEdit, locationEdit, contactPersonEdit, pincodeEdit, stateEdit, emailEdit;
    public TextInputEditText mobileEdit, checkTokenEdit, tokenNumberEdit;
    public Button submitButton, checkTokenButton, addTokenButton;
    /**
     * One Dialog slot shared by all dialog flows; each tile tap that needs a dialog stores a new
     * instance here and drops the reference to the previous one.
     */
    public Dialog dialog;
    /**
     * Last submitted customer form values; an empty string means nothing saved yet, and
     * showPanRequestDialog copies back only the non-empty ones.
     */
    public String customerName = "", address = "", contactPerson = "", pinCode = "", state = "", email = "", mobile = "", checkTokenNumber = "";
    /**
     * Text last submitted from the add-token dialog, sent as no_of_token.
     */
    public String tokenNumber = "";
    public String pendingToken = "";
    // "True" when the add-token dialog was opened, empty when the status check was started
    public String addTokenFlag= "";
    public String uncheckedToken= "";

    /**
     * Empty public constructor, which Android needs to recreate the fragment after a configuration
     * change or process restart.
     */
    public PanCardUtiFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_pan_card_uti, container, false);

        panRequestView = view.findViewById(R.id.view_ripple);
        addTokensView = view.findViewById(R.id.view_ripple_2);
        utiStatusView = view.findViewById(R.id.view_ripple_3);
        tokenStatusView = view.findViewById(R.id.view_ripple_4);
        psaPortalView = view.findViewById(R.id.view_ripple_5);

        // All five tiles share this fragment as listener, so onClick tells them apart by view id.
        panRequestView.setOnClickListener(this);
        addTokensView.setOnClickListener(this);
        utiStatusView.setOnClickListener(this);
        tokenStatusView.setOnClickListener(this);
        psaPortalView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Every case except the token-status tile checks connectivity first, and when offline it
        // shows the offline toast instead of acting. The token-status tile opens its dialog
        // without any check.
        switch (v.getId()) {
            case R.id.view_ripple:
                // Stored before the request is sent because showPanRequestDialog uses this field
                // without creating a Dialog, so one must already be there by the time that method
                // runs.
                dialog = new Dialog(getActivity());
                if (ApiHelper.isOnline(getActivity())) {
                    // Uses null title and message with indeterminate true. The content is then
                    // replaced by a custom loader layout on a transparent window, so only the
                    // image Glide loads into it is visible.
                    progressDialog = ProgressDialog.show(getContext(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    AppUtils.setWindowBackgroundColor(Color.TRANSPARENT, progressDialog.getWindow());
                    ImageView mImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(this).load(R.drawable.asclate_mini).into(mImageView);
                    Request<String> stringRequest;
                    RequestQueue queue;
                    String url;
                    // Only the member id is sent. The reply goes to UtiDetailResponseListener and
                    // failures go to UtiDetailErrorListener, both built with this fragment.
                    url = "https://paysite.example/api/utidetail.aspx?member_id=" + ApiHelper.memberId;

                    stringRequest = new StringRequest(Request.Method.GET, url,
                            new UtiDetailResponseListener(this), new UtiDetailErrorListener(this));
                    queue = RequestQueueProvider.getRequestQueue(getContext());
                    // Replaces Volley's initial timeout with 60000 ms but keeps the default retry
                    // count and backoff multiplier. With Volley's defaults of one retry and
                    // multiplier 1, a stalled request waits about 60 s, then retries once with the
                    // timeout grown to 120 s.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    // Returns at once; the result arrives later through the listeners.
                    queue.add(stringRequest);
                } else
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                break;
            case R.id.view_ripple_2:
                // Set before the online check, so it reads "True" even when the offline toast is
                // shown instead of the dialog.
                addTokenFlag = "True";
                dialog = new Dialog(getActivity());
                if (ApiHelper.isOnline(getActivity())) {
                    showAddTokensDialog();
                } else
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                break;
            case R.id.view_ripple_3:
            {
                addTokenFlag = "";
                if (ApiHelper.isOnline(getActivity())) {
                    progressDialog = ProgressDialog.show(getContext(), null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    AppUtils.setWindowBackgroundColor(Color.TRANSPARENT, progressDialog.getWindow());
                    ImageView mImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(this).load(R.drawable.asclate_mini).into(mImageView);

                    // No dialog is created for this check; the response goes to
                    // UtiStatusCheckResponseListener, which receives only this fragment.
                    Request<String> stringRequest = new StringRequest(Request.Method.GET,
                            "https://paysite.example/api/checkutistatusapi.aspx?member_id=" + ApiHelper.memberId,
                            new UtiStatusCheckResponseListener(this), new UtiStatusCheckErrorListener(this));
                    RequestQueue queue = RequestQueueProvider.getRequestQueue(getContext());
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(stringRequest);
                } else
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                break;
            }

            case R.id.view_ripple_4:
                dialog = new Dialog(getActivity());
                // Built inline rather than through a helper. setCancelable(false) stops back
                // presses and outside taps from closing it, leaving the close image to dismiss it.
                dialog.setContentView(R.layout.checktokenstatus_dialog);
                dialog.setCancelable(false);

                checkTokenLayout = dialog.findViewById(R.id.til_token_number_check);
                checkTokenEdit = dialog.findViewById(R.id.edt_token_number_check);
                checkTokenButton = dialog.findViewById(R.id.btn_check_token);
                closeImage = dialog.findViewById(R.id.img_close);

                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the dialog field when tapped, so it dismisses whatever Dialog the
                        // field holds at that moment.
                        dialog.dismiss();
                    }
                });
                // Reading and checking the entered token happen in CheckTokenSubmitListener, which
                // is given this fragment.
                checkTokenButton.setOnClickListener(new CheckTokenSubmitListener(this));
                dialog.show();
                break;
            case R.id.view_ripple_5:
            {
                if (ApiHelper.isOnline(getActivity())) {
                    // An implicit VIEW intent with CATEGORY_BROWSABLE opens the portal page in a
                    // browser app. startActivity throws ActivityNotFoundException if no installed
                    // app can handle it.
                    Intent browserIntent = new Intent();
                    browserIntent.setAction(Intent.ACTION_VIEW);
                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    browserIntent.setData(Uri.parse("https://www.psaonline.utiitsl.com/psaonline/"));
                    startActivity(browserIntent);
                } else
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * Expects the dialog field to already hold a Dialog, as onClick sets it just before calling.
     * Fills that Dialog with the add-token layout, makes it non-cancelable and shows it, leaving
     * the network call to addToken.
     */
    public void showAddTokensDialog() {
        dialog.setContentView(R.layout.addtokens_dialog);
        dialog.setCancelable(false);

        tokenNumberLayout = dialog.findViewById(R.id.til_token_number);
        tokenNumberEdit = dialog.findViewById(R.id.edt_token_number);
        addTokenButton = dialog.findViewById(R.id.btn_add_token);
        closeImage = dialog.findViewById(R.id.img_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        addTokenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows an error and refocuses the field instead of sending. Any
                // non-empty text that textOf returns is sent as it is.
                tokenNumber = AppUtils.textOf(tokenNumberEdit);
                if (tokenNumber.equalsIgnoreCase("")) {
                    tokenNumberLayout.setError("Enter Token Number");
                    tokenNumberEdit.requestFocus();
                } else {
                    // Clears an error left over from an earlier empty attempt.
                    tokenNumberLayout.setErrorEnabled(false);
                    // Connectivity is checked again at submit time, because the network may have
                    // dropped while the dialog was open.
                    if (ApiHelper.isOnline(getActivity()))
                        addToken(tokenNumber, dialog);
                    else
                        Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the loader and sends the entered text as no_of_token. Uri.encode escapes spaces and
     * '&', so input "5 &x" goes out as "5%20%26x" and cannot split the query. The dialog is handed
     * to AddTokenResponseListener together with this fragment, while the error listener gets only
     * the fragment.
     */
    private void addToken(String tokenNumber, Dialog dialog) {

        progressDialog = ProgressDialog.show(getContext(), null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        AppUtils.setWindowBackgroundColor(Color.TRANSPARENT, progressDialog.getWindow());
        ImageView mImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
        Glide.with(this).load(R.drawable.asclate_mini).into(mImageView);

        Request<String> stringRequest = new StringRequest(Request.Method.GET,
                "https://paysite.example/api/addtokenapi.aspx?member_id=" + ApiHelper.memberId
                        + "&" + "no_of_token=" + Uri.encode(tokenNumber),
                new AddTokenResponseListener(this, dialog), new AddTokenErrorListener(this));
        RequestQueue queue = RequestQueueProvider.getRequestQueue(getContext());
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Fills the shared dialog with the registration form, prefills it from the saved fields and
     * validates on submit before calling requestUtiPan. It uses the dialog field as it is, so a
     * Dialog must already be stored there, as the pan request tile does before its detail request.
     */
    public void showPanRequestDialog() {
        dialog.setContentView(R.layout.request_uti_pan_dialog);
        dialog.setCancelable(false);


        customerNameLayout = dialog.findViewById(R.id.til_customer_name);
        locationLayout = dialog.findViewById(R.id.til_location);
        contactPersonLayout = dialog.findViewById(R.id.til_contact_person);
        pincodeLayout = dialog.findViewById(R.id.til_pincode);
        stateLayout = dialog.findViewById(R.id.til_state);
        emailLayout = dialog.findViewById(R.id.til_email);
        mobileLayout = dialog.findViewById(R.id.til_mobile);

        customerNameEdit = dialog.findViewById(R.id.edt_customer_name);
        locationEdit = dialog.findViewById(R.id.edt_location);
        contactPersonEdit = dialog.findViewById(R.id.edt_contact_person);
        pincodeEdit = dialog.findViewById(R.id.edt_pincode);
        stateEdit = dialog.findViewById(R.id.edt_state);
        emailEdit = dialog.findViewById(R.id.edt_email);
        mobileEdit = dialog.findViewById(R.id.edt_mobile);

        submitButton = dialog.findViewById(R.id.btn_submit);
        closeImage = dialog.findViewById(R.id.img_close);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Only non-empty saved values are written back, so a form reopened after a submit shows
        // the earlier entries and leaves unsaved fields untouched.
        if (!customerName.equalsIgnoreCase(""))
            customerNameEdit.setText(customerName);
        if (!address.equalsIgnoreCase(""))
            locationEdit.setText(address);
        if (!contactPerson.equalsIgnoreCase(""))
            contactPersonEdit.setText(contactPerson);
        if (!pinCode.equalsIgnoreCase(""))
            pincodeEdit.setText(pinCode);
        if (!state.equalsIgnoreCase(""))
            stateEdit.setText(state);
        if (!email.equalsIgnoreCase(""))
            emailEdit.setText(email);
        if (!mobile.equalsIgnoreCase(""))
            mobileEdit.setText(mobile);



        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value is saved before validation, so even a failed submit keeps what was
                // typed for the next time the form opens.
                customerName = AppUtils.textOf(customerNameEdit);
                address = AppUtils.textOf(locationEdit);
                contactPerson = AppUtils.textOf(contactPersonEdit);
                pinCode = AppUtils.textOf(pincodeEdit);
                state = AppUtils.textOf(stateEdit);
                email = AppUtils.textOf(emailEdit);
                mobile = AppUtils.textOf(mobileEdit);

                // Checks run in form order and stop at the first failure. That field's layout gets
                // the error and the focus, and every other layout has its error turned off, so at
                // most one error shows. Length checks set only a lower bound: PIN "56001" (5
                // chars) fails and "5600011" (7) passes, and mobile "98765" fails the 10-character
                // check.
                if (customerName.equalsIgnoreCase("")) {
                    customerNameLayout.setError("Enter Customer Name");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    customerNameEdit.requestFocus();
                } else if (address.equalsIgnoreCase("")) {
                    locationLayout.setError("Enter Address");
                    customerNameLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    locationEdit.requestFocus();
                } else if (contactPerson.equalsIgnoreCase("")) {
                    contactPersonLayout.setError("Enter Contact Person Name");
                    locationLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    contactPersonEdit.requestFocus();
                } else if (pinCode.equalsIgnoreCase("")) {
                    pincodeLayout.setError("Enter PIN Code");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    pincodeEdit.requestFocus();
                } else if (pinCode.length() < 6) {
                    pincodeLayout.setError("Enter 6-Digit PIN Code");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    pincodeEdit.requestFocus();
                } else if (state.equalsIgnoreCase("")) {
                    stateLayout.setError("Enter State");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    stateEdit.requestFocus();
                } else if (email.equalsIgnoreCase("")) {
                    emailLayout.setError("Enter Email ID");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    emailEdit.requestFocus();
                } else if (mobile.equalsIgnoreCase("")) {
                    mobileLayout.setError("Enter Mobile Number");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    mobileEdit.requestFocus();
                } else if (mobile.length() < 10) {
                    mobileLayout.setError("Enter 10-Digit Mobile Number");
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    customerNameLayout.setErrorEnabled(false);
                    mobileEdit.requestFocus();
                } else {
                    // Clears all errors before sending so none stay visible while the request
                    // runs.
                    customerNameLayout.setErrorEnabled(false);
                    locationLayout.setErrorEnabled(false);
                    contactPersonLayout.setErrorEnabled(false);
                    pincodeLayout.setErrorEnabled(false);
                    stateLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);

                    // Connectivity is rechecked at submit time, as in the add-token dialog.
                    if (ApiHelper.isOnline(getActivity()))
                        requestUtiPan(customerName, address, contactPerson, pinCode, state, email, mobile, dialog);
                    else
                        Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the loader and sends all seven form values as query parameters of one GET request. The
     * form dialog goes to UtiRegistrationResponseListener together with this fragment, and the
     * error listener gets only the fragment.
     */
    void requestUtiPan(String customerName, String address, String contactPerson, String pinCode, String state,
                       String email, String mobile, Dialog dialog) {

        progressDialog = ProgressDialog.show(getContext(), null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        AppUtils.setWindowBackgroundColor(Color.TRANSPARENT, progressDialog.getWindow());
        ImageView mImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
        Glide.with(this).load(R.drawable.asclate_mini).into(mImageView);

        // Each user value passes through Uri.encode, so a name like "A & B" becomes "A%20%26%20B"
        // and stays one parameter. The member id is appended as it is. Parameter names use this
        // endpoint's capitalization, such as Member_id rather than member_id.
        String url = "https://paysite.example/api/utiregiapi.aspx?Member_id=" + ApiHelper.memberId + "&Customer_Name=" +
                Uri.encode(customerName) + "&Address=" + Uri.encode(address) + "&Contact_Person_Name=" + Uri.encode(contactPerson) +
                "&Pin_Code=" + Uri.encode(pinCode) + "&State=" + Uri.encode(state) + "&Email_Id=" + Uri.encode(email) +
                "&Mobile_No=" + Uri.encode(mobile);
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
                new UtiRegistrationResponseListener(this, dialog), new UtiRegistrationErrorListener(this));
        RequestQueue queue = RequestQueueProvider.getRequestQueue(getContext());
        // Same 60-second timeout policy as the other requests in this fragment.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

}
