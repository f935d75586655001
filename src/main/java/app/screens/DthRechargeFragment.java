/*
 * Provides the DTH recharge form: a searchable provider spinner, card-number and amount fields,
 * and a pay button. Creating the view applies optional theme values from ApiHelper and requests
 * the operator list as JSON, passing this fragment to its listeners; a spinner selection then
 * reads the public parallel operator arrays. Tapping pay validates the form and sends a GET
 * recharge request whose listeners receive the fragment and a loader dialog. Connectivity checks,
 * dialogs and the request queue use the context captured in onAttach, so they rely on onAttach
 * having run first.
 */
package app.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.operamoney.auth.ApiHelper;

public class DthRechargeFragment extends Fragment implements View.OnClickListener {


    /**
     * Set in onAttach; the connectivity checks, dialogs, toasts and request queue in this class
     * all take this field.
     */
    public Context context;
    /**
     * Parallel arrays: spinner position i selects DthOperators[i], DthOperatorsCode[i] and
     * DthTypes[i], so all three must cover every spinner position.
     */
    public String[] DthOperators;
    public String[] DthOperatorsCode;
    public String[] DthTypes;

    public SearchableSpinner sp_provider_dth;
    /**
     * These start empty, so pressing pay before any selection fails the provider check.
     */
    public String strProvider = "", strProviderCode = "", cardNumberStr = "", amountStr = "";
    public Button btn_pay;
    public TextInputEditText edt_card_number, edt_amount;
    public TextInputLayout til_card_number, til_amount;

    public TextView txt_title;

    public DthRechargeFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_dth, container, false);

        sp_provider_dth = root.findViewById(R.id.sp_select_provider_dth);
        til_card_number = root.findViewById(R.id.til_card_number);
        til_amount = root.findViewById(R.id.til_amount);

        edt_card_number = root.findViewById(R.id.edt_card_number);
        edt_amount = root.findViewById(R.id.edt_amount);

        txt_title = root.findViewById(R.id.txt_title);

        LinearLayout linear_layout_dth_1 = root.findViewById(R.id.linear_layout_dth_1);
        LinearLayout linear_layout_dth_2 = root.findViewById(R.id.linear_layout_dth_2);


        btn_pay = root.findViewById(R.id.btn_pay);

        // Theme values apply only when themeEnabled equals "True" in any letter case;
        // titleTextColor must be a string Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException.
        if (!ApiHelper.themeEnabled.equalsIgnoreCase("")) {
            if (ApiHelper.themeEnabled.equalsIgnoreCase("True")) {

                if (!ApiHelper.primaryLayoutColor.equalsIgnoreCase("")) {
                }
                if (!ApiHelper.titleTextColor.equalsIgnoreCase("")) {
                    txt_title.setTextColor(Color.parseColor(ApiHelper.titleTextColor));
                }

                if (!ApiHelper.secondaryLayoutColor.equalsIgnoreCase("")) {
                }




                if (!ApiHelper.titleText.equalsIgnoreCase("")) {
                    txt_title.setText(ApiHelper.titleText);
                }

            }
        }






        sp_provider_dth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The display name is kept for validation, and the code is what the recharge
                // request sends.
                strProvider = DthOperators[i];
                strProviderCode = DthOperatorsCode[i];
                String dthType = DthTypes[i];

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The JsonObjectRequest below has a null body, so it is a plain GET and its listener
        // receives a JSONObject.
        String operatorListUrl = "https://paygate.example/api/dthoprator.aspx?MobileNo=" + ApiHelper.mobileNumber + "&Tpass=" + ApiHelper.transactionPassword + "&type=DTH";

        com.android.volley.Request operatorListRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, operatorListUrl, null,
                new DthOperatorListResponseListener(this), new DthOperatorListErrorListener(this));


        int socketTimeout = 60000;

        // Same policy as the recharge call: 60 seconds for the first attempt, then one retry at up
        // to 120 seconds.
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 1, 1.0F);

        operatorListRequest.setRetryPolicy(policy);

        com.android.volley.RequestQueue requestQueue = app.network.RequestQueueProvider.getRequestQueue(context);

        requestQueue.add(operatorListRequest);

        btn_pay.setOnClickListener(this);

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.btn_pay:

                cardNumberStr = edt_card_number.getText().toString();

                amountStr = edt_amount.getText().toString();

                // Validation stops at the first failure: the provider (empty, or the placeholder
                // "Select Provider *" in any case), then the card number, then the amount. The
                // card and amount checks reject only empty text or exactly "0".
                if (strProvider.equalsIgnoreCase("") || strProvider.equalsIgnoreCase("Select Provider *")) {

                    ApiHelper.showHintPopup(getActivity(), "Select Provider");

                } else if (cardNumberStr.equalsIgnoreCase("") || cardNumberStr.equalsIgnoreCase("0")) {

                    til_card_number.setError("Please Enter Card Number");
                    til_amount.setErrorEnabled(false);
                    edt_card_number.requestFocus();

                } else if (amountStr.equalsIgnoreCase("") || amountStr.equalsIgnoreCase("0")) {

                    til_amount.setError("Please Enter Amount");
                    til_card_number.setErrorEnabled(false);
                    edt_amount.requestFocus();

                } else {
                    // Both errors are cleared before the connectivity check, so an offline tap
                    // still clears the field errors.
                    til_card_number.setErrorEnabled(false);
                    til_amount.setErrorEnabled(false);

                    if (ApiHelper.isOnline(context)) {

                        makeDthRechargeRequest(cardNumberStr, strProviderCode, amountStr);

                    } else {

                        Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                    }




                }

                break;


        }

    }

    /**
     * Receives the card number as mobileNumber and sends it as mobile_no, and receives the
     * operator code as operator; it checks connectivity itself, so it does not depend on the
     * caller's check.
     */
    private void makeDthRechargeRequest(String mobileNumber, String operator, String price)

    {

                if (ApiHelper.isOnline(context)) {

            final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            // Only spaces are encoded, each as %20, so "AB C" becomes "AB%20C"; the circle code is
            // a fixed literal put through the same replacement.
            String fixedOperator = operator.replaceAll(" ", "%20");

            String fixedCircle = "19".replaceAll(" ", "%20");

            String fixedPrice = price.replaceAll(" ", "%20");

            String fixedMobileNo = mobileNumber.replaceAll(" ", "%20");

            String rechargeUrl = "https://paygate.example/api/recharge.aspx?memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.transactionPassword + "&operator_code="
                    + fixedOperator + "&circle_code=" + fixedCircle + "&amount="
                    + fixedPrice + "&mobile_no=" + fixedMobileNo;

            // The dialog goes to both listeners; nothing in this method dismisses it.
            com.android.volley.Request rechargeRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, rechargeUrl, new DthRechargeResponseListener(this, dialog),
                    new DthRechargeErrorListener(this, dialog));


            int socketTimeout = 60000;

            com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 1, 1.0F);

            rechargeRequest.setRetryPolicy(policy);

            com.android.volley.RequestQueue requestQueue = app.network.RequestQueueProvider.getRequestQueue(context);

            requestQueue.add(rechargeRequest);

        } else {
            Toast.makeText(context, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Captured here because onCreateView and onClick use this field rather than
        // requireContext().
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
