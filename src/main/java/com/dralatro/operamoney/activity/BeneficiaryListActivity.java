/*
 * Lets a user browse the saved beneficiaries for a customer's mobile number or add a new
 * bank-account beneficiary, switching between two layouts on the same screen. onCreate reads the
 * customer name, number and page type from the intent, copies the name and number into static
 * ApiHelper fields, and asks ApiHelper to load the bank list and, for the "Beneficiary" page type
 * when online, the beneficiary list. The bank spinner reads the parallel bankNames and bankCodes
 * arrays and prefills the IFSC field. The add button checks the form in a fixed order and posts
 * the new beneficiary through Volley, passing the loader dialog to BeneficiaryAddSuccessListener
 * and BeneficiaryAddErrorListener.
 */
package com.dralatro.operamoney.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.network.RequestQueueProvider;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import com.dralatro.operamoney.R;
import app.remit.ui.BeneficiaryAdapter;
import app.pid.BeneficiaryItem;
import app.operamoney.auth.ApiHelper;
import app.operamoney.auth.BeneficiaryAddErrorListener;
import app.operamoney.auth.BeneficiaryAddSuccessListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

public class BeneficiaryListActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public ImageView backButton;
    public Button addBeneficiaryButton, beneficiaryListButton, addDmtButton;
    public TextInputLayout nameLayout, accountNumberLayout, ifscCodeLayout;
    public TextInputEditText nameInput, accountNumberInput, ifscCodeInput;
    public SearchableSpinner bankSpinner;
    public LinearLayout addBeneficiaryLayout, beneficiaryListLayout;
    public RelativeLayout errorLayout;
    public RecyclerView beneficiaryRecycler;
    public SwipeRefreshLayout refreshLayout;
    /**
     * The adapter is given the same list object as beneficiaries, so clearing that list and
     * calling notifyDataSetChanged is how the shown rows are emptied before a reload.
     */
    public BeneficiaryAdapter beneficiaryAdapter;

    public List<BeneficiaryItem> beneficiaries;

    /**
     * Both come from the intent. mobileNumber is the key for every beneficiary reload in this
     * class.
     */
    public String mobileNumber = "", customerName = "";
    /**
     * Form values read when the add button is pressed. ifscCode is also set by the spinner when a
     * bank is chosen.
     */
    public String beneficiaryName = "", accountNumber = "", ifscCode = "",
            pageType = "";
    /**
     * Parallel arrays indexed by spinner position: bankNames[i] is the label and bankCodes[i] the
     * code copied into the IFSC field. Nothing in this class assigns them, so they must be filled
     * before the spinner reports a selection.
     */
    public String[] bankNames,bankCodes;
    /**
     * Label of the current spinner choice. The entry "Select Bank *" is treated as no bank chosen.
     */
    public String selectedBank = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);
        getSupportActionBar().hide();

        //init
        backButton = findViewById(R.id.img_back);
        addBeneficiaryButton = findViewById(R.id.btn_add_beneficiary);
        beneficiaryListButton = findViewById(R.id.btn_beneficiary_list);
        addDmtButton = findViewById(R.id.btn_add_beneficiary_dmt);

        nameLayout = findViewById(R.id.til_banificiary_name_dmt);
        accountNumberLayout = findViewById(R.id.til_account_number);
        ifscCodeLayout = findViewById(R.id.til_ifse_code);

        nameInput = findViewById(R.id.edt_banificiar_name_dmt);
        accountNumberInput = findViewById(R.id.edt_account_number);
        ifscCodeInput = findViewById(R.id.edt_ifse_code);

        bankSpinner = findViewById(R.id.sp_bank);

        addBeneficiaryLayout = findViewById(R.id.lay_add_beneficiary);
        beneficiaryListLayout = findViewById(R.id.lay_beneficiary_list);
        RelativeLayout bankLayout = findViewById(R.id.lay_bank);
        errorLayout = findViewById(R.id.lay_error_view);

        beneficiaryRecycler = findViewById(R.id.recyclerView_banificiary);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);

        //getting data from Intent
        Bundle bundle = getIntent().getExtras();
        customerName = bundle.getString("customer_name");
        mobileNumber = bundle.getString("number");
        pageType = bundle.getString("page_type");

        // Static state on ApiHelper. transferMobile, set here, is read back when the
        // add-beneficiary URL is built below.
        ApiHelper.customerName = customerName;
        ApiHelper.transferMobile = mobileNumber;
        ApiHelper.loadBankList(this);

        // page_type "Beneficiary" in any letter case opens the list view, and any other value
        // opens the add form. A null page_type would throw here.
        if (pageType.equalsIgnoreCase("Beneficiary")) {
            if (ApiHelper.isOnline(this)) {
                beneficiaryListLayout.setVisibility(View.VISIBLE);
                ApiHelper.loadBeneficiaries(this, mobileNumber);
            } else {
                Toast.makeText(this,
                        this.getString(R.string.offline_text),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            addBeneficiaryLayout.setVisibility(View.VISIBLE);
        }

        beneficiaries = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Fixed size lets RecyclerView skip re-measuring itself when items change, since its size
        // does not depend on the content.
        beneficiaryRecycler.setHasFixedSize(true);
        beneficiaryRecycler.setLayoutManager(new LinearLayoutManager
                        (this, LinearLayoutManager.VERTICAL,
                                false));
        beneficiaryAdapter = new BeneficiaryAdapter(BeneficiaryListActivity.this, beneficiaries,BeneficiaryListActivity.this);
        beneficiaryRecycler.setAdapter(beneficiaryAdapter);

        //event
        backButton.setOnClickListener(this);
        addBeneficiaryButton.setOnClickListener(this);
        beneficiaryListButton.setOnClickListener(this);
        addDmtButton.setOnClickListener(this);
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The same index i is used in both arrays, so they must have as many entries as
                // the spinner has items. For example, choosing item 3 sets selectedBank to
                // bankNames[3] and ifscCode to bankCodes[3].
                selectedBank = bankNames[i];
                ifscCode = bankCodes[i];

                // The placeholder hides the IFSC field and blanks the code, so the add check below
                // stops at "Select Bank".
                if (selectedBank.equalsIgnoreCase("Select Bank *")){
                    ifscCodeLayout.setVisibility(View.GONE);
                    ifscCode = "";
                }else {
                    ifscCodeLayout.setVisibility(View.VISIBLE);
                    ifscCodeInput.setText(ifscCode);
                }

                // Old name and account errors are cleared whenever the bank changes.
                nameLayout.setErrorEnabled(false);
                accountNumberLayout.setErrorEnabled(false);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    @Override
    public void onRefresh() {
        // The list is emptied and the adapter notified before the reload, so new results don't
        // appear after stale rows from the earlier load.
        refreshLayout.setRefreshing(true);
        beneficiaries.clear();
        beneficiaryAdapter.notifyDataSetChanged();
        ApiHelper.loadBeneficiaries(this, mobileNumber);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_add_beneficiary:
                addBeneficiaryLayout.setVisibility(View.VISIBLE);
                beneficiaryListLayout.setVisibility(View.GONE);
                break;
            // Going back to the list clears the form. accountNumber, beneficiaryName and ifscCode
            // are all empty strings by this point, so each of the three inputs ends up empty
            // whichever variable is passed to it.
            case R.id.btn_beneficiary_list:
                addBeneficiaryLayout.setVisibility(View.GONE);
                beneficiaryListLayout.setVisibility(View.VISIBLE);

                accountNumber = "";
                beneficiaryName = "";
                ifscCode = "";

                nameInput.setText(accountNumber);
                accountNumberInput.setText(beneficiaryName);
                ifscCodeInput.setText(ifscCode);

                beneficiaries.clear();
                beneficiaryAdapter.notifyDataSetChanged();
                ApiHelper.loadBeneficiaries(this, mobileNumber);
                break;
            // Checks run in order: name, then account number, then bank and code, then IFSC
            // length. Only the first failure is reported, and the other fields' errors are turned
            // off so one message shows at a time.
            case R.id.btn_add_beneficiary_dmt:
                if (ApiHelper.isOnline(this)){

                    beneficiaryName = AppUtils.textOf(nameInput);
                    accountNumber= AppUtils.textOf(accountNumberInput);
                    ifscCode = AppUtils.textOf(ifscCodeInput);

                    if (beneficiaryName.equalsIgnoreCase("")){
                        nameLayout.setError("Enter Banificiary Name");
                        accountNumberLayout.setErrorEnabled(false);
                        ifscCodeLayout.setErrorEnabled(false);
                        nameInput.setFocusable(true);
                    }else if (accountNumber.equalsIgnoreCase("")){
                        accountNumberLayout.setError("Enter Account Number");
                        nameLayout.setErrorEnabled(false);
                        ifscCodeLayout.setErrorEnabled(false);
                        accountNumberInput.setFocusable(true);
                    }else if (selectedBank.equalsIgnoreCase("Select Bank *") || ifscCode.equalsIgnoreCase("")){
                        ApiHelper.showMessage(this,"Select Bank");
                    }else {
                        if (ifscCode.equalsIgnoreCase("")){
                            ifscCodeLayout.setError("Not Valid IFSC Code");
                            nameLayout.setErrorEnabled(false);
                            accountNumberLayout.setErrorEnabled(false);
                            ifscCodeInput.setFocusable(true);
                        }else if (ifscCode.length()>=11){
                            nameLayout.setErrorEnabled(false);
                            accountNumberLayout.setErrorEnabled(false);
                            ifscCodeLayout.setErrorEnabled(false);


                            if (ApiHelper.isOnline(BeneficiaryListActivity.this)) {
                                if (ApiHelper.isOnline(this)) {
                                    //Getting an instance of our custom loader interface
                                    final ProgressDialog progressDialog =
                                            ProgressDialog.show(BeneficiaryListActivity.this, null, null,
                                                    true);
                                    //setting the view of the progress dialog to custom_loader
                                    progressDialog.setContentView(R.layout.custom_loader);
                                    // Getting the loader image from the progress dialog to set the animation
                                    final ImageView gifImageView = (ImageView) AppUtils.
                                            findDialogView(Color.TRANSPARENT, progressDialog.getWindow(),
                                                    progressDialog, R.id.gif_img_custom_loader);
                                    AppUtils.loadImage(R.drawable.asclate_mini,
                                            Glide.with(this), gifImageView);

                                    // The fields are overwritten with their URL-encoded forms, so
                                    // after a submit they hold encoded text. For example, a name
                                    // "A B" becomes "A%20B".
                                    ifscCode = Uri.encode(ifscCode);
                                    beneficiaryName = Uri.encode(beneficiaryName);
                                    // The beneficiary data travels in the query string. memberId
                                    // is added as it stands, without encoding.
                                    String url = "https://payments.example/api/addbanificially.aspx?" +
                                            "memberid=" + ApiHelper.memberId +
                                            "&IFSC_Code=" + ifscCode + "&Account_No=" + Uri.encode(accountNumber) +
                                            "&Mobile_No=" + Uri.encode(ApiHelper.transferMobile) + "&Benificery_Name=" + beneficiaryName;
                                    // A POST whose beneficiary data is in the URL. getParams adds
                                    // only the transaction password, which Volley sends as a
                                    // form-encoded body field.
                                    Request addBeneficiaryQuery = new StringRequest(Request.Method.POST, url,
                                            new BeneficiaryAddSuccessListener(BeneficiaryListActivity.this, progressDialog),
                                            new BeneficiaryAddErrorListener(progressDialog)) {
                                        @Override
                                        protected java.util.Map<String, String> getParams() {
                                            // A new map is built on each call, so it always
                                            // carries the current value of
                                            // ApiHelper.transactionPassword.
                                            java.util.Map<String, String> params = new java.util.HashMap<>();
                                            params.put("tpass", ApiHelper.transactionPassword);
                                            return params;
                                        }
                                    };
                                    RequestQueue queue = RequestQueueProvider.getRequestQueue(this);
                                    // Timeout of 60000 ms, 1 retry and backoff multiplier 1.0. A
                                    // POST that times out is sent once more with the same
                                    // 60-second timeout.
                                    addBeneficiaryQuery.setRetryPolicy(
                                            new DefaultRetryPolicy(60000, 1, 1.0f));
                                    queue.add(addBeneficiaryQuery);
                                } else {
                                    Toast.makeText(BeneficiaryListActivity.this,
                                            this.getString(R.string.offline_text),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(BeneficiaryListActivity.this, this.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            ifscCodeLayout.setError("11-Digit IFSC Code");
                            nameLayout.setErrorEnabled(false);
                            accountNumberLayout.setErrorEnabled(false);
                            ifscCodeInput.setFocusable(true);
                        }

                    }


                }else {
                    // This branch is the outer connectivity check that guards the whole add flow.
                    Toast.makeText(BeneficiaryListActivity.this, "You are Offline.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
