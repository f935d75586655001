/*
 * Drives a mobile recharge form for prepaid and postpaid numbers. The user types or picks a
 * contact number, and an operator lookup runs once the field holds ten digits. Operator and circle
 * are chosen from lists that the host activity shows, and a recharge request is then sent through
 * Volley. Operator lists for each tab are fetched from the server into parallel name and id
 * arrays, while circles come from fixed parallel arrays. Selection state lives in public fields
 * that the tab switches, the number watcher and resetForm clear, and the recharge button checks
 * those fields in a fixed order before sending.
 */
package app.screens;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;
import com.dralatro.operamoney.activity.BrowsePlanActivity;

import app.operamoney.auth.ApiHelper;

import app.network.RequestQueueProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All buttons, tabs and labels registered in onCreateView go to onClick, which picks the action by
 * view id. The operator and circle labels cast the stored picker to OperatorPickerActivity, so the
 * host must be that class.
 */
public class MobileRechargeFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity kept by onAttach; it stays null if the host does not implement OperatorPicker.
     */
    public OperatorPicker picker;
    public Button rechargeButton;
    public TextView preButton, postButton;
    /**
     * Copied from amountField on each recharge tap, before validation runs.
     */
    public String amount = "";
    public TextView operatorText, circleText, planText, titleText;
    public TextInputEditText numberField, amountField;
    public TextInputLayout numberLayout, amountLayout;
    /**
     * mobileNumber is set only when the field reaches exactly ten characters or a contact is
     * picked, and it is reset to empty when the field drops below ten.
     */
    public String mobileNumber = "", cachedNumber = "";
    public String operatorId = "", pendingOperatorId = "";
    public String circleId = "";
    /**
     * Active tab; it decides whether the operator label opens the prepaid list or the postpaid
     * list.
     */
    public boolean isPrepaid;
    /**
     * These flags gate the recharge button. A tab switch, a short number, a new lookup, resetForm
     * and tapping the label again all clear them.
     */
    public boolean operatorSelected, circleSelected;
    public String operatorName = "", operatorCode = "";
    public String circleName = "", circleCode = "";
    public Context context;
    public ImageView contactImage;
    /**
     * Records which list was opened last: 1 for prepaid operators, 2 for postpaid operators, 3 for
     * circles.
     */
    public int pickerMode;
    /**
     * Time of the last accepted recharge tap, taken from SystemClock.elapsedRealtime, which is
     * monotonic and not moved by wall-clock changes.
     */
    public long lastClickTime = 0L;
    /**
     * Filled by loadOperators so that the name at position i goes with the id at position i. Each
     * pair stays null until the first successful load for its type.
     */
    public String[] preOperatorNames, preOperatorIds;
    public String[] postOperatorNames, postOperatorIds;
    /**
     * Fixed list shown by the circle picker on either tab, paired by position with circleIds.
     */
    public String[] circleNames = {"Andhra Pradesh", "Assam", "Bihar", "Chennai", "Delhi", "Gujarat", "Haryana",
            "Himachal Pradesh", "Jammu & Kashmir", "Karnataka", "Kerala", "Kolkata",
            "Maharashtra & Goa (except Mumbai)", "Madhya Pradesh & Chhattisgarh", "Mumbai", "North East", "Orissa",
            "Punjab", "Rajasthan", "Tamil Nadu", "Uttar Pradesh - East", "Uttar Pradesh - West", "West Bengal",
            "Jharkhand"};
    /**
     * Ids 1 to 24, one for each of the 24 circle names above, in the same order.
     */
    public String[] circleIds = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "21", "22", "23", "24"};

    public MobileRechargeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for toasts, dialogs, request queues and the many casts to Activity, which assume
        // the host is an Activity.
        this.context = context;
        if (context instanceof OperatorPicker) picker = (OperatorPicker) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Inflated without attaching; the fragment manager adds the view to the container.
        View rootView = layoutInflater.inflate(R.layout.fragment_recharge, viewGroup, false);
        // Clears any amount left from an earlier visit, so onResume does not refill the field with
        // it.
        ApiHelper.selectedAmount = "";
        preButton = rootView.findViewById(R.id.pre);
        postButton = rootView.findViewById(R.id.post);
        operatorText = rootView.findViewById(R.id.selectOperator);
        circleText = rootView.findViewById(R.id.selectCircle);
        numberField = rootView.findViewById(R.id.numberField);
        amountField = rootView.findViewById(R.id.amountField);
        numberLayout = rootView.findViewById(R.id.numberLayout);
        amountLayout = rootView.findViewById(R.id.amountLayout);
        contactImage = rootView.findViewById(R.id.contactImage);
        planText = rootView.findViewById(R.id.planText);
        titleText = rootView.findViewById(R.id.txt_title);

        LinearLayout layout1, layout2, layout3, layout4;
        layout1 = rootView.findViewById(R.id.linear_layout_recharge_1);
        layout2 = rootView.findViewById(R.id.linear_layout_recharge_2);
        layout3 = rootView.findViewById(R.id.linear_layout_recharge_3);
        layout4 = rootView.findViewById(R.id.linear_layout_recharge_4);
        rechargeButton = rootView.findViewById(R.id.button1);

        // Theme values apply only when the flag reads True in any letter case, and an empty value
        // keeps the layout default. Color.parseColor throws IllegalArgumentException on text it
        // cannot parse, so each colour string must be a valid colour such as #RRGGBB.
        if (!ApiHelper.customThemeEnabled.equalsIgnoreCase("")) {
            if (ApiHelper.customThemeEnabled.equalsIgnoreCase("True")) {

                if (!ApiHelper.themePageSetting.equalsIgnoreCase("")) {
                }
                if (!ApiHelper.themeTitleColor.equalsIgnoreCase("")) {
                    titleText.setTextColor(Color.parseColor(ApiHelper.themeTitleColor));
                }

                if (!ApiHelper.themePrepaidButtonTextColor.equalsIgnoreCase("")) {
                    rechargeButton.setTextColor(Color.parseColor(ApiHelper.themePrepaidButtonTextColor));
                }
                if (!ApiHelper.themePrepaidButtonColor.equalsIgnoreCase("")) {
                    rechargeButton.setBackgroundColor(Color.parseColor(ApiHelper.themePrepaidButtonColor));
                }
                if (!ApiHelper.themeSelectedTabColor.equalsIgnoreCase("")) {
                    // For a state-list background, getCurrent returns the drawable for the view's
                    // present state. The cast requires that drawable to be a GradientDrawable
                    // shape.
                    GradientDrawable drawable = (GradientDrawable) preButton.getBackground().getCurrent();
                    drawable.setColor(Color.parseColor(ApiHelper.themeSelectedTabColor));
                }

                if (!ApiHelper.themeSelectedTabTextColor.equalsIgnoreCase("")) {
                    preButton.setTextColor(Color.parseColor(ApiHelper.themeSelectedTabTextColor));
                }

                if (!ApiHelper.themeUnselectedTabColor.equalsIgnoreCase("")) {
                    GradientDrawable drawable = (GradientDrawable) postButton.getBackground().getCurrent();
                    drawable.setColor(Color.parseColor(ApiHelper.themeUnselectedTabColor));
                }

                if (!ApiHelper.themeUnselectedTabTextColor.equalsIgnoreCase("")) {
                    postButton.setTextColor(Color.parseColor(ApiHelper.themeUnselectedTabTextColor));
                }

                if (!ApiHelper.themeExtraSetting.equalsIgnoreCase("")) {
                }
                if (!ApiHelper.themeTitleText.equalsIgnoreCase("")) {
                    titleText.setText(ApiHelper.themeTitleText);
                }
                if (!ApiHelper.themePrepaidButtonText.equalsIgnoreCase("")) {
                    rechargeButton.setText(ApiHelper.themePrepaidButtonText);
                }
                if (!ApiHelper.themePrepaidTabText.equalsIgnoreCase("")) {
                    preButton.setText(ApiHelper.themePrepaidTabText);
                }
                if (!ApiHelper.themePostpaidTabText.equalsIgnoreCase("")) {
                    postButton.setText(ApiHelper.themePostpaidTabText);
                }
            }
        }

        // Prepaid is the default tab, so its operator list is fetched as soon as the view is
        // built.
        isPrepaid = true;
        loadOperators("Prepaid-Mobile");

        numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an Invalid Number error shown by the recharge tap.
                numberLayout.setErrorEnabled(false);
                // a complete 10-digit number triggers the operator lookup
                if (s.length() == 10) {
                    // The lookup runs on every change that leaves exactly ten characters, so
                    // replacing a digit in a full number queries again. Lengths above ten change
                    // nothing.
                    mobileNumber = s + "";

                    if (ApiHelper.isOnline(((Activity) context))) {
                        getOperator(mobileNumber);
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                } else if (s.length() < 10) {
                    // Any shorter length clears the number and both selections, so a partly erased
                    // number can never be recharged against an earlier operator.
                    mobileNumber = "";
                    operatorSelected = false;
                    circleSelected = false;
                    operatorText.setText("Select Operator");
                    circleText.setText("Select Circle");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears the Invalid Amount error set by the recharge tap.
                amountLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // All seven views share onClick, which picks the action by view id.
        preButton.setOnClickListener(this);
        postButton.setOnClickListener(this);
        contactImage.setOnClickListener(this);
        operatorText.setOnClickListener(this);
        circleText.setOnClickListener(this);
        planText.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        OperatorPickerActivity operatorPickerActivity;
        switch (view.getId()) {
            case R.id.button1:
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // The timestamp updates before validation, so even a tap that fails validation
                // starts a new one-second window.
                lastClickTime = SystemClock.elapsedRealtime();
                amount = amountField.getText().toString();
                // Checks run in the order number, operator, circle, amount, then connectivity, and
                // only the first failure is reported. Only an empty string and the exact text 0
                // count as an invalid amount, so 00 passes here.
                if (mobileNumber == null || mobileNumber.equalsIgnoreCase("")) {
                    numberLayout.setError("Invalid Number");
                } else if (!operatorSelected) {
                    ApiHelper.showMessage((Activity) context, "Select Operator");
                } else if (!circleSelected) {
                    ApiHelper.showMessage((Activity) context, "Select Circle");
                } else if (amount.equals("") || amount.equals("0")) {
                    amountLayout.setError("Invalid Amount");
                } else if (ApiHelper.isOnline((Activity) context)) {
                    // Sends the ids held in operatorId and circleId at this moment, not the names
                    // shown on the labels.
                    recharge(mobileNumber, operatorId, circleId, amount);
                } else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.contactImage:
                // With the permission flag set, the system contact picker opens for phone entries
                // under request code 1, and its result arrives in onActivityResult.
                if (ApiHelper.contactPermissionGranted) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                    startActivityForResult(intent, 1, null);
                } else {
                    // Runtime permission requests exist from API 23, so below that a false flag
                    // means nothing happens here. The answer comes to onRequestPermissionsResult
                    // under the same code 1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
                    }
                }
                break;
            case R.id.planText:
                // Plans need both an operator name and a circle name, and the tab switches clear
                // both.
                if (operatorName.equalsIgnoreCase("") || circleName.equalsIgnoreCase("")) {
                    ApiHelper.showMessage((Activity) context, "Enter Mobile Number, Operator, Circle");
                } else if (ApiHelper.isOnline((Activity) context)) {
                    // Started through the stored context rather than the fragment, so no result
                    // comes back to onActivityResult.
                    Intent plans = new Intent(context, BrowsePlanActivity.class);

                    plans.putExtra("operator_name", operatorName);
                    plans.putExtra("operator_code", operatorCode);
                    plans.putExtra("circle_code", circleCode);

                    context.startActivity(plans);
                } else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.pre:

                // Switching tabs clears number, amount and selections. Clearing numberField also
                // fires the number watcher with length 0, which resets the same state again.
                operatorSelected = false;
                circleSelected = false;
                operatorText.setText("Select Operator");
                circleText.setText("Select Circle");
                numberField.setText("");
                amountField.setText("");
                operatorName = "";
                circleName = "";
                mobileNumber = "";

                isPrepaid = true;
                // The prepaid list is fetched again on every tap of this tab, even if it was
                // loaded before.
                loadOperators("Prepaid-Mobile");

                // Unlike onCreateView, these colours apply whenever the strings are non-empty,
                // with no customThemeEnabled check. The prepaid tab takes the selected colours and
                // the postpaid tab the unselected ones.
                if (!ApiHelper.themeSelectedTabColor.equalsIgnoreCase("")) {
                    GradientDrawable drawable = (GradientDrawable) preButton.getBackground().getCurrent();
                    drawable.setColor(Color.parseColor(ApiHelper.themeSelectedTabColor));
                }
                if (!ApiHelper.themeUnselectedTabColor.equalsIgnoreCase("")) {
                    GradientDrawable drawable1 = (GradientDrawable) postButton.getBackground().getCurrent();
                    drawable1.setColor(Color.parseColor(ApiHelper.themeUnselectedTabColor));
                }
                if (!ApiHelper.themeSelectedTabTextColor.equalsIgnoreCase("")) {
                    preButton.setTextColor(Color.parseColor(ApiHelper.themeSelectedTabTextColor));
                }

                if (!ApiHelper.themeUnselectedTabTextColor.equalsIgnoreCase("")) {
                    postButton.setTextColor(Color.parseColor(ApiHelper.themeUnselectedTabTextColor));
                }

                if (!ApiHelper.themePrepaidButtonText.equalsIgnoreCase("")) {
                    rechargeButton.setText(ApiHelper.themePrepaidButtonText);
                }

                if (!ApiHelper.themePrepaidButtonTextColor.equalsIgnoreCase("")) {
                    rechargeButton.setTextColor(Color.parseColor(ApiHelper.themePrepaidButtonTextColor));
                }
                if (!ApiHelper.themePrepaidButtonColor.equalsIgnoreCase("")) {
                    rechargeButton.setBackgroundColor(Color.parseColor(ApiHelper.themePrepaidButtonColor));
                }
                break;

            case R.id.post:

                operatorSelected = false;
                circleSelected = false;
                operatorText.setText("Select Operator");
                circleText.setText("Select Circle");
                numberField.setText("");
                amountField.setText("");
                operatorName = "";
                circleName = "";
                mobileNumber = "";
                // Same reset as the prepaid tab, followed by a fetch of the postpaid list and
                // swapped colour roles, so postpaid shows as selected.
                isPrepaid = false;

                loadOperators("Postpaid");
                if (!ApiHelper.themeSelectedTabColor.equalsIgnoreCase("")) {
                    GradientDrawable drawable = (GradientDrawable) postButton.getBackground().getCurrent();
                    drawable.setColor(Color.parseColor(ApiHelper.themeSelectedTabColor));
                }
                if (!ApiHelper.themeUnselectedTabColor.equalsIgnoreCase("")) {
                    GradientDrawable drawable1 = (GradientDrawable) preButton.getBackground().getCurrent();
                    drawable1.setColor(Color.parseColor(ApiHelper.themeUnselectedTabColor));
                }

                if (!ApiHelper.themeSelectedTabTextColor.equalsIgnoreCase("")) {
                    postButton.setTextColor(Color.parseColor(ApiHelper.themeSelectedTabTextColor));
                }
                if (!ApiHelper.themeUnselectedTabTextColor.equalsIgnoreCase("")) {
                    preButton.setTextColor(Color.parseColor(ApiHelper.themeUnselectedTabTextColor));
                }
                // The button takes the postpaid text and colours here, and tapping the prepaid tab
                // restores the prepaid set.
                if (!ApiHelper.themePostpaidButtonText.equalsIgnoreCase("")) {
                    rechargeButton.setText(ApiHelper.themePostpaidButtonText);
                }
                if (!ApiHelper.themePostpaidButtonTextColor.equalsIgnoreCase("")) {
                    rechargeButton.setTextColor(Color.parseColor(ApiHelper.themePostpaidButtonTextColor));
                }
                if (!ApiHelper.themePostpaidButtonColor.equalsIgnoreCase("")) {
                    rechargeButton.setBackgroundColor(Color.parseColor(ApiHelper.themePostpaidButtonColor));
                }
                break;

            case R.id.selectOperator:
                // Opening the list clears the flag first, so the recharge button stays blocked
                // until a choice sets it again. The list shown follows isPrepaid.
                operatorSelected = false;
                if (isPrepaid) {
                    operatorPickerActivity = (OperatorPickerActivity) picker;
                    operatorPickerActivity.serviceType = "Phone";
                    operatorPickerActivity.showOptions(preOperatorNames, "Operator");
                    pickerMode = 1;
                } else {
                    operatorPickerActivity = (OperatorPickerActivity) picker;
                    operatorPickerActivity.serviceType = "Phone";
                    operatorPickerActivity.showOptions(postOperatorNames, "Operator");
                    pickerMode = 2;
                }
                break;

            case R.id.selectCircle:
                // Circles always come from the fixed circleNames array, whatever the tab.
                circleSelected = false;
                operatorPickerActivity = (OperatorPickerActivity) picker;
                operatorPickerActivity.serviceType = "Phone";
                operatorPickerActivity.showOptions(circleNames, "Circle");
                pickerMode = 3;
                break;

        }
    }

    /**
     * Sends the recharge as a GET with every value in the query string. Connectivity is checked
     * again here even though onClick checked it already.
     */
    private void recharge(String number, String operatorId, String circleId, String amount) {
        String url;
        Request request;

        if (ApiHelper.isOnline((Activity) context)) {
            // Indeterminate dialog using the custom loader layout on a transparent window. It is
            // passed, together with this fragment, to both listeners.
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView loaderImage = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context)
                    .load(R.drawable.asclate_mini)
                    .into(loaderImage);

            // Uri.encode escapes each value for the query string: a space becomes %20, while
            // digits pass through unchanged.
            operatorId = Uri.encode(operatorId);
            number = Uri.encode(number);
            circleId = Uri.encode(circleId);
            amount = Uri.encode(amount);

            url = "https://recharge-api.example/api/recharge.aspx?memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.transactionPassword + "&operator_code=" + operatorId + "&circle_code=" + circleId + "&amount=" + amount + "&mobile_no=" + number;

            Response.Listener<String> responseListener;
            Response.ErrorListener errorListener;
            responseListener = new RechargeResponseListener(this, progressDialog);
            errorListener = new RechargeErrorListener(this, progressDialog);

            request = new StringRequest(Request.Method.GET, url, responseListener, errorListener);
            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(context);
            // Allows 60000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the operator for a ten-digit number. Both labels and both flags are reset before
     * the request, so a selection made for an earlier number is not kept while the new answer is
     * pending.
     */
    public void getOperator(String number) {
        String url;
        Request request;

        if (ApiHelper.isOnline((Activity) context)) {
            operatorText.setText("Select Operator");
            circleText.setText("Select Circle");

            circleSelected = false;
            operatorSelected = false;

            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView loaderImage = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context)
                    .load(R.drawable.asclate_mini)
                    .into(loaderImage);

            // Only the number is URL-encoded in this query.
            url = "https://recharge-api.example/api/opratorfinder.aspx?Member_ID=" + ApiHelper.memberId + "&Tpass=" + ApiHelper.transactionPassword + "&Mobile_Number=" + Uri.encode(number);
            Response.Listener<String> responseListener = new OperatorFoundListener(this, progressDialog);
            Response.ErrorListener errorListener = new OperatorErrorListener(this, progressDialog);

            request = new StringRequest(Request.Method.GET, url, responseListener, errorListener);
            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(context);
            // A 15000 ms timeout with zero retries, so a slow lookup reaches OperatorErrorListener
            // once instead of repeating.
            request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the amount from the shared ApiHelper.selectedAmount on every resume.
        // onCreateView and resetForm clear that value, so an empty value leaves the field blank.
        amountField.setText(ApiHelper.selectedAmount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent is handled as a contact pick; neither the request code nor the
        // result code is checked.
        if (data != null) {
            Uri contactData = data.getData();
            String number;

            if (contactData != null) {
                Cursor cursor = null;
                try {
                    // Reads the data and type columns of the first row. The finally block closes
                    // the cursor even if reading throws.
                    cursor = context.getContentResolver().query(contactData, new String[]{ContactsContract.CommonDataKinds.Contactables.DATA, ContactsContract.CommonDataKinds.Contactables.TYPE}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Keeps only digits and plus signs, so a stored value such as +91
                            // 98765 43210 becomes +919876543210.
                            number = cursor.getString(0).replaceAll("[^0-9+]", "");
                            cursor.getInt(1);

                            // drop a leading 0 or a "+" country prefix
                            char digits[] = number.toCharArray();
                            // A leading 0 is dropped, so 09876543210 becomes 9876543210. A leading
                            // plus drops the first three characters, which removes a two-digit
                            // country code: +919876543210 becomes 9876543210. Any other value is
                            // used as it is.
                            if (digits.length > 0 && digits[0] == '0') {
                                mobileNumber = number.substring(1, number.length());
                            } else if (digits.length > 3 && digits[0] == '+') {
                                mobileNumber = number.substring(3, number.length());
                            } else {
                                mobileNumber = number;
                            }

                            // Setting the field fires the number watcher, which starts the
                            // operator lookup when the cleaned number has exactly ten characters.
                            numberField.setText(mobileNumber);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clears the form and the shared selected amount. Unlike the tab handlers, it leaves
     * operatorName, circleName and the operator lists as they are.
     */
    public void resetForm() {
        operatorSelected = false;
        circleSelected = false;
        operatorText.setText("Select Operator");
        circleText.setText("Select Circle");
        numberField.setText("");
        amountField.setText("");
        mobileNumber = "";
        ApiHelper.selectedAmount = "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the READ_CONTACTS request from the contact icon. On grant, the flag is
        // stored in ApiHelper so later taps skip the request, and the picker opens at once.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ApiHelper.contactPermissionGranted = true;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                    startActivityForResult(intent, 1, null);
                } else {
                    Toast.makeText(context.getApplicationContext(), "Unable to use this feature without Permission", Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * Fetches the operator list for Prepaid-Mobile or Postpaid into that type's pair of arrays.
     * Unlike recharge and getOperator, it shows no loader, does not check connectivity, and uses
     * ApiHelper.mobileNumber rather than the number being recharged.
     */
    public void loadOperators(final String type) {
        String url = "https://recharge-api.example/api/dthoprator.aspx?MobileNo=" + ApiHelper.mobileNumber + "&Tpass=" + ApiHelper.transactionPassword + "&type=" + type;
        Response.Listener<JSONObject> operatorResponse = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Nothing changes when the body is empty, Status is not True, or History is
                    // empty, so the arrays from an earlier load of that type remain.
                    if (jsonObject.length() > 0) {
                        if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("History");
                            JSONObject obj;
                            if (jsonArray.length() == 0)
                                return;

                            // Both arrays for the type are replaced with new ones sized to the
                            // response. For example, three entries give names and ids of length 3
                            // each, which the loop below fills by index.
                            if (type.equalsIgnoreCase("Prepaid-Mobile")) {
                                preOperatorNames = new String[jsonArray.length()];
                                preOperatorIds = new String[jsonArray.length()];
                            } else if (type.equalsIgnoreCase("Postpaid")) {
                                postOperatorNames = new String[jsonArray.length()];
                                postOperatorIds = new String[jsonArray.length()];
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                obj = jsonArray.getJSONObject(i);
                                if (type.equalsIgnoreCase("Prepaid-Mobile")) {
                                    preOperatorNames[i] = obj.getString("operator_name");
                                    preOperatorIds[i] = obj.getString("operator_id");
                                } else if (type.equalsIgnoreCase("Postpaid")) {
                                    postOperatorNames[i] = obj.getString("operator_name");
                                    postOperatorIds[i] = obj.getString("operator_id");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A missing key stops the loop, leaving the later positions of the new arrays
                    // null.
                    Toast.makeText(context.getApplicationContext(), "Operator_list", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener operatorErrorResponse = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context.getApplicationContext(), "**Operator_list**", Toast.LENGTH_SHORT).show();
            }
        };
        Request request = new JsonObjectRequest(Request.Method.GET, url, null, operatorResponse, operatorErrorResponse);
        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(context);
        // Same 60000 ms timeout and default retries as the recharge request.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Has no methods; onAttach uses it only to decide whether to keep the host as the picker.
     */
    public interface OperatorPicker {
    }
}
