/*
 * Shows the distributor's saved bank account and a form for adding or replacing it, backed by two
 * POST requests on a shared Volley queue. On view creation loadBankDetails fetches the record,
 * copies its six values into the instance strings and picks the details layout or the form. The
 * same strings fill the read-only text views and, through populateInputs, pre-fill the form when
 * the user opens it. Submitting validates the typed values, posts them, and on a True reply
 * switches back to the details tab and calls loadBankDetails again. Both requests show the same
 * animated loader, use a 60 second timeout and build their query strings with encodeQueryValue.
 */
package app.screens;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

/**
 * One onClick method serves both tabs and both buttons, telling them apart by view id.
 */
public class AddSelfBankFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public TextView bankDetailsTab, addBankTab, accountNumberView, accountHolderNameView, bankNameView,
            ifscCodeView, accountTypeView, branchNameView;
    public Button updateBankButton, submitButton;
    public RelativeLayout bankDetailsLayout, errorLayout;
    public LinearLayout addBankLayout;

    public TextInputLayout bankNameLayout, branchNameLayout, accountHolderNameLayout,
            accountNumberLayout, ifscCodeLayout;
    public TextInputEditText bankNameInput, branchNameInput, accountHolderNameInput, accountNumberInput,
            ifscCodeInput;

    public SearchableSpinner accountTypeSpinner;
    /**
     * Position 0 is a placeholder label that submit rejects; the chosen label text itself is sent
     * as Acc_Type.
     */
    public String[] accountTypes = {
            "Select Account Type",
            "Saving Account",
            "Current Account"
    };
    public ArrayAdapter accountTypeAdapter;
    /**
     * Shared between the load reply, the submit handler, populateInputs and the request builder.
     * loadBankDetails fills them from the server, submit overwrites the five text values with what
     * was typed, and an empty string means no value is known.
     */
    public String accountNumber = "", accountHolderName = "", bankName = "", ifscCode = "", accountType = "",
            branchName = "";
    /**
     * Empty until the first load reply arrives. loadBankDetails sets "false" when the server
     * returns a record (Status True) and "true" when it does not (Status False). Only "true" makes
     * the details tab show the error layout, so an empty value, for example after a failed load,
     * still shows the details layout.
     */
    public String hasSavedBank = "";

    public AddSelfBankFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_distributer_add_self_bank, container, false);

        bankDetailsTab = v.findViewById(R.id.txt_bank_details_add_self_bank);
        addBankTab = v.findViewById(R.id.txt_add_bank_add_self_bank);
        accountNumberView = v.findViewById(R.id.txt_account_number_distributer_add_self_bank);
        accountHolderNameView = v.findViewById(R.id.txt_account_holder_name_distributer_add_self_bank);
        bankNameView = v.findViewById(R.id.txt_bank_name_distributer_add_self_bank);
        ifscCodeView = v.findViewById(R.id.txt_ifsc_code_distributer_add_self_bank);
        accountTypeView = v.findViewById(R.id.txt_account_type_distributer_add_self_bank);
        branchNameView = v.findViewById(R.id.txt_branch_name_distributer_add_self_bank);
        updateBankButton = v.findViewById(R.id.btn_update_bank);
        bankDetailsLayout = v.findViewById(R.id.lay_bank_details);
        errorLayout = v.findViewById(R.id.lay_error_view);
        addBankLayout = v.findViewById(R.id.lay_add_bank);

        bankNameLayout = v.findViewById(R.id.til_bank_name_add_self_bank);
        branchNameLayout = v.findViewById(R.id.til_branch_name_add_self_bank);
        accountHolderNameLayout = v.findViewById(R.id.til_account_holder_name_add_self_bank);
        accountNumberLayout = v.findViewById(R.id.til_account_number_add_self_bank);
        ifscCodeLayout = v.findViewById(R.id.til_ifsc_code_add_self_bank);

        bankNameInput = v.findViewById(R.id.edt_bank_name_add_self_bank);
        branchNameInput = v.findViewById(R.id.edt_branch_name_add_self_bank);
        accountHolderNameInput = v.findViewById(R.id.edt_account_holder_name_add_self_bank);
        accountNumberInput = v.findViewById(R.id.edt_account_number_add_self_bank);
        ifscCodeInput = v.findViewById(R.id.edt_ifsc_code_add_self_bank);

        submitButton = v.findViewById(R.id.btn_submit_add_self_bank);

        accountTypeSpinner = v.findViewById(R.id.sp_account_type_add_self_bank);
        // The same dropdown row layout is used for the three account type labels.
        accountTypeAdapter = new ArrayAdapter(getActivity(),
                R.layout.support_simple_spinner_dropdown_item, accountTypes);
        accountTypeSpinner.setAdapter(accountTypeAdapter);
        accountTypeSpinner.setTitle("Select Account Type");

        // Runs asynchronously, so clicks made before the reply arrives see the shared strings
        // still empty and hasSavedBank still "".
        loadBankDetails();

        accountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the label string, not the position. Choosing position 0 stores "Select
                // Account Type", which the submit check treats the same as no choice.
                accountType = accountTypes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        bankDetailsTab.setOnClickListener(this);
        addBankTab.setOnClickListener(this);
        updateBankButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The update button and the add tab do the same thing: show the form, mark the add tab
            // as selected, and pre-fill the inputs from the last loaded values.
            case R.id.btn_update_bank:
            case R.id.txt_add_bank_add_self_bank:
                bankDetailsLayout.setVisibility(View.GONE);
                addBankLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);

                bankDetailsTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                addBankTab.setBackgroundColor(getResources().getColor(R.color.secondaryColor));

                // Copies only non-empty values and leaves the account type spinner alone, so the
                // user must pick a type again before submitting.
                populateInputs();
                break;

            case R.id.txt_bank_details_add_self_bank:
                // "true" here means the last load reported no saved record, so the error layout is
                // shown instead of an empty details panel.
                if (hasSavedBank.equalsIgnoreCase("true")) {
                    errorLayout.setVisibility(View.VISIBLE);
                    bankDetailsLayout.setVisibility(View.GONE);
                    addBankLayout.setVisibility(View.GONE);
                } else {
                    bankDetailsLayout.setVisibility(View.VISIBLE);
                    addBankLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                }

                // The selected tab takes secondaryColor and the other takes colorPrimary, the
                // reverse of the form case above.
                bankDetailsTab.setBackgroundColor(getResources().getColor(R.color.secondaryColor));
                addBankTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;

            case R.id.btn_submit_add_self_bank:
                // The typed values replace the loaded ones in the shared strings before
                // validation. A later populateInputs, or a failed submit, therefore keeps what the
                // user typed.
                accountNumber = accountNumberInput.getText().toString();
                accountHolderName = accountHolderNameInput.getText().toString();
                bankName = bankNameInput.getText().toString();
                ifscCode = ifscCodeInput.getText().toString();
                branchName = branchNameInput.getText().toString();

                // The checks run in a fixed order and only the first failure is reported. For
                // example, with a type chosen, an account number filled in and the holder name
                // empty, only the holder name field shows an error and gets focus.
                if (accountType.equalsIgnoreCase("") || accountType.equalsIgnoreCase("Select Account Type")) {
                    ApiHelper.showHintPopup(getActivity(), "Select Account Type");
                } else if (accountNumber.equalsIgnoreCase("")) {
                    // Turning off the other four layouts' errors clears any message left over from
                    // an earlier failed attempt.
                    accountNumberLayout.setError("Please Enter Account Number");
                    accountHolderNameLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    ifscCodeLayout.setErrorEnabled(false);
                    branchNameLayout.setErrorEnabled(false);
                    accountNumberInput.requestFocus();
                } else if (accountHolderName.equalsIgnoreCase("")) {
                    accountHolderNameLayout.setError("Please Enter Account Holder Name");
                    accountNumberLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    ifscCodeLayout.setErrorEnabled(false);
                    branchNameLayout.setErrorEnabled(false);
                    accountHolderNameInput.requestFocus();
                } else if (bankName.equalsIgnoreCase("")) {
                    bankNameLayout.setError("Please Enter Bank Name");
                    accountNumberLayout.setErrorEnabled(false);
                    accountHolderNameLayout.setErrorEnabled(false);
                    ifscCodeLayout.setErrorEnabled(false);
                    branchNameLayout.setErrorEnabled(false);
                    bankNameInput.requestFocus();
                } else if (ifscCode.equalsIgnoreCase("")) {
                    ifscCodeLayout.setError("Please Enter IFSC Code");
                    accountNumberLayout.setErrorEnabled(false);
                    accountHolderNameLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    branchNameLayout.setErrorEnabled(false);
                    ifscCodeInput.requestFocus();
                } else if (branchName.equalsIgnoreCase("")) {
                    branchNameLayout.setError("Please Enter Branch Name");
                    accountNumberLayout.setErrorEnabled(false);
                    accountHolderNameLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    ifscCodeLayout.setErrorEnabled(false);
                    branchNameInput.requestFocus();
                } else {
                    if (!ApiHelper.isOnline(getActivity())) {
                        Toast.makeText(getActivity(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    } else {
                        // Every field is valid at this point, so all five error messages are
                        // cleared before sending.
                        accountNumberLayout.setErrorEnabled(false);
                        accountHolderNameLayout.setErrorEnabled(false);
                        bankNameLayout.setErrorEnabled(false);
                        ifscCodeLayout.setErrorEnabled(false);
                        branchNameLayout.setErrorEnabled(false);

                        if (ApiHelper.isOnline(getActivity())) {
                            // Shows an indeterminate dialog, then swaps its content for the custom
                            // loader layout. The transparent window background leaves only the
                            // image, which Glide animates.
                            final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView gifAnimationLoader = progressDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(this).load(R.drawable.asclate_mini).into(gifAnimationLoader);

                            // Encoding values (spaces as %20) in URL request
                            String url = new StringBuilder("https://api.example/api/distibutoraddselfbank.aspx?MobileNo=")
                                    .append(encodeQueryValue(String.valueOf(ApiHelper.mobileNumber))).append("&Bank_Name=")
                                    .append(encodeQueryValue(bankName)).append("&Branch_Name=").append(encodeQueryValue(branchName))
                                    .append("&Acc_Type=").append(encodeQueryValue(accountType))
                                    .append("&Acc_Holder_Name=").append(encodeQueryValue(accountHolderName))
                                    .append("&Ifsc_Code=").append(encodeQueryValue(ifscCode)).toString();

                            // The mobile number, bank name, branch, account type, holder name and
                            // IFSC code go in the query string, each passed through
                            // encodeQueryValue. getParams adds the password and the account number
                            // as the POST form body.
                            Request jsonObjectRequest = new StringRequest(Request.Method.POST, url,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String result) {
                                            // The reply can arrive after the fragment is detached.
                                            // Without this guard, the getResources and getActivity
                                            // calls below would run with no host.
                                            if (!isAdded()) return;
                                            JSONObject object;
                                            try {
                                                // The reply must be a JSON array whose first object
                                                // holds Status and Message; Status is compared
                                                // case-insensitively.
                                                object = new JSONArray(result).getJSONObject(0);
                                                String status = object.getString("Status");

                                                if (status.equalsIgnoreCase("True")) {
                                                    progressDialog.dismiss();
                                                    String message = object.getString("Message");

                                                    // Shows the server's message, switches the view to
                                                    // the details tab, and reloads it so the shown
                                                    // values come from the server rather than from the
                                                    // form.
                                                    ApiHelper.showHintPopup(getActivity(), message);
                                                    bankDetailsTab.setBackgroundColor(getResources().getColor(R.color.secondaryColor));
                                                    addBankTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                                                    bankDetailsLayout.setVisibility(View.VISIBLE);
                                                    addBankLayout.setVisibility(View.GONE);
                                                    errorLayout.setVisibility(View.GONE);

                                                    loadBankDetails();
                                                } else if (status.equalsIgnoreCase("False")) {
                                                    progressDialog.dismiss();
                                                    String message = object.getString("Message");

                                                    ApiHelper.showHintPopup(getActivity(), message);
                                                }
                                            } catch (JSONException e) {
                                                // A malformed reply ends here: not an array, an
                                                // empty array, or a missing Status or Message. The
                                                // dialog is closed and a short toast carrying this
                                                // request's tag is shown.
                                                e.printStackTrace();
                                                progressDialog.dismiss();
                                                Toast.makeText(getContext(), "Add_Self_Bank", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Reached on a network error, a server error status, or a
                                    // timeout after the single retry. The same guard applies
                                    // before touching the dialog and context.
                                    if (!isAdded()) return;
                                    progressDialog.dismiss();
                                    Toast.makeText(getContext(), "**Add_Self_Bank**", Toast.LENGTH_SHORT).show();
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    // Volley form-encodes these body values itself, so they are
                                    // not passed through encodeQueryValue.
                                    Map<String, String> params = new HashMap<>();
                                    params.put("Tpass", String.valueOf(ApiHelper.password));
                                    params.put("Acc_Number", accountNumber);
                                    return params;
                                }
                            };

                            int socketTimeout = 1000 * 60; // 60 seconds
                            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(getContext());
                            // A 60 second timeout, one retry and a backoff multiplier of 1.0.
                            // Volley grows the timeout by timeout × multiplier, so the retry waits
                            // 60000 + 60000 = 120000 ms.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, 1.0f));
                            requestQueue.add(jsonObjectRequest);

                        } else {
                            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Fetches the saved bank record, stores its six values in the shared strings, fills the
     * details text views, and sets hasSavedBank and the visible layout. It does nothing but toast
     * when offline. On a True submit reply it runs again, which refreshes the view.
     */
    public void loadBankDetails() {
        if (ApiHelper.isOnline(getActivity())) {
            final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView gifAnimationLoader = progressDialog.findViewById(R.id.gif_img_custom_loader);

            Glide.with(this)
                    .load(R.drawable.asclate_mini).into(gifAnimationLoader);

            // Only the mobile number goes in the query string; the password travels in the POST
            // body from getParams.
            String url = new StringBuilder("https://api.example/api/distibutormybank.aspx?MobileNo=")
                    .append(encodeQueryValue(String.valueOf(ApiHelper.mobileNumber))).toString();

            Request jsonObjectRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            if (!isAdded()) return;
                            JSONObject object;
                            try {
                                // The dialog is closed before parsing, so the True, False and
                                // malformed-reply paths all release it.
                                progressDialog.dismiss();

                                object = new JSONArray(result).getJSONObject(0);
                                String status = object.getString("Status");

                                // True means a record exists: show the details layout and set
                                // hasSavedBank to "false". Only the details tab is recoloured; the
                                // add tab keeps its current colour.
                                if (status.equalsIgnoreCase("True")) {
                                    bankDetailsLayout.setVisibility(View.VISIBLE);
                                    addBankLayout.setVisibility(View.GONE);

                                    hasSavedBank = "false";

                                    bankDetailsTab.setBackgroundColor(getResources().getColor(R.color.secondaryColor));

                                    // getString throws JSONException if any of the six keys is
                                    // missing. A partly filled reply then ends in the catch block,
                                    // having already changed the layout and some of the shared
                                    // strings.
                                    accountNumber = object.getString("Acc_Number");
                                    accountHolderName = object.getString("Acc_Holder_Name");
                                    bankName = object.getString("Bank_Name");
                                    ifscCode = object.getString("Ifsc_Code");
                                    accountType = object.getString("Acc_Type");
                                    branchName = object.getString("Branch_Name");

                                    // An empty server value is displayed as the literal text
                                    // "Null" while the shared string stays empty. populateInputs
                                    // later skips it.
                                    if (!accountNumber.equalsIgnoreCase("")) {
                                        accountNumberView.setText(accountNumber);
                                    } else {
                                        accountNumberView.setText("Null");
                                    }
                                    if (!accountHolderName.equalsIgnoreCase("")) {
                                        accountHolderNameView.setText(accountHolderName);
                                    } else {
                                        accountHolderNameView.setText("Null");
                                    }
                                    if (!bankName.equalsIgnoreCase("")) {
                                        bankNameView.setText(bankName);
                                    } else {
                                        bankNameView.setText("Null");
                                    }
                                    if (!ifscCode.equalsIgnoreCase("")) {
                                        ifscCodeView.setText(ifscCode);
                                    } else {
                                        ifscCodeView.setText("Null");
                                    }
                                    if (!accountType.equalsIgnoreCase("")) {
                                        accountTypeView.setText(accountType);
                                    } else {
                                        accountTypeView.setText("Null");
                                    }
                                    if (!branchName.equalsIgnoreCase("")) {
                                        branchNameView.setText(branchName);
                                    } else {
                                        branchNameView.setText("Null");
                                    }
                                } else if (status.equalsIgnoreCase("False")) {
                                    // False means no record: show the form, set hasSavedBank to
                                    // "true" so the details tab shows the error layout, and mark
                                    // the add tab as selected.
                                    bankDetailsLayout.setVisibility(View.GONE);
                                    addBankLayout.setVisibility(View.VISIBLE);

                                    hasSavedBank = "true";

                                    addBankTab.setBackgroundColor(getResources().getColor(R.color.secondaryColor));
                                }
                            } catch (JSONException e) {
                                // Reached for a non-array reply, an empty array or a missing key.
                                // The dialog may already be closed from the start of the try
                                // block, and a second dismiss has no effect.
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Toast.makeText(getContext(), "Get_Bank_Data", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "**Get_Bank_Data**", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Tpass", String.valueOf(ApiHelper.password));
                    return params;
                }
            };

            int socketTimeout = 1000 * 60; // 60 seconds
            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(getActivity());
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, 1.0f));
            requestQueue.add(jsonObjectRequest);

        } else {
            Toast.makeText(getActivity(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the shared strings into the form inputs. An empty value leaves that input's current
     * text as it was instead of clearing it.
     */
    public void populateInputs() {
        if (!bankName.equalsIgnoreCase("")) {
            bankNameInput.setText(bankName);
        }
        if (!branchName.equalsIgnoreCase("")) {
            branchNameInput.setText(branchName);
        }
        if (!accountHolderName.equalsIgnoreCase("")) {
            accountHolderNameInput.setText(accountHolderName);
        }
        if (!accountNumber.equalsIgnoreCase("")) {
            accountNumberInput.setText(accountNumber);
        }
        if (!ifscCode.equalsIgnoreCase("")) {
            ifscCodeInput.setText(ifscCode);
        }
    }

    /**
     * URLEncoder uses form encoding, which turns spaces into "+". The replace makes them "%20".
     * For example, "State Bank" becomes "State%20Bank". A literal "+" in the input is already
     * "%2B", so the replace only affects spaces.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; it rethrows as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

}
