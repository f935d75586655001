/*
 * Runs an Android screen for fetching and paying electricity bills. On creation it posts for a
 * provider list, fills the searchable spinner with it and applies optional theme settings from
 * ApiHelper. Picking a provider shows up to three input fields, labelled from that provider's JSON
 * field definitions. The button checks the visible fields, copies them into shared String fields
 * and calls requestBill. requestBill moves between two steps through billState, fetching the bill
 * and then paying it. Any edit to an input sends the screen back to the fetch step.
 */
package app.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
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

import java.util.HashMap;
import java.util.Map;

import app.operamoney.auth.ApiHelper;
import app.network.RequestQueueProvider;

public class ElectricityFragment extends Fragment implements View.OnClickListener {

    /**
     * Field slots 1 to 3 follow the order of the selected provider's field definitions, and slot 1
     * always carries the consumer number. The amount, name and date inputs are outputs that the
     * fetch step fills in.
     */
    public TextInputLayout field1Layout, field2Layout, field3Layout, amountLayout, customerNameLayout, dueDateLayout;
    public TextInputEditText field1Input, field2Input, field3Input, amountInput, nameInput, dateInput;
    public SearchableSpinner providerSpinner;
    public Button getBillButton;
    public TextView titleText;

    /**
     * Parallel arrays indexed by spinner position. They are filled in the same loop as
     * fieldDefinitions and fieldCounts, so index i in each array describes the same provider.
     */
    public String providerNames[];
    public String boardCodes[];
    /**
     * onClick copies consumerNumber, optional1 and optional2 from the inputs, and the bill URL is
     * built from them. billState holds either "" or "Second_time". requestId and billAmount come
     * from the fetch response and feed the pay step. fieldCount stays "" until a provider is
     * picked, and while it is "" a button press matches no branch in onClick and does nothing.
     */
    public String consumerNumber = "", billState = "", requestId = "",
            billAmount = "", boardCode = "", optional1 = "", optional2 = "",
            field1Name = "", field2Name = "", field3Name = "", fieldCount = "";

    /**
     * fieldDefinitions keeps each provider's field list as raw JSON array text, parsed only when
     * that provider is selected. fieldCounts keeps the counts as strings such as "1", "2" or "3".
     */
    public String[] fieldDefinitions, fieldCounts;

