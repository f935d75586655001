package app.operamoney.auth;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dralatro.operamoney.receiver.GpsTrackerAlarmReceiver;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dralatro.operamoney.activity.BeneficiaryListActivity;
import com.dralatro.operamoney.activity.MoneyTransferActivity;

import app.network.RequestQueueProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The app-wide state of the logged-in member, the theme of the screens, and the helpers many screens share. */
public class ApiHelper {

    // the member and the session
    public static String memberId = "";
    public static String mobileNumber = "";
    public static String mobileNo = "";
    public static String password = "";
    public static String transactionPassword = "";
    public static String tpass = "";
    public static String tokenKey = "";
    public static String rfxxxxKey = "";
    public static String userName = "";
    public static String userEmail = "";
    public static String memberName = "";
    public static String referralCode = "";
    public static String simNumber = "";
    public static String appVersionName = "1.0";
    public static boolean isLoggedIn;
    public static boolean forceLogin;
    public static boolean contactPermissionGranted;

    // choices carried between screens
    public static String activeService = "";
    public static String activeServiceCode = "";
    public static String operatorCode = "";
    public static String circleCode = "";
    public static String circleId = "";
    public static String selectedAmount = "";
    public static String customerName = "";
    public static String transferMobile = "";
    public static String miniStatementMode = "Less";
    public static String imagePath = "";

    // the theme: template number, colours (hex) and texts, "True" where a part is switched on
    public static String userType = "1";
    public static String themeEnabled = "";
    public static String drawerThemeEnabled = "";
    public static String customThemeEnabled = "";
    public static String designEnabled = "";
    public static String themePageSetting = "";
    public static String themeExtraSetting = "";
    public static String barColor = "";
    public static String contentColor = "";
    public static String barTextColor = "";
    public static String barTitle = "";
    public static String drawerColor = "";
    public static String drawerNameColor = "";
    public static String drawerMailColor = "";
    public static String drawerItemColor = "";
    public static String dividerHorizontalColor = "";
    public static String dividerVerticalColor = "";
    public static String primaryColor = "";
    public static String accentColor = "";
    public static String backgroundColor = "";
    public static String panelColor = "";
    public static String designBackground = "";
    public static String primaryLayoutColor = "";
    public static String secondaryLayoutColor = "";
    public static String firstLayoutColor = "";
    public static String secondLayoutColor = "";
    public static String thirdLayoutColor = "";
    public static String datacardLayoutBackground = "";
    public static String titleText = "";
    public static String titleTextValue = "";
    public static String titleTextColor = "";
    public static String titleSize = "";
    public static String themeTitleText = "";
    public static String themeTitleColor = "";
    public static String buttonText = "";
    public static String buttonTextValue = "";
    public static String buttonTextColor = "";
    public static String buttonColor = "";
    public static String buttonBackgroundColor = "";
    public static String activeTabColor = "";
    public static String activeTabTextColor = "";
    public static String inactiveTabColor = "";
    public static String inactiveTabTextColor = "";
    public static String selectedTabText = "";
    public static String selectedTabBackground = "";
    public static String unselectedTabText = "";
    public static String unselectedTabBackground = "";
    public static String themeSelectedTabColor = "";
    public static String themeSelectedTabTextColor = "";
    public static String themeUnselectedTabColor = "";
    public static String themeUnselectedTabTextColor = "";
    public static String themePrepaidTabText = "";
    public static String themePostpaidTabText = "";
    public static String themePrepaidButtonText = "";
    public static String themePrepaidButtonColor = "";
    public static String themePrepaidButtonTextColor = "";
    public static String themePostpaidButtonText = "";
    public static String themePostpaidButtonColor = "";
    public static String themePostpaidButtonTextColor = "";
    public static String preTabLabel = "";
    public static String postTabLabel = "";
    public static String preButtonText = "";
    public static String preButtonTextColor = "";
    public static String preButtonBackground = "";
    public static String postButtonText = "";
    public static String postButtonTextColor = "";
    public static String postButtonBackground = "";
    public static String trainStatusLabel = "";
    public static String trainStatusLayoutColor = "";
    public static String trainStatusButtonText = "";
    public static String trainStatusButtonColor = "";
    public static String trainStatusButtonTextColor = "";
    public static String checkPnrLabel = "";
    public static String checkPnrLayoutColor = "";
    public static String checkPnrButtonText = "";
    public static String checkPnrButtonColor = "";
    public static String checkPnrButtonTextColor = "";
    public static String ticketBookingLabel = "";

