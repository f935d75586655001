/*
 * Collects a card number, name, email, mobile number, bank and amount on one form, checks them in
 * a fixed order and, when the device is online, POSTs them to a payment endpoint. onCreateView
 * inflates the form, can restyle the title and pay button from design values held in ApiHelper,
 * and wires the bank spinner so each choice stores the matching entry of ifscCodes. onClick reads
 * every input into the public String fields and stops at the first failing check. If all checks
 * pass, it shows a loader and queues a Volley StringRequest whose replies go to
 * CreditCardResponseListener and CreditCardErrorListener, each given this fragment and the loader
 * dialog.
 */
package app.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.operamoney.auth.ApiHelper;
import app.network.RequestQueueProvider;
import app.util.AppUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.maskedittext.MaskEditText;
import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * The fragment is its own click listener, and onClick acts only on the id R.id.btn_pay.
 */
public class CreditCardFragment extends Fragment implements View.OnClickListener {
    public TextView title;
    public TextInputLayout nameLayout, emailLayout, mobileLayout, amountLayout;
    public TextInputEditText nameEdit, emailEdit, mobileEdit, amountEdit;
    public MaskEditText cardNumberEdit;
    public Button payButton;
    public SearchableSpinner bankSpinner;
    /**
     * Each pay click fills these from the inputs, except ifscCode, which only the spinner listener
     * sets. ifscCode stays empty or "0" until a real bank is picked, and both of those fail the
     * bank check.
     */
    public String cardNumber = "", name = "", email = "", mobile = "", ifscCode = "", amount = "";
    /**
     * Parallel to ifscCodes: the spinner shows these names and its selected position indexes
     * ifscCodes, so both arrays must keep the same length and order (30 entries each). Position 0
     * is a prompt, not a bank.
     */
    public String[] bankNames = {"Select Bank *", "HDFC Bank", "SBI Bank", "ICICI Bank", "Citi Bank", "HSBC Bank", "Axis Bank", "YES Bank", "Standard Chartered Bank", "IndusInd Bank", "RBL Bank", "Bank of Baroda", "Kotak Mahindra", "Bank of India", "Bank of Maharashtra", "Dhanlaxmi Bank", "Allahabad Bank", "Federal Bank", "UCO Bank", "Bajaj Finserv", "Andhra Bank", "Canara Bank", "Central Bank of India", "Corporation Bank", "IDBI Bank", "Oriental Bank of Commerce", "Punjab National Bank", "Union Bank of India", "Vijaya Bank", "DCB Bank"};
    /**
     * Entry 0 is the placeholder "0" that pairs with the prompt at bankNames[0]; onClick treats
     * "0" like an empty code and asks for a bank.
     */
    public String[] ifscCodes = {"0", "HDFC0000128", "SBIN00CARDS", "ICIC0000103", "CITI0000003", "HSBC0400002", "UTIB0000400", "YESB0CMSNOC", "SCBL0036001", "INDB0000018", "RATN0CRCARD", "BARB0COLABA", "KKBK0000958", "BKID0000101", "MAHB0123456", "DLXB0000999", "ALLA0210048", "FDRL0000001", "UCBA0000009", "RATN0CRCARD", "ANDB0000782", "CNRB0001912", "CBIN0280301", "COPR0001206", "IBKL0NEFT01", "ORBC0100001", "PUNB0645400", "UBIN0580104", "VIJB0001001", "DCBL0000VAA"};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_card, container, false);

        this.title = (TextView) view.findViewById(R.id.txt_title);
        LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.linear_layout_credit_card_1);
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.linear_layout_credit_card_2);
        this.payButton = (Button) view.findViewById(R.id.btn_pay);

        this.nameLayout = (TextInputLayout) view.findViewById(R.id.til_name);
        this.emailLayout = (TextInputLayout) view.findViewById(R.id.til_email);
        this.mobileLayout = (TextInputLayout) view.findViewById(R.id.til_mobile_number);
        this.amountLayout = (TextInputLayout) view.findViewById(R.id.til_amount);

        this.cardNumberEdit = (MaskEditText) view.findViewById(R.id.edt_card_number);
        this.nameEdit = (TextInputEditText) view.findViewById(R.id.edt_name);
        this.emailEdit = (TextInputEditText) view.findViewById(R.id.edt_email);
        this.mobileEdit = (TextInputEditText) view.findViewById(R.id.edt_mobile_number);
        this.bankSpinner = (SearchableSpinner) view.findViewById(R.id.sp_select_bank);
        this.amountEdit = (TextInputEditText) view.findViewById(R.id.edt_amount);


        // change design
        if (!ApiHelper.designEnabled.equalsIgnoreCase("") && ApiHelper.designEnabled.equalsIgnoreCase("True")) {

            if (!ApiHelper.designBackground.equalsIgnoreCase("")) {
            }

            // Restyling happens only when ApiHelper.designEnabled is "True" in any letter case,
            // and each value is applied only if it is non-empty. Color.parseColor accepts forms
            // such as #RRGGBB and #AARRGGBB and throws IllegalArgumentException for strings it
            // cannot parse, which would abort onCreateView.
            if (!ApiHelper.buttonBackgroundColor.equalsIgnoreCase("")) {
                payButton.setBackgroundColor(Color.parseColor(ApiHelper.buttonBackgroundColor));
            }


            if (!ApiHelper.titleTextColor.equalsIgnoreCase("")) {
                title.setTextColor(Color.parseColor(ApiHelper.titleTextColor));
            }
            if (!ApiHelper.buttonTextColor.equalsIgnoreCase("")) {
                payButton.setTextColor(Color.parseColor(ApiHelper.buttonTextColor));
            }


            if (!ApiHelper.titleSize.equalsIgnoreCase("")) {
            }
            // The title and button text replace the layout's defaults only when the matching
            // ApiHelper value is non-empty.
            if (!ApiHelper.titleText.equalsIgnoreCase("")) {
                title.setText(ApiHelper.titleText);
            }
            if (!ApiHelper.buttonText.equalsIgnoreCase("")) {
                payButton.setText(ApiHelper.buttonText);
            }


        }

        payButton.setOnClickListener(this);

        // bank list
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, bankNames);
        bankSpinner.setAdapter(adapter);
        bankSpinner.setTitle("Select Bank");
        // A spinner also reports a selection when it first lays out with its adapter, normally
        // position 0, so ifscCode becomes the placeholder "0" before the user picks anything.
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // the IFSC code shares the position of the selected bank
                ifscCode = ifscCodes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // getRawText gives the input without the mask's formatting, so the 16-character
                // check below counts only typed characters.
                cardNumber = cardNumberEdit.getRawText();
                name = AppUtils.textOf(nameEdit);
                email = AppUtils.textOf(emailEdit);
                mobile = AppUtils.textOf(mobileEdit);
                amount = AppUtils.textOf(amountEdit);

                // Checks run top to bottom and only the first failure is reported. Each branch
                // sets one error, turns off the errors on the other text-input layouts so an older
                // message does not linger, and moves focus to the bad field. The card field has no
                // layout, so its error is set on the MaskEditText itself.
                if (cardNumber.equalsIgnoreCase("")) {
                    cardNumberEdit.setError("Enter Card Number");
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    cardNumberEdit.requestFocus();
                } else if (cardNumber.length() < 16) {
                    cardNumberEdit.setError("Enter 16-Digit Card Number");
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    cardNumberEdit.requestFocus();
                } else if (name.equalsIgnoreCase("")) {
                    nameLayout.setError("Enter Name");
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    nameEdit.requestFocus();
                } else if (email.equalsIgnoreCase("")) {
                    emailLayout.setError("Enter Email");
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    emailEdit.requestFocus();
                } else if (mobile.equalsIgnoreCase("")) {
                    mobileLayout.setError("Enter Mobile Number");
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    mobileEdit.requestFocus();
                } else if (mobile.length() < 10) {
                    mobileLayout.setError("Enter 10-Digit Mobile Number");
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    mobileEdit.requestFocus();
                } else if (ifscCode.equalsIgnoreCase("") || ifscCode.equalsIgnoreCase("0")) {
                    ApiHelper.showMessage(getActivity(), "Select Bank Name");
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                } else if (amount.equalsIgnoreCase("")) {
                    amountLayout.setError("Enter Amount");
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountEdit.requestFocus();
                } else {

                    // Clears every layout error before sending, because each failing branch leaves
                    // its own error on.
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);

                    if (ApiHelper.isOnline(getActivity())) {
                        // The stock dialog content is replaced by custom_loader, and Glide, bound
                        // to this fragment's lifecycle, loads R.drawable.asclate_mini into its
                        // image view.
                        ProgressDialog progressDialog = ProgressDialog.show(getContext(), null, null, true);
                        progressDialog.setContentView(R.layout.custom_loader);
                        ImageView loaderImageView = (ImageView) AppUtils.findDialogView(Color.TRANSPARENT, progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
                        AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(this), loaderImageView);

                        // Name and email are URI-encoded because they go into the query string,
                        // and the fields keep the encoded form afterwards. Example: "Ann Lee"
                        // becomes "Ann%20Lee".
                        name = android.net.Uri.encode(name);
                        email = android.net.Uri.encode(email);
                        // memberId, mobile, IFSC code and amount are appended exactly as held,
                        // without encoding.
                        StringBuilder creditCardUrl = AppUtils.builder("https://paygate.example/api/creditapi.aspx?memberid=").append(ApiHelper.memberId).append("&Coustomer_Name=").append(name).append("&Email_Id=").append(email).append("&Mobile_No=").append(mobile).append("&Ifsc_Code=").append(ifscCode).append("&Amount=").append(amount);
                        Request creditCardReq = new StringRequest(Request.Method.POST, creditCardUrl.toString(), new CreditCardResponseListener(this, progressDialog), new CreditCardErrorListener(this, progressDialog)) {
                            @Override
                            protected java.util.Map<String, String> getParams() {
                                java.util.Map<String, String> params = new java.util.HashMap<>();
                                params.put("tpass", ApiHelper.transactionPassword);
                                params.put("Credit_Card_No", cardNumber);
                                return params;
                            }
                        };

                        RequestQueue queue = RequestQueueProvider.getRequestQueue(getContext());
                        // The first attempt has a 60-second timeout, followed by one retry. Volley
                        // grows the timeout by timeout × multiplier, so the retry waits 120
                        // seconds.
                        creditCardReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
                        queue.add(creditCardReq);
                    } else {
                        // When offline, nothing is queued and only this toast appears.
                        Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }


}