    /**
     * electricityLayout1 takes the theme background color. electricityLayout2 is the panel, and
     * its background must resolve to a GradientDrawable. Both are made visible after a successful
     * bill fetch.
     */
    public LinearLayout electricityLayout1, electricityLayout2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_electricity, container, false);

        providerSpinner = (SearchableSpinner) rootView.findViewById(R.id.sp_select_provider);
        field1Layout = (TextInputLayout) rootView.findViewById(R.id.til_field_1);
        field2Layout = (TextInputLayout) rootView.findViewById(R.id.til_field_2);
        field3Layout = (TextInputLayout) rootView.findViewById(R.id.til_field_3);
        field1Input = (TextInputEditText) rootView.findViewById(R.id.edt_field_1);
        field2Input = (TextInputEditText) rootView.findViewById(R.id.edt_field_2);
        field3Input = (TextInputEditText) rootView.findViewById(R.id.edt_field_3);
        customerNameLayout = (TextInputLayout) rootView.findViewById(R.id.customer_name_Layout);
        dueDateLayout = (TextInputLayout) rootView.findViewById(R.id.due_date_Layout);
        amountLayout = (TextInputLayout) rootView.findViewById(R.id.amountLayout);
        nameInput = (TextInputEditText) rootView.findViewById(R.id.nameField);
        dateInput = (TextInputEditText) rootView.findViewById(R.id.dateField);
        amountInput = (TextInputEditText) rootView.findViewById(R.id.amountField);

        titleText = (TextView)rootView.findViewById(R.id.txt_title);
        electricityLayout1 = (LinearLayout) rootView.findViewById(R.id.linear_layout_electricity_1);
        electricityLayout2 = (LinearLayout) rootView.findViewById(R.id.linear_layout_electricity_2);
        getBillButton = (Button) rootView.findViewById(R.id.button1);

        // The theme applies only when customThemeEnabled equals "true" in any letter case. Each
        // setting that is an empty string is skipped, so the layout keeps its own value for it.
        // Color values go through Color.parseColor, so they must use a form it accepts, such as
        // "#RRGGBB" or "#AARRGGBB". Any other form throws IllegalArgumentException while the view
        // is being created.
        if (!ApiHelper.customThemeEnabled.equalsIgnoreCase("")) {
            if (ApiHelper.customThemeEnabled.equalsIgnoreCase("True")) {
                if (!ApiHelper.backgroundColor.equalsIgnoreCase("")) {
                    electricityLayout1.setBackgroundColor(Color.parseColor(ApiHelper.backgroundColor));
                }
                if (!ApiHelper.buttonBackgroundColor.equalsIgnoreCase("")) {
                    getBillButton.setBackgroundColor(Color.parseColor(ApiHelper.buttonBackgroundColor));
                }
                if (!ApiHelper.titleTextColor.equalsIgnoreCase("")) {
                    titleText.setTextColor(Color.parseColor(ApiHelper.titleTextColor));
                }
                if (!ApiHelper.buttonTextColor.equalsIgnoreCase("")) {
                    getBillButton.setTextColor(Color.parseColor(ApiHelper.buttonTextColor));
                }
                if (!ApiHelper.panelColor.equalsIgnoreCase("")) {
                      // getCurrent returns the drawable that is active when the background is
                      // state-based. The cast requires the panel background to resolve to a shape
                      // drawable. setColor then replaces only its fill and keeps the shape's
                      // corners and stroke.
                      Drawable drawable = electricityLayout2.getBackground();
                        GradientDrawable gradientDrawable = (GradientDrawable) drawable.getCurrent();
                        gradientDrawable.setColor(Color.parseColor(ApiHelper.panelColor));
                }
                if (!ApiHelper.titleText.equalsIgnoreCase("")) {
                    titleText.setText(ApiHelper.titleText);
                }
                if (!ApiHelper.buttonText.equalsIgnoreCase("")) {
                    getBillButton.setText(ApiHelper.buttonText);
                }
            }
        }

        // Any edit to an input invalidates a fetched bill. The watcher hides and clears the
        // outputs, sets the button back to "Get Bill" and empties billState, so the next press
        // fetches again instead of paying with a requestId that belongs to a different number. One
        // instance serves all three fields because it does not care which one changed.
        TextWatcher billReset = new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                amountLayout.setVisibility(View.GONE);
                customerNameLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);
                amountInput.setText("");
                nameInput.setText("");
                dateInput.setText("");
                getBillButton.setText("Get Bill");
                billState = "";

            }

            public void afterTextChanged(Editable s) {
            }
        };
        field1Input.addTextChangedListener(billReset);
        field2Input.addTextChangedListener(billReset);
        field3Input.addTextChangedListener(billReset);


        getBillButton.setOnClickListener(this);

        // The provider list is requested only when online. Offline, a toast is shown and the
        // spinner stays empty, so no provider can be chosen and fieldCount stays "".
        if (ApiHelper.isOnline(getActivity())) {

            // The mobile number and type go in the query string, and the password goes in the form
            // body through getParams. The reply must be a JSON array of objects whose
            // PROVIDER_NAME, FIELDS_DEFINITION, FIELDS_COUNT and BOARD_CODE are all readable as
            // strings.
            StringRequest jsonArrayRequest = new StringRequest(Request.Method.POST,
                    "https://service.example/api/bbpsprovider.aspx?MobileNo=" + ApiHelper.mobileNumber +
                            "&Type=Electricity",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Volley delivers this callback on the main thread, which can happen
                            // after the fragment has been detached. Without this check, getContext
                            // could return null when the adapter is built.
                            if (!isAdded()) return;
                            try {

                                JSONArray serviceArray;
                                JSONObject serviceObject;
                                serviceArray = new JSONArray(response);
                                // All four arrays are sized to the reply length and written at the
                                // same index. For a reply with two providers, each array has
                                // length 2, and selecting spinner position 1 reads boardCodes[1],
                                // fieldCounts[1] and fieldDefinitions[1]. If any item lacks a key,
                                // getString throws before the adapter is set.
                                providerNames = new String[serviceArray.length()];
                                fieldDefinitions = new String[serviceArray.length()];
                                fieldCounts = new String[serviceArray.length()];
                                boardCodes = new String[serviceArray.length()];

                                for (int i = 0; i < serviceArray.length(); i++) {
                                    serviceObject = serviceArray.getJSONObject(i);
                                    providerNames[i] = serviceObject.getString("PROVIDER_NAME");
                                    fieldDefinitions[i] = serviceObject.getString("FIELDS_DEFINITION");
                                    fieldCounts[i] = serviceObject.getString("FIELDS_COUNT");
                                    boardCodes[i] = serviceObject.getString("BOARD_CODE");
                                }

                                ArrayAdapter<String> providerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, providerNames);
                                providerSpinner.setAdapter(providerAdapter);


                            } catch (JSONException e) {
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // getString throws IllegalStateException once the fragment is detached, so
                    // this check must come before the message lookup.
                    if (!isAdded()) return;

                    // The Volley error subclass picks a string resource. The checks run in order
                    // and the first matching instanceof wins. An error of any type not listed
                    // leaves the message empty, so the toast shows no text.
                    String errorMessage = "";
                    if (volleyError instanceof NetworkError) {
                        errorMessage = getString(R.string.connection_error_text);
                    } else if (volleyError instanceof ServerError) {
                        errorMessage = getString(R.string.server_error_text);
                    } else if (volleyError instanceof AuthFailureError) {
                        errorMessage = getString(R.string.auth_error_text);
                    } else if (volleyError instanceof ParseError) {
                        errorMessage = getString(R.string.parsing_error_text);
                    } else if (volleyError instanceof NoConnectionError) {
                        errorMessage = getString(R.string.connection_error_text);
                    } else if (volleyError instanceof TimeoutError) {
                        errorMessage = getString(R.string.timeout_error_text);
                    }
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Tpass", ApiHelper.password);
                    return params;
                }
            };

            // Every request in this class uses the same retry setup. The timeout is 60000 ms, with
            // Volley's default of one retry and a backoff multiplier of 1.0. The first attempt
            // waits up to 60 s, and the retry's timeout grows to 60000 + 60000 × 1.0 = 120000 ms.
            // A server that never answers therefore holds the request for about three minutes
            // before the error listener runs.
            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(getContext());
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonArrayRequest.setRetryPolicy(policy);
            requestQueue.add(jsonArrayRequest);

        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Selecting position i resets the whole form and then sets it up for provider i. The
        // inputs are cleared through setText, which also notifies the billReset watcher attached
        // to each field, and that empties billState.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                field1Layout.setErrorEnabled(false);
                field2Layout.setErrorEnabled(false);
                field3Layout.setErrorEnabled(false);
                amountLayout.setVisibility(View.GONE);
                customerNameLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);
                field1Input.setText("");
                field2Input.setText("");
                field3Input.setText("");
                amountInput.setText("");
                nameInput.setText("");
                dateInput.setText("");
                getBillButton.setText("Get Bill");

                // boardCode is taken before the field definitions are parsed, so it switches to
                // the new provider even if parsing below throws.
                boardCode = "";
                boardCode = boardCodes[i];


                try {

                    // Only the counts "1", "2" and "3" are handled. Any other value leaves the
                    // field layouts as they were, and onClick then ignores presses. Each loop
                    // reads field_name only for the first fieldCount entries, and extra entries
                    // are skipped. For example, count "2" with [{"field_name":"Account
                    // No"},{"field_name":"Mobile"}] gives field1 the hint "Account No", gives
                    // field2 the hint "Mobile" and hides field3. The stored names are reused in
                    // onClick's error messages.
                    fieldCount = fieldCounts[i];

                    JSONArray fieldArray = new JSONArray(fieldDefinitions[i]);

                    if (fieldCount.equalsIgnoreCase("1")) {

                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.GONE);
                        field3Layout.setVisibility(View.GONE);

                        for (int j = 0; j < fieldArray.length(); j++) {
                            JSONObject fieldObject = fieldArray.getJSONObject(j);
                            if (j == 0) {
                                field1Name = fieldObject.getString("field_name");
                                field1Layout.setHint(field1Name);
                            }
                        }

                    } else if (fieldCount.equalsIgnoreCase("2")) {

                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.GONE);

                        for (int j = 0; j < fieldArray.length(); j++) {
                            JSONObject fieldObject = fieldArray.getJSONObject(j);
                            if (j == 0) {
                                field1Name = fieldObject.getString("field_name");
                                field1Layout.setHint(field1Name);
                            } else if (j == 1) {
                                field2Name = fieldObject.getString("field_name");
                                field2Layout.setHint(field2Name);
                            }
                        }

                    } else if (fieldCount.equalsIgnoreCase("3")) {

                        field1Layout.setVisibility(View.VISIBLE);
                        field2Layout.setVisibility(View.VISIBLE);
                        field3Layout.setVisibility(View.VISIBLE);

                        for (int j = 0; j < fieldArray.length(); j++) {
                            JSONObject fieldObject = fieldArray.getJSONObject(j);
                            if (j == 0) {
                                field1Name = fieldObject.getString("field_name");
                                field1Layout.setHint(field1Name);
                            } else if (j == 1) {
                                field2Name = fieldObject.getString("field_name");
                                field2Layout.setHint(field2Name);
                            } else if (j == 2) {
                                field3Name = fieldObject.getString("field_name");
                                field3Layout.setHint(field3Name);
                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The wallet balance refresh is separate from the provider request and checks connectivity
        // on its own, so offline the offline toast can appear twice.
        if (ApiHelper.isOnline(getActivity()))
            ApiHelper.fetchWalletBalance(getActivity());
        else
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    // An empty billState fetches the bill; after a successful fetch it is "Second_time" and the bill is paid (then empty again).
    public void requestBill() {


        // Only "" and "Second_time" are ever assigned to billState in this class, so the two
        // branches cover every state it reaches.
        if (billState.equalsIgnoreCase("")) {

            // The four-argument show makes the dialog indeterminate and not cancelable. The user
            // waits until a callback closes it, and each of the three callback paths (success,
            // JSON failure, network error) dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null,
                    null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            // The transparent window background leaves only the animated image from custom_loader
            // visible. Glide.with(this) ties the image load to the fragment's lifecycle.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(imageView);


            // Values typed by the user pass through Uri.encode, so spaces or '&' cannot break the
            // query. For example, "12 34" becomes "12%2034". The board code comes from the
            // provider list and is inserted as it is.
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                    "https://service.example/api/bbpsrequest.aspx?memberid=" + ApiHelper.memberId +
                            "&kno=" + Uri.encode(consumerNumber) +
                            "&board_code=" + boardCode + "&Optional1=" + Uri.encode(optional1) +
                            "&Optional2=" + Uri.encode(optional2),
                    new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {

                    try {
                        // The reply must contain Response_code, Message and BillDetail. BillDetail
                        // is read before the code is checked, so a reply without it lands in the
                        // catch and shows the JSON error text rather than the failure text. "1000"
                        // is the success code for both bill endpoints.
                        JSONObject response = new JSONObject(result);
                        String Response_code = response.getString("Response_code");
                        String message = response.getString("Message");
                        JSONObject BillDetail = response.getJSONObject("BillDetail");
                        if (Response_code.equalsIgnoreCase("1000")) {

                            electricityLayout1.setVisibility(View.VISIBLE);
                            electricityLayout2.setVisibility(View.VISIBLE);

                            // Customer name and due date appear only when both are present and
                            // neither is "N/A" or empty. If either one fails that test, both are
                            // hidden. For example, a name of "A" with a due date of "N/A" hides
                            // both.
                            if (BillDetail.getString("dueDate").equalsIgnoreCase("N/A") ||
                                    BillDetail.getString("customerName").equalsIgnoreCase("N/A") ||
                                    BillDetail.getString("dueDate").equalsIgnoreCase("") ||
                                    BillDetail.getString("customerName").equalsIgnoreCase("")) {

                                dueDateLayout.setVisibility(View.GONE);
                                customerNameLayout.setVisibility(View.GONE);

                            } else {

                                dueDateLayout.setVisibility(View.VISIBLE);
                                customerNameLayout.setVisibility(View.VISIBLE);
                                nameInput.setText(BillDetail.getString("customerName"));
                                dateInput.setText(BillDetail.getString("dueDate"));

                            }

                            // requestId and billAmount are kept for the pay step, which uses
                            // billAmount and not the amount text box. amountInput has no billReset
                            // watcher, so filling it here does not undo the "Second_time" state
                            // set just before.
                            requestId = BillDetail.getString("Requestid");
                            billState = "Second_time";
                            amountLayout.setVisibility(View.VISIBLE);
                            amountInput.setText(BillDetail.getString("amount"));
                            billAmount = BillDetail.getString("amount");
                            getBillButton.setText("Pay Now");

                        } else {
                            ApiHelper.showErrorSnack(getActivity(), getString(R.string.retrofit_failure_text));
                        }
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        ApiHelper.showErrorSnack(getActivity(), getString(R.string.json_error_text));
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progressDialog.dismiss();
                    ApiHelper.showErrorSnack(getActivity(), getString(R.string.network_error_retrofit));
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("tpass", ApiHelper.password);
                    return params;
                }
            };
            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(getContext());
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);

        } else if (billState.equalsIgnoreCase("Second_time")) {
            // The stored server amount is parsed, and a string that cannot be parsed counts as 0.
            // "450.50" goes on to payment, "0" or "abc" shows the zero-amount message, and "-120"
            // shows the already-paid message. Only positive amounts reach the network.
            double billReceiveAmount;
            try {
                billReceiveAmount = Double.parseDouble(billAmount);
            } catch (NumberFormatException e) {
                billReceiveAmount = 0;
            }
            if (billReceiveAmount == 0) {

                ApiHelper.showErrorSnack(getActivity(), "Your Bill Amount is 0, this is not payable... \n\n आपकी बिल राशि 0 है, यह देय नहीं है ...");


            } else if (billReceiveAmount < 0) {
                ApiHelper.showErrorSnack(getActivity(), "Your Bill Amount is already Pay, this is not payable... \n\n आपकी बिल राशि पहले ही अदा है, यह देय नहीं है ...");
            } else {
                // Offline, a toast is shown and billState stays "Second_time", so pressing the
                // button again retries the payment.
                if (ApiHelper.isOnline(getActivity())) {

                    final ProgressDialog progressDialog = ProgressDialog.show(getContext(), null,
                            null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with(this).load(R.drawable.asclate_mini).into(imageView);


                    // The payment is tied to the requestId from the fetch step and the current
                    // consumerNumber. The two still match because any edit to the input fields
                    // would have reset billState to the fetch step.
                    StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                            "https://service.example/api/bbpsbillpay.aspx?memberid=" + ApiHelper.memberId +
                                    "&kno=" + Uri.encode(consumerNumber) +
                                    "&Request_id=" + requestId,
                            new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {

                            try {
                                JSONObject response = new JSONObject(result);
                                String Response_code = response.getString("Response_code");
                                String message = response.getString("Message");
                                // On success, billState and the button text go back to the fetch
                                // step, and the wallet balance is refreshed. On any other code,
                                // the server's Message is shown and billState is left alone, so
                                // pressing "Pay Now" again resends the same requestId.
                                if (Response_code.equalsIgnoreCase("1000")) {
                                    billState = "";
                                    getBillButton.setText("Get Bill");
                                    ApiHelper.showSuccessSnack(getActivity(), "BillPay Received Successfully... !");
                                    ApiHelper.fetchWalletBalance(getActivity());
                                } else {
                                    ApiHelper.showErrorSnack(getActivity(), message);
                                }
                                progressDialog.dismiss();
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                ApiHelper.showErrorSnack(getActivity(), getString(R.string.json_error_text));
                            }


                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            progressDialog.dismiss();
                            ApiHelper.showErrorSnack(getActivity(), getString(R.string.network_error_retrofit));
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("tpass", ApiHelper.password);
                            return params;
                        }
                    };
                    RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(getContext());
                    int socketTimeout = 60000;
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    jsonObjectRequest.setRetryPolicy(policy);
                    requestQueue.add(jsonObjectRequest);

                } else
                    Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only button1 is handled, and the fieldCount chosen at provider selection decides which
        // inputs are checked. The fields are checked in order, and the first empty one gets an
        // error while the errors on the others are cleared. For three fields holding "123", "" and
        // "", only field2 shows an error. The values are copied into the shared fields on every
        // press, including in the pay step, and requestBill reads them from there.
        if (view.getId() == R.id.button1) {
            if (fieldCount.equalsIgnoreCase("1")) {

                consumerNumber = field1Input.getText().toString();
                String amount = amountInput.getText().toString();

                if (consumerNumber.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + field1Name);
                    field1Layout.setFocusable(true);
                } else {
                    field1Layout.setErrorEnabled(false);
                    requestBill();
                }

            } else if (fieldCount.equalsIgnoreCase("2")) {

                consumerNumber = field1Input.getText().toString();
                String amount = amountInput.getText().toString();
                optional1 = field2Input.getText().toString();

                if (consumerNumber.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + field1Name);
                    field2Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (optional1.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + field2Name);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else {

                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    requestBill();
                }

            } else if (fieldCount.equalsIgnoreCase("3")) {

                consumerNumber = field1Input.getText().toString();
                String amount = amountInput.getText().toString();
                optional1 = field2Input.getText().toString();
                optional2 = field3Input.getText().toString();

                if (consumerNumber.equalsIgnoreCase("")) {
                    field1Layout.setError("Please Enter Valid " + field1Name);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field1Layout.setFocusable(true);
                } else if (optional1.equalsIgnoreCase("")) {
                    field2Layout.setError("Please Enter Valid " + field2Name);
                    field1Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    field2Layout.setFocusable(true);
                } else if (optional2.equalsIgnoreCase("")) {
                    field3Layout.setError("Please Enter Valid " + field3Name);
                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setFocusable(true);
                } else {

                    field1Layout.setErrorEnabled(false);
                    field2Layout.setErrorEnabled(false);
                    field3Layout.setErrorEnabled(false);
                    requestBill();
                }

            }


        }
    }


}