    public static ProgressDialog loader;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void popup(Activity activity, String title, String message) {
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
        }
    }

    public static void showErrorPopup(Activity activity, String message) {
        popup(activity, "Error", message);
    }

    public static void showSuccessPopup(Activity activity, String message) {
        popup(activity, "Success", message);
    }

    public static void showHintPopup(Activity activity, String message) {
        popup(activity, "Alert", message);
    }

    private static void snack(Activity activity, String message) {
        if (activity != null) {
            View root = activity.findViewById(android.R.id.content);
            Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showErrorSnack(Activity activity, String message) {
        snack(activity, message);
    }

    public static void showSuccessSnack(Activity activity, String message) {
        snack(activity, message);
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLoader(Activity activity) {
        loader = ProgressDialog.show(activity, null, "Please wait...", true);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void speak(TextToSpeech textToSpeech, String text) {
        if (textToSpeech != null) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static File createImageFile(Context context) throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = File.createTempFile("JPEG_" + stamp + "_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        imagePath = image.getAbsolutePath();
        return image;
    }

    public static String datacardLayout4Background = "";

    /** The alarm that wakes GpsTrackerAlarmReceiver to send the member's location. */
    public static PendingIntent gpsAlarmIntent(Context context) {
        Intent intent = new Intent(context, GpsTrackerAlarmReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancelGpsAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(gpsAlarmIntent(context));
    }

    // money transfer (DMT): the customer's number looked up, the bank list, the customer's beneficiaries
    public static void checkBeneficiary(MoneyTransferActivity activity, String number) {
        showLoader(activity);
        CustomerCheckListener listener = new CustomerCheckListener(activity, number);
        RequestQueueProvider.getRequestQueue(activity).add(new StringRequest(Request.Method.GET, "https://remit.example/api/moneycustomer.aspx?memberid="
                + memberId + "&tpass=" + password + "&Mobile_no=" + number, listener, listener));
    }

    public static void loadBankList(BeneficiaryListActivity activity) {
        BankListListener listener = new BankListListener(activity);
        RequestQueueProvider.getRequestQueue(activity).add(new StringRequest(Request.Method.GET, "https://remit.example/api/moneybanklist.aspx?memberid="
                + memberId, listener, listener));
    }

    public static void loadBeneficiaries(BeneficiaryListActivity activity, String number) {
        BeneficiaryListListener listener = new BeneficiaryListListener(activity);
        RequestQueueProvider.getRequestQueue(activity).add(new StringRequest(Request.Method.GET, "https://remit.example/api/moneybeneficiary.aspx?memberid="
                + memberId + "&tpass=" + password + "&Mobile_no=" + number, listener, listener));
    }

    // the home screen: wallet balance, news, profile, background location

    public static String walletBalance = "";

    /** Asks the server for the member's wallet balance and shows it in every balance field of the screen. */
    public static void fetchWalletBalance(final Activity activity) {
        String url = "https://service.example/api/balance.aspx?MemberId=" + memberId + "&Tpass=" + transactionPassword;
        com.android.volley.Request<org.json.JSONArray> request = new com.android.volley.toolbox.JsonArrayRequest(Request.Method.GET, url, null, response -> {
            org.json.JSONObject object = response.optJSONObject(0);
            if (object != null && object.optString("Status").equalsIgnoreCase("True")) {
                walletBalance = object.optString("wallet_amount");
                int[] ids = {com.dralatro.operamoney.R.id.txt_wallet_balance, com.dralatro.operamoney.R.id.txt_wallet_balance_1,
                        com.dralatro.operamoney.R.id.txt_wallet_balance_2, com.dralatro.operamoney.R.id.txt_wallet_balance_3,
                        com.dralatro.operamoney.R.id.txt_wallet_balance_5, com.dralatro.operamoney.R.id.txt_wallet_amount};
                for (int id : ids) {
                    android.widget.TextView text = activity.findViewById(id);
                    if (text != null) {
                        text.setText("\u20B9 " + walletBalance);
                    }
                }
            }
        }, error -> { });
        app.network.RequestQueueProvider.getRequestQueue(activity).add(request);
    }

    // ---- AEPS

    /** Fills the AEPS screen's bank lists (spinner, shortcuts, registration banks) and shows the form for an agent, else the registration. */
    public static void fetchBankList(final com.dralatro.operamoney.activity.AEPSActivity activity) {
        String url = app.urls.ApiUrls.AEPS_BANK_LIST_URL + "&Memberid=" + memberId;
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    org.json.JSONArray banks = json.getJSONArray("Banks");
                    java.util.List<String> shortcutNames = new java.util.ArrayList<>(), shortcutCodes = new java.util.ArrayList<>();
                    activity.bankNames = new String[banks.length() + 1];
                    activity.bankCodes = new String[banks.length() + 1];
                    activity.registerBankNames = new String[banks.length() + 1];
                    activity.registerBankIfsc = new String[banks.length() + 1];
                    activity.bankNames[0] = "Select Bank";
                    activity.bankCodes[0] = "0";
                    activity.registerBankNames[0] = "Select Bank *";
                    activity.registerBankIfsc[0] = "";
                    for (int i = 0; i < banks.length(); i++) {
                        org.json.JSONObject bank = banks.getJSONObject(i);
                        activity.bankNames[i + 1] = bank.getString("Bank_Name");
                        activity.bankCodes[i + 1] = bank.getString("Iin");
                        activity.registerBankNames[i + 1] = bank.getString("Bank_Name");
                        activity.registerBankIfsc[i + 1] = bank.getString("Ifsc");
                        if (bank.optString("Shortcut").equalsIgnoreCase("True")) {
                            shortcutNames.add(bank.getString("Bank_Name"));
                            shortcutCodes.add(bank.getString("Iin"));
                        }
                    }
                    activity.shortcutBankNames = shortcutNames.toArray(new String[0]);
                    activity.shortcutBankCodes = shortcutCodes.toArray(new String[0]);
                    activity.agentName = json.optString("Agent_Name");
                    boolean agent = json.optString("Aeps_Agent").equalsIgnoreCase("True");
                    activity.layoutAeps.setVisibility(agent ? View.VISIBLE : View.GONE);
                    activity.layoutAgentRegistration.setVisibility(agent ? View.GONE : View.VISIBLE);

                    activity.bankAdapter = new android.widget.ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.bankNames);
                    activity.bankSpinner.setAdapter(activity.bankAdapter);
                    activity.bankSpinner.setTitle("Select Bank");
                    activity.registerBankSpinner.setAdapter(new android.widget.ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.registerBankNames));
                    activity.registerBankSpinner.setTitle("Select Bank");
                    activity.shortcutBankAdapter = new app.remit.ui.BankListAdapter(activity, activity.shortcutBankNames);
                    activity.shortcutRecycler.setAdapter(activity.shortcutBankAdapter);
                    if (activity.bankSource.equalsIgnoreCase("shortcut")) {
                        activity.bankSpinner.setSelection(java.util.Arrays.asList(activity.bankCodes).indexOf(activity.bankIin));
                    }
                } catch (org.json.JSONException e) {
                    showErrorSnack(activity, "Bank list not available");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                showErrorSnack(activity, "Bank list not available");
            }
        });
        app.network.RequestQueueProvider.getRequestQueue(activity).add(request);
    }

    /** Sends the captured fingerprint of an ICICI cash deposit and shows its receipt. */
    public static void depositAepsCash(final com.dralatro.operamoney.activity.AEPSActivity activity, String json, double latitude, double longitude, String amount, String bankName, String mobile) {
        String url = "https://payments.example/api/appaepscashdeposit.aspx?Memberid=" + memberId + "&latitude=" + latitude + "&longitude=" + longitude
                + "&Amount=" + android.net.Uri.encode(amount) + "&Bank_Name=" + bankName + "&Mobile_Number=" + android.net.Uri.encode(mobile);
        final ProgressDialog progressDialog = ProgressDialog.show(activity, null, "Please wait...", true);
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    org.json.JSONObject answer = new org.json.JSONObject(response);
                    org.json.JSONObject details = answer.getJSONObject("details");
                    if (!answer.getString("code").equalsIgnoreCase("200")) {
                        showErrorPopup(activity, details.getString("message"));
                        return;
                    }
                    org.json.JSONObject data = details.getJSONObject("data");
                    activity.showCashDepositReceipt(data.getString("transactionAmount"), data.getString("balanceAmount"), data.getString("bankRRN"),
                            data.getString("merchantTxnId"), data.getString("fpTransactionId"), data.getString("requestTransactionTime"));
                    activity.edtAgentMobileAeps.setText("");
                    activity.edtAgentAadharAeps.setText("");
                    activity.edtAmountAeps.setText("");
                } catch (org.json.JSONException e) {
                    showErrorPopup(activity, "Something went Wrong...");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                progressDialog.dismiss();
                showErrorPopup(activity, "Something went Wrong...");
            }
        }) {
            @Override
            public byte[] getBody() {
                return json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        app.network.RequestQueueProvider.getRequestQueue(activity).add(request);
    }

    /** Sends the AEPS agent registration (both steps and the three photos) and, once accepted, opens the AEPS form. */
    public static void registerAepsAgent(final com.dralatro.operamoney.activity.AEPSActivity activity) {
        final ProgressDialog progressDialog = ProgressDialog.show(activity, null, "Please wait...", true);
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, "https://payments.example/api/aepsagentregistration.aspx", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    org.json.JSONObject answer = new org.json.JSONArray(response).getJSONObject(0);
                    if (answer.getString("Status").equalsIgnoreCase("True")) {
                        showSuccessPopup(activity, answer.getString("Message"));
                        fetchBankList(activity);
                    } else {
                        showErrorPopup(activity, answer.getString("Message"));
                    }
                } catch (org.json.JSONException e) {
                    showErrorPopup(activity, "Something went Wrong...");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                progressDialog.dismiss();
                showErrorPopup(activity, "Something went Wrong...");
            }
        }) {
            @Override
            protected java.util.Map<String, String> getParams() {
                java.util.Map<String, String> params = new java.util.HashMap<>();
                params.put("Memberid", memberId);
                params.put("Tpass", transactionPassword);
                params.put("Agent_Name", activity.agentNameInput);
                params.put("Shop_Name", activity.shopNameInput);
                params.put("Address", activity.addressInput);
                params.put("Aadhar_No", activity.aadharInput);
                params.put("Pan_No", activity.panInput);
                params.put("Beneficiary_Name", activity.beneficiaryNameInput);
                params.put("Account_No", activity.beneficiaryAccountInput);
                params.put("Bank_Name", activity.registerBankName);
                params.put("Ifsc", activity.registerIfsc);
                params.put("Aadhar_Photo", activity.aadharPhoto);
                params.put("Pan_Photo", activity.panPhoto);
                params.put("Profile_Photo", activity.profilePhoto);
                return params;
            }
        };
        app.network.RequestQueueProvider.getRequestQueue(activity).add(request);
    }

    /** The news ticker of the home screen. */
    public static void fetchNews(final com.dralatro.operamoney.activity.MainActivity activity) {
        String url = "https://service.example/api/news.aspx?MemberId=" + memberId;
        RequestQueueProvider.getRequestQueue(activity).add(new com.android.volley.toolbox.JsonArrayRequest(Request.Method.GET, url, null, response -> {
            org.json.JSONObject object = response.optJSONObject(0);
            if (object != null && object.optString("Status").equalsIgnoreCase("True") && activity.newsText != null) {
                activity.newsText.setText(object.optString("News"));
                activity.newsText.setSelected(true);
            }
        }, error -> { }));
    }

    /** The member's name, mail, number and id in the drawer of the home screen, whichever template it is. */
    public static void fetchProfile(final com.dralatro.operamoney.activity.MainActivity activity) {
        String url = "https://service.example/api/profile.aspx?MemberId=" + memberId + "&Tpass=" + transactionPassword;
        RequestQueueProvider.getRequestQueue(activity).add(new com.android.volley.toolbox.JsonArrayRequest(Request.Method.GET, url, null, response -> {
            org.json.JSONObject object = response.optJSONObject(0);
            if (object == null || !object.optString("Status").equalsIgnoreCase("True")) {
                return;
            }
            userName = object.optString("Name");
            userEmail = object.optString("Email");
            for (android.widget.TextView name : new android.widget.TextView[] {activity.profileNameText, activity.profileName, activity.navDrawerNameText}) {
                if (name != null) {
                    name.setText(userName);
                }
            }
            for (android.widget.TextView mail : new android.widget.TextView[] {activity.profileMailText, activity.profileMail, activity.navDrawerEmailText}) {
                if (mail != null) {
                    mail.setText(userEmail);
                }
            }
            if (activity.navDrawerMobileText != null) {
                activity.navDrawerMobileText.setText(object.optString("MobileNo"));
                activity.navDrawerMemberIdText.setText(object.optString("MemberId"));
            }
        }, error -> { }));
    }
}
