/*
 * Runs the agent's Aadhaar-enabled banking screen. The user picks a transaction kind and a bank,
 * an external RD service app reports device status and then captures a fingerprint, and the
 * returned PID XML is flattened into a JSON body. Cash deposits send that body through ApiHelper
 * and every other kind through TransactionRequestTask. Each started app answers through
 * onActivityResult, keyed by request code, and all steps share state through the activity's public
 * fields. A server reply selects one of five receipt dialogs, each of which can be saved as a PDF
 * or shared as a PNG. A separate two-step form collects agent registration details and three
 * photos.
 */
package com.dralatro.operamoney.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;

import app.remit.ui.BankListAdapter;
import app.payments.core.adapter.MiniStatementAdapter;
import app.payments.core.listener.CloseDeviceDialogListener;
import app.payments.core.listener.MantraDeviceListener;
import app.payments.core.listener.MorphoDeviceListener;
import app.pid.BankImageItem;
import app.pid.BeneficiaryItem;
import app.pid.PidOptions;
import app.operamoney.auth.ApiHelper;
import app.network.RequestQueueProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import org.simpleframework.xml.core.Persister;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for every button, radio and text link wired in onCreate, so
 * onClick dispatches on the view id. The activity is also handed to ApiHelper, to the
 * device-selection listeners and to MiniStatementAdapter, and its state sits in public fields
 * rather than locals.
 */
public class AEPSActivity extends AppCompatActivity implements View.OnClickListener{

    public BankListAdapter shortcutBankAdapter;

    public ArrayAdapter<String> bankAdapter;
    public DilatingDotsProgressBar dotsProgressBar;

    /**
     * Created in onCreate and fetched again in startLocationUpdates, so both the last-location
     * task and the single-update request go through the same kind of client.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Latitude and longitude start at 0.0 and are overwritten either by the last-known-location
     * task or by the single-update callback. They are put into every capture request body as they
     * stand, so a capture made before any fix arrives sends zeros for both.
     */
    public double latitude;
    public double longitude;

    // Keeps the latest reported coordinates
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // getLastLocation on the result gives the newest fix in the batch.
            // startLocationUpdates asks for one update, so this callback is expected to fire once
            // per request.
            Location currentLocation = locationResult.getLastLocation();
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
        }
    };

    public TextView txtAepsTitle;
    public TextInputLayout tilAgentName,tilAgentShopName,tilAddress,tilAadhar,tilPanNumber,tilBeneficiaryName,tilBeneficiaryAccount,tilIfsc;
    public TextInputEditText edtAgentName,edtAgentShopName,edtAgentUserId,edtAgentMobile,edtAddress,edtAgentCity,edtAgentPinCode,edtEmail,edtAadhar,edtPanNumber,edtBeneficiaryName,edtBeneficiaryAccount,edtIfsc;
    public Button btnNext,btnPrevious,btnSubmit;
    public SearchableSpinner registerBankSpinner,bankSpinner;
    public RecyclerView shortcutRecycler;
    public CircleImageView aadharImage,pancardImage,profileImage;
    public Button btnBrowseAadhar,btnBrowsePancard,btnBrowseProfile,btnScan;
    public TextView txtDeviceName,txtDeviceStatus,txtHowToUseAeps,txtTermAndConditionAeps;
    public StateProgressBar progressBar;
    public RadioButton radioBalanceEnquiry,radioCashWithdrawal,radioMiniStatement,radioCashDeposit;
    public LinearLayout layoutPersonalInfo,layoutDocument;
    public RelativeLayout layoutAgentRegistration,layoutAeps,layoutBank;
    /**
     * The *Aeps inputs belong to the transaction form that btn_scan reads. They are separate from
     * the registration inputs declared above, which only the Next and Submit steps use.
     */
    public TextInputLayout tilAgentMobileAeps,tilAgentAadharAeps,tilBankNameAeps,tilAmountAeps;
    public TextInputEditText edtAgentMobileAeps,edtAgentAadharAeps,edtBankNameAeps,edtAmountAeps;

    public ImageView imgBack,gifFingerprint;
    public Dialog instructionDialog,receiptDialog;
    public CheckBox termsCheckBox;

    public ArrayList<BankImageItem> deviceList = new ArrayList<BankImageItem>();

    /**
     * Rebuilt by onPostExecute from the mini statement array before showMiniStatementReceipt hands
     * it to the adapter. It stays null until the first mini statement reply has been parsed.
     */
    public List<BeneficiaryItem> miniStatementItems;

    /**
     * Registration wizard step: 0 shows personal information and 1 shows documents. btn_next
     * raises it to at most 1 and btn_previous lowers it by one; only the values 0 and 1 change the
     * screen.
     */
    public int stepIndex = 0;
    /**
     * Created in discoverDevice and dismissed when an INFO result is handled or when
     * showRdServiceMissing runs. Both of those paths call dismiss on it, so they depend on
     * discoverDevice having run first.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds whichever AlertDialog was built last. onCreate first stores the device picker here,
     * and TransactionRequestTask later overwrites it with its progress dialog, which onPostExecute
     * dismisses.
     */
    public AlertDialog loadingDialog;

    /**
     * Filled only from a server reply: status takes the reply's code and message takes the error
     * text of a non-200 reply.
     */
    public String status,message;

    /**
     * bankName and bankIin describe the bank for the next capture. bankIin is sent as
     * nationalBankIdentificationNumber, and an empty or "0" value blocks scanning for every kind
     * except cash deposit.
     */
    public String  bankName = "";
    /**
     * Display name of the transaction kind. It is first taken from the launching intent's "Tag"
     * extra and later replaced by applyTransactionType. The scan validation and the routing
     * between depositAepsCash and TransactionRequestTask both switch on it.
     */
    public String  Tag = "";
    /**
     * Short code sent to the server: BE, CW, MS, CD or M for the five kinds. Receipts are chosen
     * by the transactionType echoed in the reply, not by this field.
     */
    public String  transactionType = "";
    /**
     * The pid* fields mirror the attributes of the latest capture's PID block (Resp, DeviceInfo,
     * Skey, Hmac and Data). The capture handler copies them into the request body under slightly
     * different key names.
     */
    public String  pidErrCode = "";
    public String  pidFCount = "";
    public String  pidFType = "";
    public String  pidICount = "";
    public String  pidIType = "";
    public String  pidPCount = "";
    public String  pidPType = "";
    public String  pidNmPoints = "";
    public String  pidQScore = "";
    public String  pidDpId = "";
    public String  pidRdsId = "";
    public String  pidRdsVer = "";
    public String  pidDc = "";
    public String  pidMi = "";
    public String  pidMc = "";
    public String  pidCi = "";
    public String  pidSessionKey = "";
    public String  pidHmac = "";
    public String  pidDataType = "";
    public String  pidData = "";
    /**
     * aadhaarNumber and mobileNumber are read from the scan form when btn_scan is pressed and
     * cleared after each successful reply. Receipts mask all but the last four characters of the
     * Aadhaar number.
     */
    public String  aadhaarNumber= "";
    public String  bankIin = "";
    public String  mobileNumber = "";
    /**
     * Value of the first Param entry under DeviceInfo's additional_info in the latest capture.
     */
    public String  deviceSerialNo = "";
    public String merchantPin = "1234";
    public String transactionAmount = "";
    /**
     * Eight random digits from generateMerchantTxnId, regenerated each time a capture result is
     * parsed. The Aadhaar Pay receipt prints this local value rather than an id from the reply.
     */
    public String merchantTxnId = "";
    /**
     * The info and status attributes of the RDService element from the latest INFO reply. Status
     * READY or NOTREADY decides the device label colour and whether the retry prompt appears.
     */
    public String  rdServiceInfo = "";
    public String  rdServiceStatus = "";
    public String agentName = "";
    public String receiptName = "";
    /**
     * Address line set by resolveAddress and printed on every receipt. It keeps its previous value
     * when geocoding fails or returns no address.
     */
    public String transactionLocation = "";
    /**
     * Compared case-insensitively against two fixed device names in discoverDevice,
     * startDeviceCapture, showHowToUseDialog and onActivityResult. Any other value, including the
     * initial empty string, makes those methods skip all device-specific work.
     */
    public String deviceName = "";
    /**
     * String form of the terms checkbox, "true" or "false". onCreate sets it to "true" and checks
     * the box, and every scan path refuses to capture while it reads "false".
     */
    public String  termsAccepted = "false";
    /**
     * Set to "bank" when the bank comes from the spinner or from a transaction-kind reset, and to
     * "shortcut" when it is tapped in the horizontal shortcut list.
     */
    public String bankSource = "";

    /**
     * Values parsed from the last successful server reply and passed on to the receipt dialogs.
     */
    public String transactionTime = "", responseAmount = "", balanceAmount= "", bankRrn = "", responseType = "", responseMerchantTxnId = "", fpTransactionId = "";

    /**
     * Parallel arrays indexed by spinner or list position: each names[i] pairs with the codes[i]
     * or IFSC[i] at the same index. The selection listeners read them directly, so each pair must
     * hold the same number of entries in the same order as the widget shows.
     */
    public String shortcutBankNames[],registerBankNames[],bankCodes[],shortcutBankCodes[],bankNames[],registerBankIfsc[];
    /**
     * Registration bank choice. The IFSC is first copied from registerBankIfsc, then replaced by
     * whatever is in the IFSC box when Next is pressed.
     */
    public String registerBankName = "", registerIfsc ="";
    /**
     * photoType names which of the three registration photos the next gallery or camera result
     * belongs to. The other three fields hold the Base64 text of each chosen image, and btn_submit
     * requires all three to be non-empty.
     */
    public String photoType = "", aadharPhoto = "", panPhoto = "", profilePhoto = "";
    /**
     * Copies of the registration inputs taken when Next is pressed at step 1.
     */
    public String agentNameInput = "", shopNameInput = "", agentUserIdInput = "", addressInput = "", agentCityInput = "", agentPinCodeInput = "", agentEmailInput = "", agentMobileInput = "", aadharInput = "", panInput = "", beneficiaryNameInput = "", beneficiaryAccountInput = "";
    /**
     * Reused for two unrelated images: the rendered receipt before PDF export, and the last
     * registration photo picked from the gallery or camera.
     */
    public Bitmap receiptBitmap;

    /**
     * Root view of the receipt currently on screen. Each show*Receipt method replaces it, and the
     * Save and Share buttons render whatever it holds when they are clicked.
     */
    public LinearLayout receiptLayout;

    public static final int ZERO_CODE = 0;
    /**
     * Request code for location permission request.
     */
    public int permissionRequestCode = 44;

    /**
     * Binds every view, starts with the terms accepted, opens the device picker, and maps the
     * launching intent's Tag to a transaction kind before starting the location lookup. Spinner
     * and shortcut listeners then keep bankName and bankIin in step with the user's choice. The
     * Tag extra is required: without an extras bundle, or without the key, the first
     * equalsIgnoreCase call throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);

        new Persister();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        bankSource = "bank";

        // Initialize All widget used in Aeps
        txtAepsTitle = findViewById(R.id.txt_aeps_title);
        tilAgentName = findViewById(R.id.til_agent_name);
        tilAgentShopName = findViewById(R.id.til_agent_shop_name);
        tilAddress = findViewById(R.id.til_address);
        tilAadhar = findViewById(R.id.til_aadhar);
        tilPanNumber = findViewById(R.id.til_pan_number);
        tilBeneficiaryName = findViewById(R.id.til_banificiary_name);
        tilBeneficiaryAccount = findViewById(R.id.til_banificiary_account_number);
        tilIfsc = findViewById(R.id.til_ifsc);


        edtAgentName = findViewById(R.id.edt_agent_name);
        edtAgentShopName = findViewById(R.id.edt_agent_shop_name);
        edtAgentUserId = findViewById(R.id.edt_agent_useer_id);
        edtAgentMobile = findViewById(R.id.edt_agent_mobile);
        edtAddress = findViewById(R.id.edt_address);
        edtAgentCity = findViewById(R.id.edt_agent_city);
        edtAgentPinCode = findViewById(R.id.edt_agent_pin_code);
        edtEmail = findViewById(R.id.edt_email);
        edtAadhar = findViewById(R.id.edt_aadhar);
        edtPanNumber = findViewById(R.id.edt_pan_number);
        edtBeneficiaryName = findViewById(R.id.edt_banificiary_name);
        edtBeneficiaryAccount = findViewById(R.id.edt_banificiary_account_number);
        edtIfsc = findViewById(R.id.edt_ifsc);
        registerBankSpinner = findViewById(R.id.sp_bank_register);

        aadharImage = findViewById(R.id.aadhar_img);
        pancardImage = findViewById(R.id.pancard_img);
        profileImage = findViewById(R.id.profile_img);
        btnBrowseAadhar = findViewById(R.id.btn_browser_aadhar);
        btnBrowsePancard = findViewById(R.id.btn_browser_pancard);
        btnBrowseProfile = findViewById(R.id.btn_browser_profile_photo);

        btnNext = findViewById(R.id.btn_next);
        btnPrevious = findViewById(R.id.btn_previous);
        btnSubmit = findViewById(R.id.btn_submit);
        imgBack = findViewById(R.id.img_back);
        progressBar = findViewById(R.id.statprogress_bar);
        layoutAgentRegistration = findViewById(R.id.lay_aeps_agent_registration);
        layoutAeps = findViewById(R.id.lay_aeps);
        layoutBank = findViewById(R.id.lay_bank);

        layoutPersonalInfo = findViewById(R.id.lay_personal_information);
        layoutDocument = findViewById(R.id.lay_document);

        LinearLayout layoutButtons = findViewById(R.id.lay_buttons);

        tilAgentMobileAeps = findViewById(R.id.til_agent_mobile_number_aeps);
        tilAgentAadharAeps = findViewById(R.id.til_agent_aadhar_aeps);
        tilBankNameAeps = findViewById(R.id.til_bank_name_aeps);
        tilAmountAeps = findViewById(R.id.til_amount_aeps);

        edtAgentMobileAeps = findViewById(R.id.edt_agent_mobile_number_aeps);
        edtAgentAadharAeps = findViewById(R.id.edt_agent_aadhar_aeps);
        edtBankNameAeps = findViewById(R.id.edt_bank_name_aeps);
        edtAmountAeps = findViewById(R.id.edt_amount_aeps);

        bankSpinner = findViewById(R.id.sp_bank);
        txtDeviceName = findViewById(R.id.txt_device_name);
        txtDeviceName = findViewById(R.id.txt_device_name);
        txtDeviceStatus = findViewById(R.id.txt_device_status);
        txtHowToUseAeps = findViewById(R.id.txt_how_to_use_aeps);
        txtTermAndConditionAeps = findViewById(R.id.txt_term_and_condition_aeps);
        shortcutRecycler = findViewById(R.id.recyclerView_shortcut_bank_aeps);
        termsCheckBox = findViewById(R.id.check_box_term_and_conditions);
        btnScan = findViewById(R.id.btn_scan);

        radioBalanceEnquiry = findViewById(R.id.radio_btn_1);
        radioCashWithdrawal = findViewById(R.id.radio_btn_2);
        radioMiniStatement = findViewById(R.id.radio_btn_3);
        radioCashDeposit = findViewById(R.id.radio_btn_4);
        // Underlines the terms link by setting the flag on the view's Paint.
        txtTermAndConditionAeps.getPaint().setUnderlineText(true);
            // The terms start accepted with the box ticked. The checkbox listener below moves
            // termsAccepted back to "false" if the user unticks it.
            termsAccepted = "true";
            termsCheckBox.setChecked(true);
            shortcutRecycler.setHasFixedSize(true);
            // The shortcut bank list scrolls horizontally; taps on it are caught by the item touch
            // listener registered at the end of onCreate.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            shortcutRecycler.setLayoutManager(layoutManager);
            //Terms And COndition check Box onCheck Change activity
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // String.valueOf gives exactly "true" or "false", the values the scan checks
                    // compare against.
                    termsAccepted  = String.valueOf(isChecked);
                }
            });
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(AEPSActivity.this);
            // The device picker is inflated with a null parent, so any layout params on its root
            // are ignored. Its close icon and its two device rows receive listeners that are
            // handed this activity.
            View mView = layoutInflaterAndroid.inflate(R.layout.dialog_select_device_aeps_layout, null);

            ImageView imgClose = mView.findViewById(R.id.img_close);
            LinearLayout layMantraDeviceSelection = mView.findViewById(R.id.lay_mantra_device_selection);
            LinearLayout layMorphoDeviceSelection = mView.findViewById(R.id.lay_morpho_device_selection);

            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(AEPSActivity.this);
            alertDialogBuilderUserInput.setView(mView);

            // Non-cancelable, so back presses and outside touches leave the picker open; only code
            // that dismisses it closes it.
            alertDialogBuilderUserInput.setCancelable(false);


            alertDialogBuilderUserInput.setCancelable(false); // agar cancel false hai toh koi cancel ni hoga par dialog dismiss ho jayga jo call kiya ho
            // Kept in loadingDialog, the same field TransactionRequestTask later overwrites with
            // its own progress dialog.
            loadingDialog = alertDialogBuilderUserInput.create();
            loadingDialog.show();

            imgClose.setOnClickListener(new CloseDeviceDialogListener(this));
            layMantraDeviceSelection.setOnClickListener(new MantraDeviceListener(this));
            layMorphoDeviceSelection.setOnClickListener(new MorphoDeviceListener(this));

            // The wizard starts at step 0, where stepping back is not possible.
            btnPrevious.setEnabled(false);

            btnNext.setOnClickListener(this);
            btnPrevious.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            btnBrowseAadhar.setOnClickListener(this);
            btnBrowsePancard.setOnClickListener(this);
            btnBrowseProfile.setOnClickListener(this);
            imgBack.setOnClickListener(this);
            btnScan.setOnClickListener(this);
            txtTermAndConditionAeps.setOnClickListener(this);
            txtHowToUseAeps.setOnClickListener(this);
            radioBalanceEnquiry.setOnClickListener(this);
            radioCashWithdrawal.setOnClickListener(this);
            radioMiniStatement.setOnClickListener(this);
            radioCashDeposit.setOnClickListener(this);


            // getExtras returns null for an intent without extras, and getString returns null for
            // a missing key; either case throws at the equalsIgnoreCase calls below.
            Bundle bundle = getIntent().getExtras();
            Tag =   bundle.getString("Tag");

            // The title shows the raw Tag text as passed in, before any normalising by
            // applyTransactionType.
            txtAepsTitle.setText(Tag);

            // Each branch sets the transaction code, lets applyTransactionType lay out the form
            // and clear the bank, and ticks the matching radio. A Tag matching none of the five
            // names leaves transactionType empty and the form as the layout defines it.
            if (Tag.equalsIgnoreCase("Balance Enquiry"))
            {
                transactionType = "BE";
                applyTransactionType(Tag);
                radioBalanceEnquiry.setChecked(true);

            }
            else if(Tag.equalsIgnoreCase("Cash Withdrawal"))
            {
                transactionType = "CW";
                applyTransactionType(Tag);
                radioCashWithdrawal.setChecked(true);
            }
            else if(Tag.equalsIgnoreCase("Mini Statement"))
            {
                transactionType = "MS";
                applyTransactionType(Tag);
                radioMiniStatement.setChecked(true);
            }
            else if(Tag.equalsIgnoreCase("Cash Deposit"))
            {
                transactionType = "CD";
                applyTransactionType(Tag);
                radioCashDeposit.setChecked(true);
            }
            else if(Tag.equalsIgnoreCase("Aadhar Pay"))
            {
                // Aadhar Pay has no radio of its own, so all four are hidden and the user cannot
                // switch away to another kind on this screen.
                transactionType = "M";
                applyTransactionType(Tag);
                radioBalanceEnquiry.setVisibility(View.GONE);
                radioCashWithdrawal.setVisibility(View.GONE);
                radioMiniStatement.setVisibility(View.GONE);
                radioCashDeposit.setVisibility(View.GONE);

            }

            // The client has to exist before refreshLocation, which calls getLastLocation on it.
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            refreshLocation();

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                       bankSource = "bank";
                       // i is the spinner position, used as an index into the parallel bankNames
                       // and bankCodes arrays. Choosing a bank here resets bankSource to "bank"
                       // even after a shortcut tap.
                       bankName = bankNames[i];
                        bankIin = bankCodes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        registerBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Reads the name and IFSC at the same index from the parallel registration arrays.
                registerBankName = registerBankNames[i];
                registerIfsc =  registerBankIfsc[i];

                // The "Select Bank *" placeholder entry hides the IFSC field and clears
                // registerIfsc, so the IFSC check on Next fails until a real bank is chosen. Any
                // other entry shows the field filled with that bank's IFSC, which the user may
                // still edit before pressing Next.
                if (registerBankName.equalsIgnoreCase("Select Bank *"))
                {
                    tilIfsc.setVisibility(View.GONE);
                    registerIfsc = "";
                }
                else
                {
                    tilIfsc.setVisibility(View.VISIBLE);
                    edtIfsc.setText(registerIfsc);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // Used only to tell a tap from a scroll or press: onSingleTapUp returns true once a tap
        // completes, so the intercept below claims taps and lets scrolls through.
        final GestureDetector gestureDetector = new GestureDetector(AEPSActivity.this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes onTouchEvent report the up event of a single tap as
                // consumed.
                return true;
            }

        });

        shortcutRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Runs for every touch event on the list. findChildViewUnder returns null over
                // empty space, which skips the selection.
                View child = shortcutRecycler.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (child != null && gestureDetector.onTouchEvent(motionEvent)) {
                    // The adapter position picks the same index in shortcutBankNames and
                    // shortcutBankCodes, so those arrays must follow the adapter's item order.
                    int position = shortcutRecycler.getChildAdapterPosition(child);
                    bankName = shortcutBankNames[position];
                    bankIin = shortcutBankCodes[position];
                    bankSource = "shortcut";
                    // The bank list is fetched again after a shortcut tap; returning true stops
                    // the tap from reaching the item view itself.
                    ApiHelper.fetchBankList(AEPSActivity.this);
                    return true;
                }


                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
    }

    /**
     * Tells whether the file resolves to a path inside the folder. Both paths are made canonical,
     * which resolves ".." segments and symbolic links, so a name such as ../x that climbs out is
     * caught.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // A null folder becomes the empty path, whose canonical form is the process's working
        // directory.
        String folderPath = new File(folder == null ? "" : folder.getPath()).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The separator is appended before the prefix test so a sibling does not match: folder
        // /a/Documents and file /a/Documents2/x.pdf compare "/a/Documents2/x.pdf" against
        // "/a/Documents/" and fail, while /a/Documents/x.pdf passes.
        return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
    }

    /**
     * Renders the view, background included, onto a new ARGB_8888 bitmap of w by h pixels. The
     * receipt buttons pass the view's laid-out size; a width or height of zero makes createBitmap
     * throw IllegalArgumentException.
     */
    public static Bitmap captureViewBitmap(View view, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Builds a one-page PDF the size of the screen, stretches activity.receiptBitmap over the
     * whole page, and writes it under the public Documents directory. The caller must have set
     * receiptBitmap just before, as the receipt Save buttons do. A name that resolves outside
     * Documents is rejected with an IOException that turns into an error toast.
     */
    public static void savePdfReceipt(AEPSActivity activity, String fileName) {
        // get the width and height of the screen
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);

        // The page uses these pixel counts as its size in PostScript points, so one screen pixel
        // maps to one point on the page.
        float heightF = metrics.heightPixels;
        float widthF = metrics.widthPixels;


        int height = (int) heightF;
        int width = (int) widthF;

        //Create a new PDF document
        PdfDocument pdfDocument = new PdfDocument();

        //Create your PDF from bitmap
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 1).create();
        // Only one page is started and finished before writeTo, so the document always holds
        // exactly that page.
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        // drawPaint with a fresh Paint fills the whole page with its default colour, black, before
        // the bitmap is drawn over it.
        canvas.drawPaint(paint);
        // Scales to the exact screen size without keeping the aspect ratio, so a tall receipt is
        // squeezed to the screen's proportions. The scaled copy replaces receiptBitmap on the
        // activity.
        activity.receiptBitmap = Bitmap.createScaledBitmap(activity.receiptBitmap, width, height, true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(activity.receiptBitmap, 0, 0, null);
        pdfDocument.finishPage(page);


        // Ensures a folder named pdf_ exists inside the public Documents directory.
        File dirPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "pdf_");
        if (!dirPath.exists())
            dirPath.mkdirs();

        // Adds fileName and ".pdf" directly to the folder's path text with no separator in
        // between. Example: fileName "123456" gives Documents/pdf_123456.pdf, a file that sits
        // inside Documents itself.
        File file = new File(dirPath + fileName + ".pdf");

        try {
            // Compares against Documents itself, so the check accepts any name that stays anywhere
            // below Documents.
            if (!isInsideFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), file)) {
                throw new IOException("Invalid receipt name");
            }
            pdfDocument.writeTo(new FileOutputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        //close the document
        pdfDocument.close();
        Toast.makeText(activity, "PDF is created! Check in Local Internal Storage Documents Folder...", Toast.LENGTH_LONG).show();
    }

    /**
     * Renders the view at its current size over its own background, or over white when it has
     * none, writes a PNG into the app's external cache, and opens a share chooser for it. Any
     * failure is caught and printed, including a view of zero size, a missing external cache
     * directory or a name that escapes the cache.
     */
    public void shareViewAsImage(View view, String fileName){

        Bitmap bitmap = Bitmap.
                createBitmap(view.getWidth(),
                        view.getHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        // Drawing the background first gives transparent receipt areas a solid fill in the PNG.
        if (background != null)
            background.draw(canvas);
        else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        try {
            // fileName is the receipt's RRN text; the check below rejects names such as ../x that
            // resolve outside the cache directory.
            File cachePath = new File(AEPSActivity.this.getExternalCacheDir(), fileName+".png");
            if (!isInsideFolder(AEPSActivity.this.getExternalCacheDir(), cachePath)) {
                throw new IOException("Invalid receipt name");
            }
            FileOutputStream fos = null;

            fos = new FileOutputStream(cachePath);

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Sets the file readable by all users, since the receiving app is given the raw file
            // path.
            boolean readable = cachePath.setReadable(true, false);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharingIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.fromFile(cachePath));
            sharingIntent.setType("image/png");
            startActivity(Intent.createChooser(sharingIntent, "Share image via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Has three outcomes. Without both location permissions it asks for them, and
     * onRequestPermissionsResult calls back in here when the first one is granted. With
     * permissions but no GPS or network provider enabled it opens the system location settings.
     * Otherwise it reads the last known fix and falls back to one fresh update. It runs from
     * onCreate, from each onResume with permission, after each successful transaction, and after a
     * granted request.
     */
    public final void refreshLocation() {
        if (hasLocationPermission()) {

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // True when at least one of the GPS and network providers is switched on.
            boolean isPermission =  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isPermission)
            {

                // Request last known location and listen for its completion
                Task<Location> lastLocationTask = locationClient.getLastLocation();
                OnCompleteListener<Location> completeListener = new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        // A null result means the fused client has no cached fix, so a single live
                        // update is requested and locationCallback stores it when it arrives.
                        Location location = task.getResult();
                        if (location == null) {
                            startLocationUpdates();
                        } else {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                };
                // Without an executor the listener runs on the main thread, which is also where
                // latitude and longitude are read.
                lastLocationTask.addOnCompleteListener(completeListener);
            }
            else
            {
                // Shown on every call while both providers are off, so each onResume in that state
                // reopens the settings screen.
                Toast.makeText(this, "Turn on location", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }


        } else {
            // Request location permissions
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    permissionRequestCode);
        }
    }

    /**
     * Asks for exactly one high-accuracy fix, with no delay between updates.
     */
    private void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Intervals of zero ask for the fix as fast as the provider can give it; setNumUpdates(1)
        // then removes the request after the first delivery.
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        // With one update allowed, no removeLocationUpdates call is needed to stop it.
        locationRequest.setNumUpdates(1);

        // Replaces the client from onCreate; the callback is delivered on this thread's looper,
        // which is the main looper when called from the task listener.
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // Register the location callback for a single update
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Requires both the coarse and the fine grant, so a user who allows only approximate location
     * still counts as not permitted.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reacts only to this activity's request code and a non-empty result array, which is empty
     * when the request is interrupted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0] is checked, which is the coarse permission given the order
        // refreshLocation requests them in; refreshLocation then checks both grants again itself.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshLocation();
            }
        }

    }

    /**
     * With permission already granted, a first launch reaches here right after onCreate's own
     * call, so two last-location requests go out.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Check if we have permission and start the location updates when
        // the activity is about to be in foreground again.
        if (hasLocationPermission()) {
            refreshLocation();
        }
    }

    /**
     * Builds an eight-character id by drawing each character uniformly from the ten digits, giving
     * 10^8 possible values.
     */
    public void generateMerchantTxnId(){
        char[] abcd = "1234567890".toCharArray();
        // Seeded with the current time in milliseconds, so two calls within the same millisecond
        // produce the same id.
        Random rnd = new Random(System.currentTimeMillis());
        char[] result = new char[8];
        // Each position takes abcd[nextInt(10)]: a draw of 3 gives '4' and a draw of 9 gives '0',
        // so "1234567890" maps index i to digit (i+1) mod 10.
        for (int i = 0; i < result.length; i++)
            result[i] = abcd[rnd.nextInt(abcd.length)];

        merchantTxnId = new String(result);
    }



    /**
     * Shows a spinner dialog and sends the RD service INFO intent for the selected device. The two
     * devices answer under different request codes, 1 and 5, which onActivityResult handles
     * separately. With any other deviceName no intent is sent. If no installed app handles the
     * intent, startActivityForResult throws ActivityNotFoundException, which the catch logs.
     */
    public void discoverDevice()
    {
        try
        {
            progressDialog = new ProgressDialog(AEPSActivity.this);
            progressDialog.setMessage("Finding Device....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            // The first device name uses an implicit intent, so any installed app that declares
            // the INFO action may answer.
            if (deviceName.equalsIgnoreCase("Mantra")) {
                Intent rdIntent = new Intent();
                rdIntent.setAction("in.gov.uidai.rdservice.fp.INFO");
                startActivityForResult(rdIntent, 1);
            }
            else if (deviceName.equalsIgnoreCase("Morpho")) {
                // The second device name pins the intent to one service package, so only that app
                // can answer.
                Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                rdIntent.setPackage("com.scl.rdservice");
                startActivityForResult(rdIntent, 0x5);
            }

        }
        catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
    }

    /**
     * Reverse-geocodes the coordinates to at most one address and stores its first line in
     * transactionLocation. It blocks the calling thread; because it runs on the main thread right
     * after the transaction task starts, it completes before onPostExecute can run, so the receipt
     * sees the new address.
     */
    public void resolveAddress(double latitude, double longitude) {
        String addressLine = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;

        try {
            // An IOException, thrown when no network or geocoder backend is available, and an
            // empty result list both leave transactionLocation at its previous value.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                addressLine = address.getAddressLine(0);
                transactionLocation = addressLine;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a bottom sheet with install instructions; the link text and the store intent are both
     * chosen by deviceName. With neither recognised name the link keeps its layout text, and
     * tapping it starts nothing.
     */
    public void showHowToUseDialog(){

        instructionDialog = new Dialog(AEPSActivity.this,R.style.MaterialDialogSheet);
        instructionDialog.setContentView(R.layout.aeps_instruction_dialog_layout);
        instructionDialog.setCancelable(true);
        instructionDialog.getWindow().setGravity(Gravity.BOTTOM);
        instructionDialog.show();
        TextView txtAppLink = instructionDialog.findViewById(R.id.txt_app_link);
        ImageView imgClose = instructionDialog.findViewById(R.id.img_close);

        // The displayed link text and the store Uri opened on tap are set separately, so editing
        // one does not change the other.
        if (deviceName.equalsIgnoreCase("Mantra"))
        {
            String Text = "https://play.google.com/store/apps/details?id=com.mantra.rdservice&amp;hl=en";
            txtAppLink.setText(Text);
        }
        else if (deviceName.equalsIgnoreCase("Morpho")) {
            String Text = "https://play.google.com/store/apps/details?id=com.scl.rdservice&hl=en";
            txtAppLink.setText(Text);
        }

        // Opens the app store's market: Uri for the RD service that matches deviceName.
        txtAppLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceName.equalsIgnoreCase("Mantra"))
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mantra.rdservice&hl=en")));
                }
                else if (deviceName.equalsIgnoreCase("Morpho"))
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.scl.rdservice&hl=en")));
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instructionDialog.dismiss();
            }
        });

    }

    /**
     * Joins the mask prefix and the visible digits of the Aadhaar number.
     */
    private String prefixMask(String head, String original)
    {
        String modified = "";

        modified = head + original;
        return modified;
    }

    /**
     * Dismisses progressDialog, so it must run only after discoverDevice has created that dialog.
     * It then marks the status NOTREADY in red and offers an Instruction button that opens the
     * how-to sheet.
     */
    public void showRdServiceMissing(){
        progressDialog.dismiss();
        txtDeviceStatus.setText("NOTREADY");
        // getColor(int) on Resources is deprecated on newer platforms but still returns the
        // colour.
        txtDeviceStatus.setTextColor(getResources().getColor(R.color.red_1));
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(AEPSActivity.this);
        alertDialogBuilderUserInput.setMessage("RD Service not Installed in Your Mobile Device.Please check Instrucion and (How to use AEPS?).");
        alertDialogBuilderUserInput
                .setPositiveButton("Instruction"
                        ,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                showHowToUseDialog();
                            }
                        });

        alertDialogBuilderUserInput.create().show();

    }

    /**
     * Full-screen receipt dialog for a balance enquiry. It reads agentName, bankName,
     * mobileNumber, aadhaarNumber and transactionLocation from the fields, so onPostExecute calls
     * it before clearing them. The RRN also becomes the file name used by Save (PDF) and Share
     * (PNG).
     */
    public void showBalanceReceipt(String  balance,String  rrn,String tranxTime){

            receiptDialog = new Dialog(AEPSActivity.this,R.style.MaterialDialogSheet);
            receiptDialog.setContentView(R.layout.be_aeps_receipt_layout);
            receiptDialog.setCancelable(true);
            receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
            receiptDialog.show();

            receiptLayout =  receiptDialog.findViewById(R.id.lay_receipt_aeps_be);

            TextView txtBalance = receiptDialog.findViewById(R.id.txt_account_balance_be);
            TextView txtAgentId = receiptDialog.findViewById(R.id.txt_agent_id_be);
            TextView txtAgentName = receiptDialog.findViewById(R.id.txt_agent_name_be);
            TextView txtBankName = receiptDialog.findViewById(R.id.txt_bank_name_be);
            TextView txtAadhaarNo = receiptDialog.findViewById(R.id.txt_aadhar_number_be);
            TextView txtMobileNo = receiptDialog.findViewById(R.id.txt_customer_mobile_number_be);
            TextView txtDate = receiptDialog.findViewById(R.id.txt_date_and_time_be);
            TextView txtLocation = receiptDialog.findViewById(R.id.txt_transcation_location_be);
            TextView txtRrn = receiptDialog.findViewById(R.id.txt_rrn_number_be);

            Button btnSave = receiptDialog.findViewById(R.id.btn_save_be);
            Button btnShare = receiptDialog.findViewById(R.id.btn_share_be);


            String maskedAadhaarNo = "";

        // Keeps the last four characters behind eight x's: 123412341234 becomes xxxxxxxx1234. A
        // number of four characters or fewer leaves the masked text empty, so no digits are
        // printed.
        if(aadhaarNumber.length()>4)
        {
            int showLength = 4;
            // substring(length - 4) takes exactly the final four characters, whatever the total
            // length is.
            maskedAadhaarNo = aadhaarNumber.substring(aadhaarNumber.length() - showLength);

            String mask = "xxxxxxxx";

            // prefixMask just concatenates its arguments, so the result is always twelve
            // characters: eight x's plus the four kept digits.
            maskedAadhaarNo = prefixMask(mask, maskedAadhaarNo);
        }


            
            txtBalance.setText(balance);
            // The agent id comes from the shared ApiHelper.memberId, the same value sent as
            // merchantUserName in the request.
            txtAgentId.setText(ApiHelper.memberId);
            txtAgentName.setText(agentName);
            txtBankName.setText(bankName);
            txtAadhaarNo.setText(maskedAadhaarNo);
            txtMobileNo.setText(mobileNumber);
            txtDate.setText(tranxTime);
            txtLocation.setText(transactionLocation);
            txtRrn.setText(rrn);

            // Read back from the view, so the name equals the rrn argument. An empty RRN gives the
            // files pdf_.pdf and .png.
            receiptName = txtRrn.getText().toString();

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the layout's size at click time, after the dialog has been laid out.
                    // The bitmap goes into receiptBitmap because savePdfReceipt reads it from
                    // there.
                    receiptBitmap = captureViewBitmap(receiptLayout, receiptLayout.getWidth(), receiptLayout.getHeight());
                    savePdfReceipt(AEPSActivity.this,receiptName);
                }
            });

            // Share renders the layout directly rather than reusing receiptBitmap.
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareViewAsImage(receiptLayout,receiptName);
                }
            });
    }

    /**
     * Same layout pattern as the balance receipt, adding the amount, merchant transaction id and
     * request id. onPostExecute passes the reply's merchantTxnId as merchantId and its
     * fpTransactionId as RequestId, so the argument order matters.
     */
    public void showCashWithdrawalReceipt(String wAmount,String  balance ,String  rrn,String merchantId,String RequestId,String tranxTime){

        receiptDialog = new Dialog(AEPSActivity.this,R.style.MaterialDialogSheet);
        receiptDialog.setContentView(R.layout.cw_aeps_receipt_layout);
        receiptDialog.setCancelable(true);
        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        receiptDialog.show();

        receiptLayout =  receiptDialog.findViewById(R.id.lay_receipt_aeps_cw);

        TextView txtTransactionAmount = receiptDialog.findViewById(R.id.txt_transcation_amount_cw);
        TextView txtBalance = receiptDialog.findViewById(R.id.txt_account_balance_cw);
        TextView txtAgentId = receiptDialog.findViewById(R.id.txt_agent_id_cw);
        TextView txtAgentName = receiptDialog.findViewById(R.id.txt_agent_name_cw);
        TextView txtBankName = receiptDialog.findViewById(R.id.txt_bank_name_cw);
        TextView txtAadhaarNo = receiptDialog.findViewById(R.id.txt_aadhar_number_cw);
        TextView txtMobileNo = receiptDialog.findViewById(R.id.txt_customer_mobile_number_cw);
        TextView txtDate = receiptDialog.findViewById(R.id.txt_date_and_time_cw);
        TextView txtLocation = receiptDialog.findViewById(R.id.txt_transcation_location_cw);
        TextView txtRrn = receiptDialog.findViewById(R.id.txt_rrn_number_cw);
        TextView txtMerchantTxnId = receiptDialog.findViewById(R.id.txt_merchantTxnId_cw);
        TextView txtRequestId = receiptDialog.findViewById(R.id.txt_aeps_request_id_cw);

        Button btnSave = receiptDialog.findViewById(R.id.btn_save_cw);
        Button btnShare = receiptDialog.findViewById(R.id.btn_share_cw);


        String maskedAadhaarNo = "";

        if(aadhaarNumber.length()>4)
        {
            int showLength = 4;
            maskedAadhaarNo = aadhaarNumber.substring(aadhaarNumber.length() - showLength);

            String mask = "xxxxxxxx";

            maskedAadhaarNo = prefixMask(mask, maskedAadhaarNo);
        }



        // The rupee sign is added here; the reply's amount text is printed as received, without
        // any number formatting.
        txtTransactionAmount.setText("₹ "+wAmount);
        txtBalance.setText(balance);
        txtAgentId.setText(ApiHelper.memberId);
        txtAgentName.setText(agentName);
        txtBankName.setText(bankName);
        txtAadhaarNo.setText(maskedAadhaarNo);
        txtMobileNo.setText(mobileNumber);
        txtDate.setText(tranxTime);
        txtLocation.setText(transactionLocation);
        txtRrn.setText(rrn);
        // merchantId and RequestId are shown as received; both come from the reply rather than
        // from local fields.
        txtMerchantTxnId.setText(merchantId);
        txtRequestId.setText(RequestId);

        receiptName = txtRrn.getText().toString();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiptBitmap = captureViewBitmap(receiptLayout, receiptLayout.getWidth(), receiptLayout.getHeight());
                savePdfReceipt(AEPSActivity.this,receiptName);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareViewAsImage(receiptLayout,receiptName);
            }
        });
    }

    /**
     * Like the other receipts, but it also lists miniStatementItems in a vertical RecyclerView.
     * ApiHelper.miniStatementMode is a shared switch that starts at "Less" for every new receipt,
     * and the More and Less links each change it and then build a new adapter over the same list.
     * The mode therefore only takes effect through the adapter that is created after it changes.
     */
    public void showMiniStatementReceipt(String  balance,String  rrn,String merchantTxnId,String RequestId,String requesttime){

        receiptDialog = new Dialog(AEPSActivity.this, R.style.MaterialDialogSheet);
        receiptDialog.setContentView(R.layout.mini_statement_receipt_layout);
        receiptDialog.setCancelable(true);
        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        receiptDialog.show();

        // An anonymous listener can capture only effectively final locals; the array reference
        // stays final while its single slot can be reassigned.
        MiniStatementAdapter[] miniStatementAdapter = new MiniStatementAdapter[1];
        receiptLayout =  receiptDialog.findViewById(R.id.lay_receipt_aeps_ms);

        TextView txtBalance = receiptDialog.findViewById(R.id.txt_account_balance_ms);
        TextView txtAgentId = receiptDialog.findViewById(R.id.txt_agent_id_ms);
        TextView txtAgentName = receiptDialog.findViewById(R.id.txt_agent_name_ms);
        TextView txtBankName = receiptDialog.findViewById(R.id.txt_bank_name_ms);
        TextView txtAadhaarNo = receiptDialog.findViewById(R.id.txt_aadhar_number_ms);
        TextView txtMobileNo = receiptDialog.findViewById(R.id.txt_customer_mobile_number_ms);
        TextView txtRrn = receiptDialog.findViewById(R.id.txt_rrn_number_ms);
        TextView txtMerchantTxnId = receiptDialog.findViewById(R.id.txt_merchantTxnId_ms);
        TextView txtRequestId = receiptDialog.findViewById(R.id.txt_aeps_request_id_ms);
        TextView txtDate = receiptDialog.findViewById(R.id.txt_date_and_time_ms);
        TextView txtLocation = receiptDialog.findViewById(R.id.txt_transcation_location_ms);
        TextView txtMore = receiptDialog.findViewById(R.id.txt_more_ms);
        TextView txtLess = receiptDialog.findViewById(R.id.txt_less_ms);
        RecyclerView rcvMiniStatement = receiptDialog.findViewById(R.id.recyclerView_mini_statement);

        Button btnSave = receiptDialog.findViewById(R.id.btn_save_ms);
        Button btnShare = receiptDialog.findViewById(R.id.btn_share_ms);


        String maskedAadhaarNo = "";

        if(aadhaarNumber.length()>4)
        {
            int showLength = 4;
            maskedAadhaarNo = aadhaarNumber.substring(aadhaarNumber.length() - showLength);

            String mask = "xxxxxxxx";

            maskedAadhaarNo = prefixMask(mask, maskedAadhaarNo);
        }




        txtBalance.setText(balance);
        txtAgentId.setText(ApiHelper.memberId);
        txtAgentName.setText(agentName);
        txtBankName.setText(bankName);
        txtAadhaarNo.setText(maskedAadhaarNo);
        txtMobileNo.setText(mobileNumber);
        txtDate.setText(requesttime);
        txtLocation.setText(transactionLocation);
        txtRrn.setText(rrn);
        txtMerchantTxnId.setText(merchantTxnId);
        txtRequestId.setText(RequestId);

        receiptName = txtRrn.getText().toString();
        // Reset for each new receipt, so a More choice left from an earlier receipt does not carry
        // over.
        ApiHelper.miniStatementMode = "Less";

        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // which skips re-measuring on updates.
        rcvMiniStatement.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcvMiniStatement.setLayoutManager(layoutManager);
        // Passes the list object itself, so the adapter sees whatever onPostExecute stored just
        // before this call.
        miniStatementAdapter[0] = new MiniStatementAdapter(AEPSActivity.this, miniStatementItems);
        rcvMiniStatement.setAdapter(miniStatementAdapter[0]);

        // More and Less swap visibility with each other, so exactly one of the two links is
        // visible after a tap.
        txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtMore.setVisibility(View.GONE);
                txtLess.setVisibility(View.VISIBLE);
                // Set before the new adapter is built, so the adapter is created while the new
                // mode is already in place.
                ApiHelper.miniStatementMode = "More";

                rcvMiniStatement.setHasFixedSize(true);
                // The no-orientation constructor defaults to vertical, matching the manager set
                // when the receipt opened.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AEPSActivity.this);
                rcvMiniStatement.setLayoutManager(layoutManager);
                miniStatementAdapter[0] = new MiniStatementAdapter(AEPSActivity.this, miniStatementItems);
                rcvMiniStatement.setAdapter(miniStatementAdapter[0]);
            }
        });

        // Mirrors the More handler in reverse, returning to "Less" and rebuilding the adapter the
        // same way.
        txtLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtMore.setVisibility(View.VISIBLE);
                txtLess.setVisibility(View.GONE);
                ApiHelper.miniStatementMode = "Less";

                rcvMiniStatement.setHasFixedSize(true);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AEPSActivity.this);
                rcvMiniStatement.setLayoutManager(layoutManager);
                miniStatementAdapter[0] = new MiniStatementAdapter(AEPSActivity.this, miniStatementItems);
                rcvMiniStatement.setAdapter(miniStatementAdapter[0]);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiptBitmap = captureViewBitmap(receiptLayout, receiptLayout.getWidth(), receiptLayout.getHeight());
                savePdfReceipt(AEPSActivity.this,receiptName);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareViewAsImage(receiptLayout,receiptName);
            }
        });
    }

    /**
     * Cash deposit receipt with the same fields as the withdrawal receipt. It appears when a reply
     * with transactionType CD reaches TransactionRequestTask, even though the capture handler
     * sends deposits through ApiHelper.depositAepsCash.
     */
    public void showCashDepositReceipt(String wAmount,String  balance ,String  rrn,String merchantId,String RequestId,String tranxTime){

        receiptDialog = new Dialog(AEPSActivity.this,R.style.MaterialDialogSheet);
        receiptDialog.setContentView(R.layout.cash_deposit_receipt_layout);
        receiptDialog.setCancelable(true);
        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        receiptDialog.show();

        receiptLayout =  receiptDialog.findViewById(R.id.lay_receipt_aeps_cd);

        TextView txtTransactionAmount = receiptDialog.findViewById(R.id.txt_transcation_amount_cd);
        TextView txtBalance = receiptDialog.findViewById(R.id.txt_account_balance_cd);
        TextView txtAgentId = receiptDialog.findViewById(R.id.txt_agent_id_cd);
        TextView txtAgentName = receiptDialog.findViewById(R.id.txt_agent_name_cd);
        TextView txtBankName = receiptDialog.findViewById(R.id.txt_bank_name_cd);
        TextView txtAadhaarNo = receiptDialog.findViewById(R.id.txt_aadhar_number_cd);
        TextView txtMobileNo = receiptDialog.findViewById(R.id.txt_customer_mobile_number_cd);
        TextView txtDate = receiptDialog.findViewById(R.id.txt_date_and_time_cd);
        TextView txtLocation = receiptDialog.findViewById(R.id.txt_transcation_location_cd);
        TextView txtRrn = receiptDialog.findViewById(R.id.txt_rrn_number_cd);
        TextView txtMerchantTxnId = receiptDialog.findViewById(R.id.txt_merchantTxnId_cd);
        TextView txtRequestId = receiptDialog.findViewById(R.id.txt_aeps_request_id_cd);

        Button btnSave = receiptDialog.findViewById(R.id.btn_save_cd);
        Button btnShare = receiptDialog.findViewById(R.id.btn_share_cd);


        String maskedAadhaarNo = "";

        if(aadhaarNumber.length()>4)
        {
            int showLength = 4;
            maskedAadhaarNo = aadhaarNumber.substring(aadhaarNumber.length() - showLength);

            String mask = "xxxxxxxx";

            maskedAadhaarNo = prefixMask(mask, maskedAadhaarNo);
        }



        // The deposit amount is printed exactly as the reply gives it, behind a rupee sign.
        txtTransactionAmount.setText("₹ "+wAmount);
        txtBalance.setText(balance);
        txtAgentId.setText(ApiHelper.memberId);
        txtAgentName.setText(agentName);
        txtBankName.setText(bankName);
        txtAadhaarNo.setText(maskedAadhaarNo);
        txtMobileNo.setText(mobileNumber);
        txtDate.setText(tranxTime);
        txtLocation.setText(transactionLocation);
        txtRrn.setText(rrn);
        txtMerchantTxnId.setText(merchantId);
        txtRequestId.setText(RequestId);

        // receiptName is a field, so opening a later receipt renames the files that this receipt's
        // Save and Share buttons would write.
        receiptName = txtRrn.getText().toString();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiptBitmap = captureViewBitmap(receiptLayout, receiptLayout.getWidth(), receiptLayout.getHeight());
                savePdfReceipt(AEPSActivity.this,receiptName);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareViewAsImage(receiptLayout,receiptName);
            }
        });
    }

    /**
     * Aadhaar Pay receipt: there is no request id row. onPostExecute passes the locally generated
     * merchantTxnId as merchantId, before it is cleared.
     */
    public void showAadharPayReceipt(String wAmount,String  balance ,String  rrn,String merchantId,String tranxTime){

        receiptDialog = new Dialog(AEPSActivity.this,R.style.MaterialDialogSheet);
        receiptDialog.setContentView(R.layout.aadhar_pay_receipt_layout);
        receiptDialog.setCancelable(true);
        receiptDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        receiptDialog.getWindow().setGravity(Gravity.BOTTOM);
        receiptDialog.show();

        receiptLayout =  receiptDialog.findViewById(R.id.lay_receipt_aadhar_pay);

        TextView txtTransactionAmount = receiptDialog.findViewById(R.id.txt_transcation_amount_aadhar_pay);
        TextView txtBalance = receiptDialog.findViewById(R.id.txt_account_balance_aadhar_pay);
        TextView txtAgentId = receiptDialog.findViewById(R.id.txt_agent_id_aadhar_pay);
        TextView txtAgentName = receiptDialog.findViewById(R.id.txt_agent_name_aadhar_pay);
        TextView txtBankName = receiptDialog.findViewById(R.id.txt_bank_name_aadhar_pay);
        TextView txtAadhaarNo = receiptDialog.findViewById(R.id.txt_aadhar_number_aadhar_pay);
        TextView txtMobileNo = receiptDialog.findViewById(R.id.txt_customer_mobile_number_aadhar_pay);
        TextView txtDate = receiptDialog.findViewById(R.id.txt_date_and_time_aadhar_pay);
        TextView txtLocation = receiptDialog.findViewById(R.id.txt_transcation_location_aadhar_pay);
        TextView txtRrn = receiptDialog.findViewById(R.id.txt_rrn_number_aadhar_pay);
        TextView txtMerchantTxnId = receiptDialog.findViewById(R.id.txt_merchantTxnId_aadhar_pay);

        Button btnSave = receiptDialog.findViewById(R.id.btn_save_aadhar_pay);
        Button btnShare = receiptDialog.findViewById(R.id.btn_share_aadhar_pay);


        String maskedAadhaarNo = "";

        if(aadhaarNumber.length()>4)
        {
            int showLength = 4;
            maskedAadhaarNo = aadhaarNumber.substring(aadhaarNumber.length() - showLength);

            String mask = "xxxxxxxx";

            maskedAadhaarNo = prefixMask(mask, maskedAadhaarNo);
        }




        txtTransactionAmount.setText("₹ "+wAmount);
        txtBalance.setText(balance);
        txtAgentId.setText(ApiHelper.memberId);
        txtAgentName.setText(agentName);
        txtBankName.setText(bankName);
        txtAadhaarNo.setText(maskedAadhaarNo);
        txtMobileNo.setText(mobileNumber);
        txtDate.setText(tranxTime);
        txtLocation.setText(transactionLocation);
        txtRrn.setText(rrn);
        // This is the id made by generateMerchantTxnId at capture time, not a value echoed in the
        // reply.
        txtMerchantTxnId.setText(merchantId);

        receiptName = txtRrn.getText().toString();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiptBitmap = captureViewBitmap(receiptLayout, receiptLayout.getWidth(), receiptLayout.getHeight());
                savePdfReceipt(AEPSActivity.this,receiptName);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareViewAsImage(receiptLayout,receiptName);
            }
        });
    }

    /**
     * Launches the RD service CAPTURE intent under request code 2 for either device, after an
     * online check, passing the PID options XML as PID_OPTIONS. With an unrecognised deviceName
     * nothing is launched. Both devices share the request code, and onActivityResult tells their
     * results apart by deviceName.
     */
    public void startDeviceCapture() {

        String pidxml = "";
        try {
            String  e = String.valueOf(1);
            String  otTimeTTL = String.valueOf(0);
            String  otCount = String.valueOf(0);

            PidOptions options = new PidOptions();

            Persister serializer = new Persister();

            Writer writer = new StringWriter();
            serializer.write(options, writer);
            // The options sent are this literal: one finger, no iris or face capture, PID version
            // 2.0 and a capture timeout of 10000 ms.
            pidxml = "<PidOptions ver=\"1.0\">\n" +
                    "       <Opts env=\"P\" fCount=\"1\" fType=\"0\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\" posh=\"UNKNOWN\" timeout=\"10000\"/>\n" +
                    "    </PidOptions>";
            Log.e("qweasasdoppoiklwer",pidxml);

        } catch (Exception e) {
            Log.e("oilkajhdjklhlwdw", e.toString());
            // On any exception above, pidxml becomes null and the capture is skipped entirely.
            pidxml = null;
        }

        // Each device branch checks connectivity before starting capture, since the capture result
        // is sent to the server right away.
        if (pidxml != null) {
            if (deviceName.equalsIgnoreCase("Mantra"))
            {
                if (ApiHelper.isOnline(AEPSActivity.this)) {
                    Intent captureIntent = new Intent();
                    captureIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                    captureIntent.putExtra("PID_OPTIONS", pidxml);
                    // Implicit intent: any installed app declaring the CAPTURE action may handle
                    // it, and none at all raises ActivityNotFoundException in the caller's catch.
                    startActivityForResult(captureIntent, 2);
                }
                else
                {
                    // No Internet connection available
                    Toast.makeText(AEPSActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }

            }
            else if (deviceName.equalsIgnoreCase("Morpho")) {
                    // The second device's capture is pinned to the same package as its INFO
                    // request.
                    if (ApiHelper.isOnline(AEPSActivity.this)) {
                        Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        captureIntent.setPackage("com.scl.rdservice");
                        captureIntent.putExtra("PID_OPTIONS", pidxml);
                        startActivityForResult(captureIntent, 2);
                    } else {
                        // No Internet connection available
                        Toast.makeText(AEPSActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

            }
        }
    }

    /**
     * Offers a gallery pick (result under request code 3) or a camera shot (request code 4). The
     * camera path needs an activity for ACTION_IMAGE_CAPTURE and a file from
     * ApiHelper.createImageFile; if either is missing, nothing starts and no message is shown.
     * photoType must already be set, which the three browse buttons do first.
     */
    public final void chooseImageSource() {
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(AEPSActivity.this);

        alertDialogBuilderUserInput.setTitle("Select Action");
        String[] items = {"Select photo from gallery", "Capture photo from camera"};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // ACTION_PICK on the external images collection returns the chosen image's
                        // content Uri in the result data.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 0x03);
                        break;
                    case 1:
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // resolveActivity returns null when no camera app can handle the intent,
                        // which skips the capture.
                        if (takePictureIntent.resolveActivity(AEPSActivity.this.getPackageManager()) != null) {
                            // Create the File where the photo should go
                            File photoFile = null;
                            try {
                                // An IOException leaves photoFile null, and the null check below
                                // then skips the capture.
                                photoFile = ApiHelper.createImageFile(AEPSActivity.this);
                            } catch (IOException ex) {
                                // Error occurred while creating the File

                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // The authority must match a FileProvider declared in the
                                // manifest; a mismatch makes getUriForFile throw
                                // IllegalArgumentException.
                                Uri photoURI = FileProvider.getUriForFile(AEPSActivity.this,
                                        "com.dralatro.android.fileprovider",
                                        photoFile);
                                // With EXTRA_OUTPUT set, the camera writes the full image to that
                                // file and returns no bitmap in the result. Case 4 of
                                // onActivityResult therefore decodes ApiHelper.imagePath, which
                                // has to name the same file.
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                startActivityForResult(takePictureIntent, 0x04);
                            }
                        }
                        break;
                }
            }

        };
        alertDialogBuilderUserInput.setItems(items, listener);
        alertDialogBuilderUserInput.show();
    }

    /**
     * Resets the form for one of the five kinds. It shows or hides the amount box, the fixed bank
     * name box, the bank area and the shortcut list, clears the previous bank choice and refetches
     * the bank list. Cash deposit instead fixes one bank and returns early, leaving the spinner's
     * state unchanged; an unknown tag returns with nothing changed. Tag and transactionType are
     * normalised here as well.
     */
    public void applyTransactionType(String tag) {
        if(tag.equalsIgnoreCase("Balance Enquiry"))
        {
            tilAmountAeps.setVisibility(View.GONE);
            tilBankNameAeps.setVisibility(View.GONE);
            layoutBank.setVisibility(View.VISIBLE);
            shortcutRecycler.setVisibility(View.VISIBLE);
            // The spinner-based kinds each reset bankSource, clear bankName and bankIin and select
            // position 0, so a bank chosen for the previous kind does not carry over.
            bankSource = "bank";
            ApiHelper.fetchBankList(this);
            Tag = "Balance Enquiry";
            transactionType = "BE";
            // Balance enquiry and mini statement send an amount of "0" and empty the amount box.
            // Withdrawal and Aadhaar Pay keep whatever amount is already typed in.
            transactionAmount = "0";
            edtAmountAeps.setText("");
            bankIin = "";
            bankName = "";
            bankSpinner.setSelection(0);
        }
        else if(tag.equalsIgnoreCase("Cash Withdrawal"))
        {
            tilAmountAeps.setVisibility(View.VISIBLE);
            tilBankNameAeps.setVisibility(View.GONE);
            layoutBank.setVisibility(View.VISIBLE);
            shortcutRecycler.setVisibility(View.VISIBLE);
            bankIin = "";
            bankName = "";
            bankSpinner.setSelection(0);
            bankSource = "bank";
            ApiHelper.fetchBankList(this);
            Tag = "Cash Withdrawal";
            transactionType = "CW";
        }
        else if(tag.equalsIgnoreCase("Mini Statement"))
        {
            tilAmountAeps.setVisibility(View.GONE);
            tilBankNameAeps.setVisibility(View.GONE);
            layoutBank.setVisibility(View.VISIBLE);
            shortcutRecycler.setVisibility(View.VISIBLE);
            Tag = "Mini Statement";
            transactionType = "MS";
            transactionAmount = "0";
            edtAmountAeps.setText("");
            bankIin = "";
            bankName = "";
            bankSpinner.setSelection(0);
            bankSource = "bank";
            ApiHelper.fetchBankList(this);
        }
        else if(tag.equalsIgnoreCase("Cash Deposit"))
        {
            tilAmountAeps.setVisibility(View.VISIBLE);
            tilBankNameAeps.setVisibility(View.VISIBLE);
            // Deposits hide the bank spinner and the shortcut list entirely; the deposit branch of
            // the scan validation also skips the bank check.
            layoutBank.setVisibility(View.GONE);
            shortcutRecycler.setVisibility(View.GONE);
            Tag = "Cash Deposit";
            transactionType = "CD";
            // The deposit bank code and name are fixed values; the name is also shown in the bank
            // name box.
            bankIin = "508534";
            bankName = "ICICI Bank Ltd";
            edtBankNameAeps.setText(bankName);
            // The early return skips re-enabling the spinner below, which stays hidden for
            // deposits.
            return;
        }
        else if(tag.equalsIgnoreCase("Aadhar Pay"))
        {
            tilAmountAeps.setVisibility(View.VISIBLE);
            tilBankNameAeps.setVisibility(View.GONE);
            layoutBank.setVisibility(View.VISIBLE);
            shortcutRecycler.setVisibility(View.VISIBLE);
            bankIin = "";
            bankName = "";
            bankSpinner.setSelection(0);
            bankSource = "bank";
            ApiHelper.fetchBankList(this);
            Tag = "Aadhar Pay";
            transactionType = "M";
        }
        else
        {
            return;
        }


        // Reached only by the four spinner-based kinds.
        bankSpinner.setEnabled(true);
        bankSpinner.setClickable(true);
    }

    /**
     * The single entry point for every app started for a result. Request codes 1 and 5 carry
     * device INFO replies, 2 the fingerprint capture, 3 a gallery pick and 4 a camera shot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Placing default first does not change which case matches; it runs only for request
            // codes no other case lists.
            default:
                // If no case matches, this default block will be executed
                break;

            // INFO reply from the device queried with request code 1; a failed or empty reply goes
            // to the install prompt at the end of this case.
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        String deviceInfoXml = data.getStringExtra("DEVICE_INFO");
                        String rdServiceXml = data.getStringExtra("RD_SERVICE_INFO");
                        String dpId = "";
                        if (deviceInfoXml != null) {

                            // XmlToJson turns XML attributes into JSON keys; the nested object is
                            // re-parsed from its string to get a standalone JSONObject.
                            XmlToJson.Builder deviceInfoBuilder = new XmlToJson.Builder(deviceInfoXml);
                            // getJSONObject throws JSONException when the root element is not
                            // DeviceInfo, and the catch below logs it.
                            JSONObject xDeviceInfo = new JSONObject(deviceInfoBuilder.build().toJson().getJSONObject("DeviceInfo").toString());

                            // dpId is read only when DeviceInfo has more than two attributes. A
                            // sparser block leaves dpId empty, and the READY check further down
                            // then sends the user to the install prompt.
                            if (xDeviceInfo.length() > 2) {
                                dpId = xDeviceInfo.getString("dpId");
                            }
                            // The RD service info is parsed only inside the DEVICE_INFO check, so
                            // a reply without DEVICE_INFO updates nothing.
                            XmlToJson.Builder rdServiceBuilder = new XmlToJson.Builder(rdServiceXml);
                            JSONObject xRdServiceInfo = new JSONObject(rdServiceBuilder.build().toJson().getJSONObject("RDService").toString());
                            rdServiceInfo = xRdServiceInfo.getString("info");

                            rdServiceStatus = xRdServiceInfo.getString("status");

                            // The spinner is dismissed only after both XML blocks have parsed.
                            progressDialog.dismiss();
                            // The info text is compared as one fixed phrase, ignoring case; only
                            // that exact phrase relabels the device here and enables the retry
                            // prompt below.
                            if (rdServiceInfo.equalsIgnoreCase("Mantra Authentication Vendor Device Manager")) {
                                txtDeviceName.setText("MANTRA");
                                txtDeviceName.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }

                            txtDeviceStatus.setText(rdServiceStatus);

                            // Three outcomes: NOTREADY together with that phrase offers Retry,
                            // which reruns discoverDevice; NOTREADY with either of two known error
                            // texts shows the install prompt; anything else is accepted only when
                            // the status is READY and dpId equals the expected provider id.
                            if (rdServiceStatus.equalsIgnoreCase("NOTREADY") && rdServiceInfo.equalsIgnoreCase("Mantra Authentication Vendor Device Manager")) {

                                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(AEPSActivity.this);

                                alertDialogBuilderUserInput.setMessage("Device not found. Connect Device and Retry");
                                alertDialogBuilderUserInput
                                        .setPositiveButton("Retry"
                                                ,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        discoverDevice();
                                                    }
                                                });

                                alertDialogBuilderUserInput.create().show();
                                txtDeviceStatus.setTextColor(getResources().getColor(R.color.red_1));
                            } else if ((rdServiceStatus.equalsIgnoreCase("NOTREADY") && rdServiceInfo.equalsIgnoreCase("Device not connected"))
                                    || (rdServiceStatus.equalsIgnoreCase("NOTREADY") &&
                                    rdServiceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually."))) {
                                // showRdServiceMissing dismisses progressDialog a second time;
                                // dismissing an already-dismissed dialog has no effect.
                                showRdServiceMissing();
                            } else {
                                // Both conditions must hold: a READY status paired with any other
                                // provider id still ends in the install prompt.
                                if (rdServiceStatus.equalsIgnoreCase("READY") && dpId.equalsIgnoreCase("MANTRA.MSIPL")) {
                                    txtDeviceName.setText("MANTRA");
                                    txtDeviceStatus.setTextColor(getResources().getColor(R.color.green_Color));
                                }
                                else {
                                    showRdServiceMissing();
                                }
                            }

                        }
                    } catch (Exception ex) {
                        // Any XML or JSON error while reading the reply is only logged.
                        Log.e("Error", "Error while deserialze device info", ex);

                    }
                } else {
                    // A cancelled INFO request or a reply with no data is treated as the RD
                    // service not being installed.
                    showRdServiceMissing();
                }
                break;

            // Gallery result: only a null data is treated as a cancelled pick, which skips the
            // case.
            case 3:
                if (data != null) {
                    try {
                        // Setting the Bitmap to ImageView
                        receiptBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                        // getBitmap loads the picked image at full size; photoType then routes it
                        // to one preview and its Base64 field, and an unknown photoType sets
                        // neither.
                        if (photoType.equalsIgnoreCase("Aadhar")) {
                            aadharImage.setImageBitmap(receiptBitmap);
                            aadharPhoto = ApiHelper.encodeBitmapToBase64(receiptBitmap);
                        } else if (photoType.equalsIgnoreCase("Pancard")) {
                            pancardImage.setImageBitmap(receiptBitmap);
                            panPhoto = ApiHelper.encodeBitmapToBase64(receiptBitmap);
                        } else if (photoType.equalsIgnoreCase("Profile")) {
                            profileImage.setImageBitmap(receiptBitmap);
                            profilePhoto = ApiHelper.encodeBitmapToBase64(receiptBitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Camera result: the image was written to the EXTRA_OUTPUT file, so it is decoded from
            // the path kept in ApiHelper.imagePath. decodeFile returns null when the file cannot
            // be decoded.
            case 4:
                if (resultCode == Activity.RESULT_OK) {

                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();

                    // Default options decode the image at full resolution.
                    receiptBitmap = BitmapFactory.decodeFile(ApiHelper.imagePath, bmOptions);
                    if (photoType.equalsIgnoreCase("Aadhar")) {
                        aadharImage.setImageBitmap(receiptBitmap);
                        aadharPhoto = ApiHelper.encodeBitmapToBase64(receiptBitmap);
                    } else if (photoType.equalsIgnoreCase("Pancard")) {
                        pancardImage.setImageBitmap(receiptBitmap);
                        panPhoto = ApiHelper.encodeBitmapToBase64(receiptBitmap);
                    } else if (photoType.equalsIgnoreCase("Profile")) {
                        profileImage.setImageBitmap(receiptBitmap);
                        profilePhoto = ApiHelper.encodeBitmapToBase64(receiptBitmap);
                    }
                }
                break;

            // Capture result. A cancelled capture or one with no data is ignored. For a recognised
            // device the PID_DATA XML is turned into JSON, every attribute the server needs is
            // copied into the pid fields, a fresh merchantTxnId is made, and one request body is
            // assembled from those fields plus the form values, location and merchant details.
            case 2:

                // The return leaves onActivityResult entirely, so a cancelled capture does not
                // reach the device-info case below.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }

                // Branch for the first device name; its result is parsed the same way as the
                // second device's.
                if (deviceName.equalsIgnoreCase("Mantra")) {

                    try {

                        // A missing PID_DATA extra skips parsing, and the return below still
                        // prevents falling into the next case.
                        String pidDataXml = data.getStringExtra("PID_DATA");
                        if (pidDataXml != null) {
                        try
                            {

                                // XmlToJson places element text under the key "content", which is
                                // how the Skey and Data values are read below.
                                JSONObject mainObject = new XmlToJson.Builder(pidDataXml).build().toJson();

                                // A new id is made for every parsed capture, before any field is
                                // read, so a capture that later fails to parse still replaces
                                // merchantTxnId.
                                generateMerchantTxnId();

                                JSONObject pidDataObj = mainObject.getJSONObject("PidData");
                                JSONObject RespObj = pidDataObj.getJSONObject("Resp");
                                // Every getString throws JSONException when its attribute is
                                // missing, and the inner catch then stops the request from being
                                // sent.
                                pidErrCode = RespObj.getString("errCode");
                                RespObj.getString("errInfo");
                                pidFCount = RespObj.getString("fCount");
                                pidFType = RespObj.getString("fType");
                                pidICount = RespObj.getString("iCount");
                                pidIType = RespObj.getString("iType");
                                pidPCount = RespObj.getString("pCount");
                                pidPType = RespObj.getString("pType");
                                pidNmPoints = RespObj.getString("nmPoints");
                                pidQScore = RespObj.getString("qScore");

                                JSONObject DeviceInfoObj = pidDataObj.getJSONObject("DeviceInfo");
                                pidDpId = DeviceInfoObj.getString("dpId");
                                pidRdsId = DeviceInfoObj.getString("rdsId");
                                pidRdsVer = DeviceInfoObj.getString("rdsVer");
                                pidDc = DeviceInfoObj.getString("dc");
                                pidMi = DeviceInfoObj.getString("mi");
                                pidMc = DeviceInfoObj.getString("mc");

                                JSONObject addInfoObj = DeviceInfoObj.getJSONObject("additional_info");
                                JSONArray arr = addInfoObj.getJSONArray("Param");
                                // Only the first Param entry under additional_info is read, and
                                // its value becomes deviceSerialNo.
                                JSONObject serialNoObj = arr.getJSONObject(0);
                                deviceSerialNo = serialNoObj.getString("value");

                                JSONObject SkeyObj = pidDataObj.getJSONObject("Skey");
                                pidCi = SkeyObj.getString("ci");
                                // The session key is the Skey element's text content, while ci
                                // comes from its attribute.
                                pidSessionKey = SkeyObj.getString("content"); /*sessionKey*/

                                // getString on Hmac returns the element's text, since an element
                                // with no attributes converts to a plain string value.
                                pidHmac = pidDataObj.getString("Hmac");
                                // Data Obj
                                JSONObject DataObj = pidDataObj.getJSONObject("Data");
                                pidDataType = DataObj.getString("type");
                                pidData = DataObj.getString("content");

                                // The key spellings (dpID, rdsID, PidDatatype, Piddata and the
                                // like) differ from the XML attribute names; they are the names
                                // the server receives.
                                JSONObject jsonbody = new JSONObject();
                                try {

                                    // The first device's branch sends the errInfo attribute from
                                    // the capture; the second device's branch sends an empty
                                    // string instead.
                                    jsonbody.put("errCode", pidErrCode);
                                    jsonbody.put("errInfo", RespObj.getString("errInfo"));
                                    jsonbody.put("fCount", pidFCount);
                                    jsonbody.put("fType", pidFType);
                                    jsonbody.put("iCount", pidICount);
                                    jsonbody.put("iType", pidIType);
                                    jsonbody.put("pCount",  pidPCount);
                                    jsonbody.put("pType", pidPType);
                                    jsonbody.put("nmPoints", pidNmPoints);
                                    jsonbody.put("qScore", pidQScore);
                                    jsonbody.put("dpID", pidDpId);
                                    jsonbody.put("rdsID", pidRdsId);
                                    jsonbody.put("rdsVer", pidRdsVer);
                                    jsonbody.put("dc", pidDc);
                                    jsonbody.put("mi", pidMi);
                                    jsonbody.put("mc", pidMc);
                                    jsonbody.put("ci", pidCi);
                                    jsonbody.put("sessionKey", pidSessionKey);
                                    jsonbody.put("hmac", pidHmac);
                                    jsonbody.put("PidDatatype", pidDataType);
                                    jsonbody.put("Piddata", pidData);
                                    jsonbody.put("aadhaarNumber", aadhaarNumber);
                                    jsonbody.put("nationalBankIdentificationNumber",bankIin);
                                    jsonbody.put("mobileNumber", mobileNumber);
                                    jsonbody.put("deviceSRNO", deviceSerialNo);
                                    jsonbody.put("merchantUserName", ApiHelper.memberId);
                                    jsonbody.put("merchantPin", merchantPin);
                                    jsonbody.put("transactionAmount", transactionAmount);
                                    jsonbody.put("merchantTransactionId", merchantTxnId);
                                    // Coordinates are stored as JSON numbers, while every other
                                    // value in the body is a string.
                                    jsonbody.put("latitude", latitude);
                                    jsonbody.put("longitude", longitude);
                                    jsonbody.put("transactionType", transactionType);
                                    // Sent as a fixed "0.0" with every request; the real balance
                                    // comes back in the reply.
                                    jsonbody.put("balanceAmount", "0.0");

                                    if (ApiHelper.isOnline(AEPSActivity.this)) {

                                        // Routing is decided by Tag rather than transactionType:
                                        // only a Tag of "Cash Deposit" goes to ApiHelper.
                                        if (Tag.equalsIgnoreCase("Cash Deposit")) {
                                            // Cash deposits go through ApiHelper.depositAepsCash
                                            // with a fixed, URL-encoded bank name (spaces written
                                            // as %20). No address lookup is made on this path.
                                            ApiHelper.depositAepsCash(AEPSActivity.this, String.valueOf(jsonbody), latitude, longitude, transactionAmount, "ICICI%20Bank%20Ltd", mobileNumber);
                                        } else {
                                            AEPSActivity.TransactionRequestTask transactionRequestTask = new AEPSActivity.TransactionRequestTask();
                                            // The AsyncTask must be started from the main thread,
                                            // which onActivityResult runs on.
                                            transactionRequestTask.execute(new String[]{String.valueOf(jsonbody)});
                                            // Called after the task starts, so the network request
                                            // and the blocking geocode overlap in time.
                                            resolveAddress(latitude, longitude);
                                        }
                                    } else {
                                        // No Internet connection available
                                        Toast.makeText(AEPSActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } catch (JSONException e) {
                                // A missing PID attribute ends here, before anything is sent.
                                Log.e("JSON exception", e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        // Any other failure is logged here, and no request is made.
                        Log.e("poiopiuqweq", "Error while deserialze pid data", ex);
                    }
                    // Returning here keeps the capture result out of the device-info case below.
                    return;
                }

                // Same parsing and request body as the first device's branch, except that errInfo
                // is sent empty and the result must carry an extras bundle.
                if (deviceName.equalsIgnoreCase("Morpho") && data.getExtras() != null) {

                    try {
                        String pidDataXml = data.getStringExtra("PID_DATA");
                        if (pidDataXml != null) {
                            try
                            {

                                JSONObject mainObject = new XmlToJson.Builder(pidDataXml).build().toJson();

                                generateMerchantTxnId();

                                JSONObject pidDataObj = mainObject.getJSONObject("PidData");
                                JSONObject RespObj = pidDataObj.getJSONObject("Resp");
                                pidErrCode = RespObj.getString("errCode");
                                pidFCount = RespObj.getString("fCount");
                                pidFType = RespObj.getString("fType");
                                pidICount = RespObj.getString("iCount");
                                pidIType = RespObj.getString("iType");
                                pidPCount = RespObj.getString("pCount");
                                pidPType = RespObj.getString("pType");
                                pidNmPoints = RespObj.getString("nmPoints");
                                pidQScore = RespObj.getString("qScore");

                                JSONObject DeviceInfoObj = pidDataObj.getJSONObject("DeviceInfo");
                                pidDpId = DeviceInfoObj.getString("dpId");
                                pidRdsId = DeviceInfoObj.getString("rdsId");
                                pidRdsVer = DeviceInfoObj.getString("rdsVer");
                                pidDc = DeviceInfoObj.getString("dc");
                                pidMi = DeviceInfoObj.getString("mi");
                                pidMc = DeviceInfoObj.getString("mc");

                                JSONObject addInfoObj = DeviceInfoObj.getJSONObject("additional_info");
                                JSONArray arr = addInfoObj.getJSONArray("Param");
                                JSONObject serialNoObj = arr.getJSONObject(0);
                                deviceSerialNo = serialNoObj.getString("value");

                                JSONObject SkeyObj = pidDataObj.getJSONObject("Skey");
                                pidCi = SkeyObj.getString("ci");
                                pidSessionKey = SkeyObj.getString("content"); /*sessionKey*/

                                pidHmac = pidDataObj.getString("Hmac");
                                // Data Obj
                                JSONObject DataObj = pidDataObj.getJSONObject("Data");
                                pidDataType = DataObj.getString("type");
                                pidData = DataObj.getString("content");

                                JSONObject jsonbody = new JSONObject();
                                try {

                                    jsonbody.put("errCode", pidErrCode);
                                    // Unlike the first device's branch, the capture's errInfo
                                    // attribute is not read at all here.
                                    jsonbody.put("errInfo", "");
                                    jsonbody.put("fCount", pidFCount);
                                    jsonbody.put("fType", pidFType);
                                    jsonbody.put("iCount", pidICount);
                                    jsonbody.put("iType", pidIType);
                                    jsonbody.put("pCount",  pidPCount);
                                    jsonbody.put("pType", pidPType);
                                    jsonbody.put("nmPoints", pidNmPoints);
                                    jsonbody.put("qScore", pidQScore);
                                    jsonbody.put("dpID", pidDpId);
                                    jsonbody.put("rdsID", pidRdsId);
                                    jsonbody.put("rdsVer", pidRdsVer);
                                    jsonbody.put("dc", pidDc);
                                    jsonbody.put("mi", pidMi);
                                    jsonbody.put("mc", pidMc);
                                    jsonbody.put("ci", pidCi);
                                    jsonbody.put("sessionKey", pidSessionKey);
                                    jsonbody.put("hmac", pidHmac);
                                    jsonbody.put("PidDatatype", pidDataType);
                                    jsonbody.put("Piddata", pidData);
                                    jsonbody.put("aadhaarNumber", aadhaarNumber);
                                    jsonbody.put("nationalBankIdentificationNumber", bankIin);
                                    jsonbody.put("mobileNumber", mobileNumber);
                                    jsonbody.put("deviceSRNO", deviceSerialNo);
                                    jsonbody.put("merchantUserName", ApiHelper.memberId);
                                    jsonbody.put("merchantPin", merchantPin);
                                    jsonbody.put("transactionAmount", transactionAmount);
                                    jsonbody.put("merchantTransactionId", merchantTxnId);
                                    jsonbody.put("latitude", latitude);
                                    jsonbody.put("longitude", longitude);
                                    jsonbody.put("transactionType", transactionType);
                                    jsonbody.put("balanceAmount", "0.0");

                                    // The same online check and routing rule as the first device's
                                    // branch.
                                    if (ApiHelper.isOnline(AEPSActivity.this)) {
                                        if (Tag.equalsIgnoreCase("Cash Deposit")) {
                                            ApiHelper.depositAepsCash(AEPSActivity.this, String.valueOf(jsonbody), latitude, longitude, transactionAmount, "ICICI%20Bank%20Ltd", mobileNumber);
                                        } else {
                                            AEPSActivity.TransactionRequestTask transactionRequestTask = new AEPSActivity.TransactionRequestTask();
                                            transactionRequestTask.execute(new String[]{String.valueOf(jsonbody)});
                                            resolveAddress(latitude, longitude);
                                        }
                                    } else {
                                        // No Internet connection available
                                        Toast.makeText(AEPSActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            } catch (JSONException e) {
                                Log.e("JSON exception", e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("poiopiuqweq", "Error while deserialze pid data", ex);
                    }
                    return;
                }
                // Any other capture result is read as RD service info below

            case 5:

                // Reached for the INFO reply sent under request code 5; a failed or empty reply
                // shows the install prompt.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    showRdServiceMissing();
                    return;
                }

                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // getString with a default gives "" instead of null when a key is missing.
                        String deviceInfoXml = extras.getString("DEVICE_INFO", "");
                        String rdServiceXml = extras.getString("RD_SERVICE_INFO", "");
                        extras.getString("DNC", "");
                        extras.getString("DNR", "");

                        if (deviceInfoXml != null) {
                            // Only the RDService block is parsed here; the device info XML read
                            // above is not used beyond the null check.
                            XmlToJson.Builder rdServiceBuilder = new XmlToJson.Builder(rdServiceXml);
                            JSONObject xRdServiceInfo = new JSONObject(rdServiceBuilder.build().toJson().getJSONObject("RDService").toString());
                            rdServiceInfo = xRdServiceInfo.getString("info");

                            rdServiceStatus = xRdServiceInfo.getString("status");
                            progressDialog.dismiss();
                            // Four known error texts label the device here; a READY status labels
                            // it further down.
                            if (rdServiceInfo.equalsIgnoreCase("Device not registered. SafetyNet Integrity not passed so please refresh RD Service manually.")
                                    || rdServiceInfo.equalsIgnoreCase("Device not connected")
                                    || rdServiceInfo.equalsIgnoreCase("Management client not sync with Management Server. So please refresh manually or replug the device")
                                    || rdServiceInfo.equalsIgnoreCase("Device not Registered")) {
                                txtDeviceName.setText("MORPHO");
                                txtDeviceName.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }

                            txtDeviceStatus.setText(rdServiceStatus);

                            // For this device, NOTREADY offers Retry whatever the info text says;
                            // READY turns the status green; any other status keeps the default
                            // colour.
                            if (rdServiceStatus.equalsIgnoreCase("NOTREADY")) {

                                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(AEPSActivity.this);
                                alertDialogBuilderUserInput.setMessage("Device not found. Connect Device and Retry");
                                alertDialogBuilderUserInput
                                        .setPositiveButton("Retry"
                                                ,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        discoverDevice();
                                                    }
                                                });

                                alertDialogBuilderUserInput.create().show();
                                txtDeviceStatus.setTextColor(getResources().getColor(R.color.red_1));

                            } else if (rdServiceStatus.equalsIgnoreCase("READY")) {
                                // Labels the device by status alone, with no dpId check as the
                                // other device's handler makes.
                                txtDeviceName.setText("MORPHO");
                                txtDeviceStatus.setTextColor(getResources().getColor(R.color.green_Color));
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Parse errors are only logged.
                    Log.e("Error", "Error while deserialze device info", ex);

                }
                break;

        }
    }

    /**
     * A switch on R.id values requires them to be compile-time constants, which they are in an
     * application module; in a library module they are not final and this switch would not
     * compile.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.img_back:
                finish();
                break;
            // Advances the registration wizard: stepIndex rises to at most 1, and at step 1 the
            // personal fields are validated before the document step is shown.
            case R.id.btn_next:

                // Capping at 1 means repeated presses leave stepIndex at 1 and only repeat the
                // validation.
                if (stepIndex<1)
                {
                    stepIndex = stepIndex+1;
                }


                if (stepIndex==0)
                {
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                    btnPrevious.setEnabled(false);
                    layoutPersonalInfo.setVisibility(View.VISIBLE);
                    layoutDocument.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                }
                else if(stepIndex==1)
                {
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                    btnPrevious.setEnabled(true);
                    agentNameInput = edtAgentName.getText().toString();
                    shopNameInput = edtAgentShopName.getText().toString();
                    addressInput = edtAddress.getText().toString();
                    aadharInput = edtAadhar.getText().toString();
                    panInput = edtPanNumber.getText().toString();
                    beneficiaryNameInput = edtBeneficiaryName.getText().toString();
                    beneficiaryAccountInput = edtBeneficiaryAccount.getText().toString();
                    // The IFSC box overrides the value taken from the spinner, so an edited IFSC
                    // is the one kept.
                    registerIfsc = edtIfsc.getText().toString();


                    // Checks run in a fixed order and stop at the first failure: name, shop,
                    // address, Aadhaar, PAN, beneficiary name, account, a real bank choice, then
                    // IFSC. A failed field gets its message and focus while the other fields'
                    // errors are turned off, so only one error shows. The Aadhaar and PAN checks
                    // set only minimum lengths of 12 and 10 characters.
                    if (agentNameInput.equalsIgnoreCase(""))
                    {
                        tilAgentName.setError("Enter Agent Name");
                        tilAgentShopName.setErrorEnabled(false);
                        tilAddress.setErrorEnabled(false);
                        tilAadhar.setErrorEnabled(false);
                        tilPanNumber.setErrorEnabled(false);
                        tilBeneficiaryName.setErrorEnabled(false);
                        tilBeneficiaryAccount.setErrorEnabled(false);
                        tilIfsc.setErrorEnabled(false);
                        edtAgentName.requestFocus();
                    }
                    else if (shopNameInput.equalsIgnoreCase(""))
                    {
                        tilAgentShopName.setError("Enter Shop Name");
                        tilAgentName.setErrorEnabled(false);
                        tilAddress.setErrorEnabled(false);
                        tilAadhar.setErrorEnabled(false);
                        tilPanNumber.setErrorEnabled(false);
                        tilBeneficiaryName.setErrorEnabled(false);
                        tilBeneficiaryAccount.setErrorEnabled(false);
                        tilIfsc.setErrorEnabled(false);
                        edtAgentShopName.requestFocus();
                    }
                    else if (addressInput.equalsIgnoreCase(""))
                    {
                        tilAddress.setError("Enter Address");
                        tilAgentName.setErrorEnabled(false);
                        tilAgentShopName.setErrorEnabled(false);
                        tilAadhar.setErrorEnabled(false);
                        tilPanNumber.setErrorEnabled(false);
                        tilBeneficiaryName.setErrorEnabled(false);
                        tilBeneficiaryAccount.setErrorEnabled(false);
                        tilIfsc.setErrorEnabled(false);
                        edtAddress.requestFocus();
                    }
                    else if (aadharInput.equalsIgnoreCase(""))
                    {
                        tilAadhar.setError("Enter Aadhar Number");
                        tilAgentName.setErrorEnabled(false);
                        tilAgentShopName.setErrorEnabled(false);
                        tilAddress.setErrorEnabled(false);
                        tilPanNumber.setErrorEnabled(false);
                        tilBeneficiaryName.setErrorEnabled(false);
                        tilBeneficiaryAccount.setErrorEnabled(false);
                        tilIfsc.setErrorEnabled(false);
                        edtAadhar.requestFocus();
                    }
                    else if (aadharInput.length()<12)
                    {
                        tilAadhar.setError("Enter 12-Digit Aadhar Number");
                        tilAgentName.setErrorEnabled(false);
                        tilAgentShopName.setErrorEnabled(false);
                        tilAddress.setErrorEnabled(false);
                        tilPanNumber.setErrorEnabled(false);
                        tilBeneficiaryName.setErrorEnabled(false);
                        tilBeneficiaryAccount.setErrorEnabled(false);
                        tilIfsc.setErrorEnabled(false);
                        edtAadhar.requestFocus();
                    }
                    else if (panInput.equalsIgnoreCase(""))
                    {
                        tilPanNumber.setError("Enter PAN Number");
                        tilAgentName.setErrorEnabled(false);
                        tilAgentShopName.setErrorEnabled(false);
                        tilAddress.setErrorEnabled(false);
                        tilAadhar.setErrorEnabled(false);
                        tilBeneficiaryName.setErrorEnabled(false);
                        tilBeneficiaryAccount.setErrorEnabled(false);
                        tilIfsc.setErrorEnabled(false);
                        edtPanNumber.requestFocus();
                    }
                    else if (panInput.length()<10)
                    {
                        tilPanNumber.setError("Enter 10-Digit PAN Number");
                        tilAgentName.setErrorEnabled(false);
                        tilAgentShopName.setErrorEnabled(false);
                        tilAddress.setErrorEnabled(false);
                        tilAadhar.setErrorEnabled(false);
                        tilBeneficiaryName.setErrorEnabled(false);
                        tilBeneficiaryAccount.setErrorEnabled(false);
                        tilIfsc.setErrorEnabled(false);
                        edtPanNumber.requestFocus();
                    }
                    else if (beneficiaryNameInput.equalsIgnoreCase(""))
                    {
                        tilBeneficiaryName.setError("Enter Banificiary Name");
                        tilAgentName.setErrorEnabled(false);
                        tilAgentShopName.setErrorEnabled(false);
                        tilAddress.setErrorEnabled(false);
                        tilAadhar.setErrorEnabled(false);
                        tilPanNumber.setErrorEnabled(false);
                        tilBeneficiaryAccount.setErrorEnabled(false);
                        tilIfsc.setErrorEnabled(false);
                        edtBeneficiaryName.requestFocus();
                    }
                    else if (beneficiaryAccountInput.equalsIgnoreCase(""))
                    {
                        tilBeneficiaryAccount.setError("Enter Banificiary Account Number");
                        tilAgentName.setErrorEnabled(false);
                        tilAgentShopName.setErrorEnabled(false);
                        tilAddress.setErrorEnabled(false);
                        tilAadhar.setErrorEnabled(false);
                        tilPanNumber.setErrorEnabled(false);
                        tilBeneficiaryName.setErrorEnabled(false);
                        tilIfsc.setErrorEnabled(false);
                        edtBeneficiaryAccount.requestFocus();
                    }
                    else if (registerBankName.equalsIgnoreCase("Select Bank *") || registerBankName.equalsIgnoreCase(""))
                    {
                        // The bank check shows a snackbar rather than a field error and leaves the
                        // other fields' error state as it was.
                        ApiHelper.showErrorSnack(this,"Select Bank");
                    }

                    else if (registerIfsc.equalsIgnoreCase(""))
                    {
                        tilIfsc.setError("Not Valid IFSC Code");
                        tilAgentName.setErrorEnabled(false);
                        tilAgentShopName.setErrorEnabled(false);
                        tilAddress.setErrorEnabled(false);
                        tilAadhar.setErrorEnabled(false);
                        tilPanNumber.setErrorEnabled(false);
                        tilBeneficiaryName.setErrorEnabled(false);
                        tilBeneficiaryAccount.setErrorEnabled(false);
                        edtIfsc.requestFocus();
                    }
                    else
                    {
                        // All checks passed: every error is cleared before switching to the
                        // document step.
                        tilAgentName.setErrorEnabled(false);
                        tilAgentShopName.setErrorEnabled(false);
                        tilAddress.setErrorEnabled(false);
                        tilAadhar.setErrorEnabled(false);
                        tilPanNumber.setErrorEnabled(false);
                        tilBeneficiaryName.setErrorEnabled(false);
                        tilBeneficiaryAccount.setErrorEnabled(false);
                        tilIfsc.setErrorEnabled(false);
                        // The document step hides Next and shows Submit, so moving further goes
                        // through btn_submit.
                        layoutPersonalInfo.setVisibility(View.GONE);
                        layoutDocument.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.VISIBLE);
                    }

                }

                break;
            // Steps back one page. From step 1 this shows the personal information again with the
            // typed text still in place.
            case R.id.btn_previous:
                // btnPrevious is disabled at step 0, which keeps stepIndex from being lowered
                // further through the UI.
                stepIndex = stepIndex-1;
                if (stepIndex==0)
                {

                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                    btnPrevious.setEnabled(false);
                    layoutPersonalInfo.setVisibility(View.VISIBLE);
                    layoutDocument.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                }
                else if(stepIndex==1)
                {
                    progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                    btnPrevious.setEnabled(true);
                    layoutPersonalInfo.setVisibility(View.GONE);
                    layoutDocument.setVisibility(View.VISIBLE);
                    btnNext.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                }

                break;

            // Needs all three Base64 photos, checked in Aadhaar, PAN, profile order, then calls
            // ApiHelper.registerAepsAgent when online. The text inputs were copied into the *Input
            // fields by the last Next press that reached step 1.
            case R.id.btn_submit:

                // An empty string means no image was chosen, since each photo field starts empty
                // and is set only from a picked image.
                if (aadharPhoto.equalsIgnoreCase(""))
                {
                    ApiHelper.showErrorSnack(this,"Select Aadhar Card Photo");
                }
                else if(panPhoto.equalsIgnoreCase(""))
                {
                    ApiHelper.showErrorSnack(this,"Select PAN Card Photo");
                }
                else if(profilePhoto.equalsIgnoreCase(""))
                {
                    ApiHelper.showErrorSnack(this,"Select User Profile Photo");
                }
                else
                {
                    if (ApiHelper.isOnline(AEPSActivity.this))
                    {
                        // Receives the activity, so the registration call reaches the *Input and
                        // photo fields through it.
                        ApiHelper.registerAepsAgent(this);
                    }
                    else
                    {
                        // No Internet connection available
                        Toast.makeText(AEPSActivity.this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                    }
                }

                break;
            case R.id.btn_browser_aadhar:
                // photoType is set before the picker opens so the gallery or camera result lands
                // in the matching preview and Base64 field.
                photoType = "Aadhar";
                chooseImageSource();
                break;
            case R.id.btn_browser_pancard:
                photoType = "Pancard";
                chooseImageSource();
                break;
            case R.id.btn_browser_profile_photo:
                photoType = "Profile";
                chooseImageSource();
                break;
            case R.id.txt_how_to_use_aeps:
                showHowToUseDialog();
                break;
            // Each radio resets the form through applyTransactionType, sets the title and code,
            // and unticks the other three explicitly.
            case R.id.radio_btn_1:
                applyTransactionType("Balance Enquiry");
                txtAepsTitle.setText("Balance Enquiry");
                // applyTransactionType has already set this code, so the assignment repeats the
                // same value.
                transactionType = "BE";
                radioCashWithdrawal.setChecked(false);
                radioMiniStatement.setChecked(false);
                radioCashDeposit.setChecked(false);
                break;
            case R.id.radio_btn_2:
                applyTransactionType("Cash Withdrawal");
                txtAepsTitle.setText("Cash Withdrawal");
                transactionType = "CW";
                radioBalanceEnquiry.setChecked(false);
                radioMiniStatement.setChecked(false);
                radioCashDeposit.setChecked(false);
                break;
            case R.id.radio_btn_3:
                applyTransactionType("Mini Statement");
                txtAepsTitle.setText("Mini Statement");
                transactionType = "MS";
                radioCashWithdrawal.setChecked(false);
                radioBalanceEnquiry.setChecked(false);
                radioCashDeposit.setChecked(false);
                break;
            case R.id.radio_btn_4:
                applyTransactionType("Cash Deposit");
                txtAepsTitle.setText("Cash Deposit");
                transactionType = "CD";
                radioCashWithdrawal.setChecked(false);
                radioMiniStatement.setChecked(false);
                radioBalanceEnquiry.setChecked(false);
                break;
            // Shows the consent text only; its Yes button does not touch termsAccepted, which
            // follows the checkbox alone.
            case R.id.txt_term_and_condition_aeps:
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(AEPSActivity.this);
                alertDialogBuilderUserInput.setMessage("I hereby give my consent to provide my Aadhaar and Biometrics to continue with this AEPS transcation using Aadhaar authentication.");
                alertDialogBuilderUserInput
                        .setPositiveButton("Yes"
                        ,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                alertDialogBuilderUserInput.create().show();
                break;
            // Reads mobile, Aadhaar and amount from the form, then validates according to Tag
            // before starting capture. Every kind requires a mobile of at least 10 characters and
            // an Aadhaar of at least 12. The amount kinds also require a non-empty amount, every
            // kind except cash deposit requires bankIin other than empty or "0", and termsAccepted
            // must not read "false".
            case R.id.btn_scan:
                try
                {


                    // These fields are kept after the scan so the request body and the receipt can
                    // use them; onPostExecute clears them after a successful reply.
                    mobileNumber = edtAgentMobileAeps.getText().toString();
                    aadhaarNumber = edtAgentAadharAeps.getText().toString();
                    transactionAmount = edtAmountAeps.getText().toString();

                    // An unrecognised Tag matches no branch, so pressing Scan then does nothing.
                    if (Tag.equalsIgnoreCase("Balance Enquiry"))
                    {
                        // Overrides whatever is in the amount box, since the request body always
                        // carries transactionAmount.
                        transactionAmount = "0";
                        if (mobileNumber.equalsIgnoreCase(""))
                        {
                            tilAgentMobileAeps.setError("Enter Mobile Number.");
                            tilAgentAadharAeps.setErrorEnabled(false);
                            edtAgentMobileAeps.requestFocus();
                        }
                        else if (mobileNumber.length()<10)
                        {
                            tilAgentMobileAeps.setError("Enter 10-Digit Mobile Number.");
                            tilAgentAadharAeps.setErrorEnabled(false);
                            edtAgentMobileAeps.requestFocus();
                        }
                        else if (aadhaarNumber.equalsIgnoreCase(""))
                        {
                            tilAgentAadharAeps.setError("Enter Aadhar Number.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            edtAgentAadharAeps.requestFocus();
                        }
                        else if (aadhaarNumber.length()<12)
                        {
                            tilAgentAadharAeps.setError("Enter 12-Digit Aadhar Number.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            edtAgentAadharAeps.requestFocus();
                        }
                        else if (bankIin.equalsIgnoreCase("") || bankIin.equalsIgnoreCase("0"))
                        {
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAgentAadharAeps.setErrorEnabled(false);
                            ApiHelper.showErrorSnack(this,"Select Bank");
                        }
                        else
                        {
                            // The terms check comes after all the field checks, so input errors
                            // are reported before the terms message.
                            if ((termsAccepted.equalsIgnoreCase("false"))) {
                                tilAgentMobileAeps.setErrorEnabled(false);
                                tilAgentAadharAeps.setErrorEnabled(false);
                                ApiHelper.showErrorSnack(this,"Before you press Scan please read the terms and condition and checked check box.");
                            } else {

                                tilAgentMobileAeps.setErrorEnabled(false);
                                tilAgentAadharAeps.setErrorEnabled(false);

                                // Here we call capture function for capturing
                                // fingerprint device and it works based both Morpho and Mantra
                                startDeviceCapture();

                            }
                        }
                    }
                    else if (Tag.equalsIgnoreCase("Cash Withdrawal"))
                    {
                        // Cash withdrawal adds the amount check between the Aadhaar check and the
                        // bank check; any non-empty text is accepted as the amount.
                        if (mobileNumber.equalsIgnoreCase(""))
                        {
                            tilAgentMobileAeps.setError("Enter Mobile Number.");
                            tilAgentAadharAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentMobileAeps.requestFocus();
                        }
                        else if (mobileNumber.length()<10)
                        {
                            tilAgentMobileAeps.setError("Enter 10-Digit Mobile Number.");
                            tilAgentAadharAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentMobileAeps.requestFocus();
                        }
                        else if (aadhaarNumber.equalsIgnoreCase(""))
                        {
                            tilAgentAadharAeps.setError("Enter Aadhar Number.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentAadharAeps.requestFocus();
                        }
                        else if (aadhaarNumber.length()<12)
                        {
                            tilAgentAadharAeps.setError("Enter 12-Digit Aadhar Number.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentAadharAeps.requestFocus();
                        }
                        else if (transactionAmount.equalsIgnoreCase(""))
                        {
                            tilAmountAeps.setError("Enter Amount.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAgentAadharAeps.setErrorEnabled(false);
                            edtAmountAeps.requestFocus();
                        }
                        else if (bankIin.equalsIgnoreCase("")|| bankIin.equalsIgnoreCase("0"))
                        {
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAgentAadharAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            ApiHelper.showErrorSnack(this,"Select Bank");
                        }
                        else
                        {
                            if ((termsAccepted).equalsIgnoreCase("false")) {
                                tilAgentMobileAeps.setErrorEnabled(false);
                                tilAgentAadharAeps.setErrorEnabled(false);
                                tilAmountAeps.setErrorEnabled(false);
                                ApiHelper.showErrorSnack(this,"Before you press Scan please read the terms and condition and checked check box.");
                            } else {

                                tilAgentMobileAeps.setErrorEnabled(false);
                                tilAgentAadharAeps.setErrorEnabled(false);
                                tilAmountAeps.setErrorEnabled(false);
                                // Here we call capture function for capturing
                                // fingerprint device and it works based both Morpho and Mantra
                                startDeviceCapture();

                            }
                        }
                    }
                    else if (Tag.equalsIgnoreCase("Mini Statement"))
                    {
                        transactionAmount = "0";
                        if (mobileNumber.equalsIgnoreCase(""))
                        {
                            tilAgentMobileAeps.setError("Enter Mobile Number.");
                            tilAgentAadharAeps.setErrorEnabled(false);
                            edtAgentMobileAeps.requestFocus();
                        }
                        else if (mobileNumber.length()<10)
                        {
                            tilAgentMobileAeps.setError("Enter 10-Digit Mobile Number.");
                            tilAgentAadharAeps.setErrorEnabled(false);
                            edtAgentMobileAeps.requestFocus();
                        }
                        else if (aadhaarNumber.equalsIgnoreCase(""))
                        {
                            tilAgentAadharAeps.setError("Enter Aadhar Number.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            edtAgentAadharAeps.requestFocus();
                        }
                        else if (aadhaarNumber.length()<12)
                        {
                            tilAgentAadharAeps.setError("Enter 12-Digit Aadhar Number.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            edtAgentAadharAeps.requestFocus();
                        }
                        else if (bankIin.equalsIgnoreCase("") || bankIin.equalsIgnoreCase("0"))
                        {
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAgentAadharAeps.setErrorEnabled(false);
                            ApiHelper.showErrorSnack(this,"Select Bank");
                        }
                        else
                        {
                            if ((termsAccepted.equalsIgnoreCase("false"))) {
                                tilAgentMobileAeps.setErrorEnabled(false);
                                tilAgentAadharAeps.setErrorEnabled(false);
                                ApiHelper.showErrorSnack(this,"Before you press Scan please read the terms and condition and checked check box.");
                            } else {

                                tilAgentMobileAeps.setErrorEnabled(false);
                                tilAgentAadharAeps.setErrorEnabled(false);

                                // Here we call capture function for capturing
                                // fingerprint device and it works based both Morpho and Mantra
                                startDeviceCapture();

                            }
                        }
                    }
                    else if (Tag.equalsIgnoreCase("Cash Deposit"))
                    {
                        // Cash deposit has no bank check, since applyTransactionType fixed the
                        // bank for it.
                        if (mobileNumber.equalsIgnoreCase(""))
                        {
                            tilAgentMobileAeps.setError("Enter Mobile Number.");
                            tilAgentAadharAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentMobileAeps.requestFocus();
                        }
                        else if (mobileNumber.length()<10)
                        {
                            tilAgentMobileAeps.setError("Enter 10-Digit Mobile Number.");
                            tilAgentAadharAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentMobileAeps.requestFocus();
                        }
                        else if (aadhaarNumber.equalsIgnoreCase(""))
                        {
                            tilAgentAadharAeps.setError("Enter Aadhar Number.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentAadharAeps.requestFocus();
                        }
                        else if (aadhaarNumber.length()<12)
                        {
                            tilAgentAadharAeps.setError("Enter 12-Digit Aadhar Number.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentAadharAeps.requestFocus();
                        }
                        else if (transactionAmount.equalsIgnoreCase(""))
                        {
                            tilAmountAeps.setError("Enter Amount.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAgentAadharAeps.setErrorEnabled(false);
                            edtAmountAeps.requestFocus();
                        }
                        else
                        {

                            // The terms test is written the same way in every branch: only the
                            // exact text "false", ignoring case, blocks the capture.
                            if ((termsAccepted.equalsIgnoreCase("false"))) {
                                tilAgentMobileAeps.setErrorEnabled(false);
                                tilAgentAadharAeps.setErrorEnabled(false);
                                tilAmountAeps.setErrorEnabled(false);
                                ApiHelper.showErrorSnack(this,"Before you press Scan please read the terms and condition and checked check box.");
                            } else {
                                tilAgentMobileAeps.setErrorEnabled(false);
                                tilAgentAadharAeps.setErrorEnabled(false);
                                tilAmountAeps.setErrorEnabled(false);
                                // Here we call capture function for capturing
                                // fingerprint device and it works based both Morpho and Mantra
                                startDeviceCapture();

                            }


                        }
                    }
                    else if (Tag.equalsIgnoreCase("Aadhar Pay"))
                    {
                        // Aadhaar Pay is validated like cash withdrawal, including the bank check.
                        if (mobileNumber.equalsIgnoreCase(""))
                        {
                            tilAgentMobileAeps.setError("Enter Mobile Number.");
                            tilAgentAadharAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentMobileAeps.requestFocus();
                        }
                        else if (mobileNumber.length()<10)
                        {
                            tilAgentMobileAeps.setError("Enter 10-Digit Mobile Number.");
                            tilAgentAadharAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentMobileAeps.requestFocus();
                        }
                        else if (aadhaarNumber.equalsIgnoreCase(""))
                        {
                            tilAgentAadharAeps.setError("Enter Aadhar Number.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentAadharAeps.requestFocus();
                        }
                        else if (aadhaarNumber.length()<12)
                        {
                            tilAgentAadharAeps.setError("Enter 12-Digit Aadhar Number.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            edtAgentAadharAeps.requestFocus();
                        }
                        else if (transactionAmount.equalsIgnoreCase(""))
                        {
                            tilAmountAeps.setError("Enter Amount.");
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAgentAadharAeps.setErrorEnabled(false);
                            edtAmountAeps.requestFocus();
                        }
                        else if (bankIin.equalsIgnoreCase("")|| bankIin.equalsIgnoreCase("0"))
                        {
                            tilAgentMobileAeps.setErrorEnabled(false);
                            tilAgentAadharAeps.setErrorEnabled(false);
                            tilAmountAeps.setErrorEnabled(false);
                            ApiHelper.showErrorSnack(this,"Select Bank");
                        }
                        else
                        {

                            if ((termsAccepted.equalsIgnoreCase("false"))) {
                                tilAgentMobileAeps.setErrorEnabled(false);
                                tilAgentAadharAeps.setErrorEnabled(false);
                                tilAmountAeps.setErrorEnabled(false);
                                ApiHelper.showErrorSnack(this,"Before you press Scan please read the terms and condition and checked check box.");
                            } else {
                                tilAgentMobileAeps.setErrorEnabled(false);
                                tilAgentAadharAeps.setErrorEnabled(false);
                                tilAmountAeps.setErrorEnabled(false);

                                // Here we call capture function for capturing
                                // fingerprint device and it works based both Morpho and Mantra
                                startDeviceCapture();

                            }


                        }
                    }
                }
                catch (Exception ex)
                {
                    // Any runtime error in validation or in launching capture, such as
                    // ActivityNotFoundException when no app handles CAPTURE, is only logged.
                    Log.e("Error", ex.toString());

                }

                break;

        }

    }

    /**
     * Posts one JSON body on a background thread and, back on the main thread, turns the reply
     * into a receipt. onPreExecute shows a fingerprint progress dialog in loadingDialog, and
     * onPostExecute dismisses it before anything else. As an inner class it keeps a reference to
     * the activity while the request runs.
     */
    public class TransactionRequestTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Inflated with a null parent, so layout params on the dialog's root view are ignored.
            View mView = LayoutInflater.from(AEPSActivity.this).inflate(R.layout.dialog_capture_sucess_layout, null);
            dotsProgressBar = mView.findViewById(R.id.dotsProgressBar);
            gifFingerprint = mView.findViewById(R.id.gif_img_fingerprint);
            // Glide loads the animated drawable into the image view.
            Glide.with(AEPSActivity.this).load(R.drawable.fingerprint_gif).into(gifFingerprint);

            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(AEPSActivity.this);
            alertDialogBuilderUserInput.setView(mView);

            // Cancelable, so a back press can close the dialog without stopping the request;
            // dismissing it again in onPostExecute has no effect.
            alertDialogBuilderUserInput.setCancelable(true); // agar cancel false hai toh koi cancel ni hoga par dialog dismiss ho jayga jo call kiya ho
            loadingDialog = alertDialogBuilderUserInput.create();
            // Overwrites the reference to the device picker shown in onCreate.
            loadingDialog.show();

            // Start the dots animation right away
            dotsProgressBar.showNow();

        }

        /**
         * Sends requestBodies[0] as a POST and returns the whole reply with a newline after each
         * line. It returns null when the reply is empty or on any IOException, which includes HTTP
         * 4xx and 5xx responses because getInputStream throws for those.
         */
        @Override
        public String doInBackground(String... requestBodies)
        {
            HttpURLConnection urlConnection = null; //initialize the HttpURLConnection
            BufferedReader reader = null;
            StringBuffer buffer = null;
            String data = null;
            InputStream stream = null;
            String requestBody = requestBodies[0];
            try {
                // The address goes through RequestQueueProvider.rewrite before the connection is
                // opened.
                URL url = new URL(RequestQueueProvider.rewrite("https://payments.example/api/appaepstrans.aspx?"));
                urlConnection = (HttpURLConnection) url.openConnection(); //Open the connection
                // setDoOutput(true) is needed before getOutputStream; together with the POST
                // method it sends the body.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");

                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                // The body is written as UTF-8 text, matching the JSON content type set above.
                writer.write(requestBody);
                writer.close();

                // getInputStream performs the request and waits for the response status.
                stream = urlConnection.getInputStream(); //Get the input stream
                buffer = new StringBuffer();
                if (stream == null) {
                    return null;  //check if the stream is empty
                }
                // InputStreamReader without a charset uses the platform default, which is UTF-8 on
                // Android.
                reader = new BufferedReader(new InputStreamReader(stream)); //Initialize the reader

                String line;
                // readLine strips line endings, and the loop appends "\n" back after each line.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {

                    return null;
                }
                data = buffer.toString(); //set the data

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Disconnecting and closing run on every exit, including the early null returns.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e("sdfsdfsdf", "Error closing stream", e);
                    }
                }
            }


            // data stays null unless a non-empty reply was read.
            return data;
        }


        /**
         * Dismisses the progress dialog, takes the JSON object out of the raw reply and, on code
         * 200, shows the receipt that matches the reply's transactionType. Any other code shows
         * details.message in a popup and keeps the form as it is, so the user can scan again.
         */
        @Override
        public void onPostExecute(String response) {
            // Dismissed first, so every outcome below, including a parse error, leaves no progress
            // dialog on screen.
            loadingDialog.dismiss();
            try {

                Log.d("sdfhsdfsdf", String.valueOf(response));
                // The reply must be longer than five characters and contain a "{" before its last
                // "}"; anything else, including the null from a failed request, gets the generic
                // error popup.
                if (response != null && response.length() > 5 && response.indexOf("{") >= 0 && response.lastIndexOf("}") > response.indexOf("{")) {
                    // Keeps the text from the first "{" through the last "}". Example: a reply of
                    // "{...}" in outer quotes followed by a newline is reduced to just {...}.
                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                    // The pattern matches a backslash followed by a double quote and replaces the
                    // pair with a plain quote: {\"code\":\"200\"} becomes {"code":"200"}, which
                    // JSONObject can parse.
                    response = response.replaceAll("[\\\\]{1}[\"]{1}", "\"");
                    Log.d("sdfhsdfsdf", response);
                    JSONObject responseJson = new JSONObject(response);

                    // getString turns a numeric code into text, so both "200" and 200 in the reply
                    // pass the check below.
                    status = responseJson.getString("code");
                    // Only the exact code 200 counts as success.
                    if (status.equalsIgnoreCase("200")) {

                        JSONObject details = responseJson.getJSONObject("details");
                        JSONObject data = details.getJSONObject("data");
                        // The reply's own transactionType chooses the receipt. Each branch reads
                        // that kind's fields, shows the receipt, refreshes the location, then
                        // clears the form and the customer fields for the next customer.
                        responseType = data.getString("transactionType");

                        if (responseType.equalsIgnoreCase("BE"))
                        {
                            // A missing field in data throws JSONException, which jumps to the
                            // outer catch before any receipt is shown.
                            transactionTime = data.getString("requestTransactionTime");
                            balanceAmount = data.getString("balanceAmount");
                            bankRrn = data.getString("bankRRN");
                            fpTransactionId = data.getString("fpTransactionId");
                            

                                // The receipt reads aadhaarNumber, mobileNumber and bankName from
                                // the fields, so they are cleared only after it has been built.
                                showBalanceReceipt(balanceAmount, bankRrn, transactionTime);
                                   refreshLocation();
                                   edtAgentMobileAeps.setText("");
                                   edtAgentAadharAeps.setText("");
                                   aadhaarNumber = "";
                                   mobileNumber = "";
                                   bankName = "";
                                   bankIin = "";
                                   merchantTxnId = "";
                                   bankSpinner.setSelection(0);


                        }
                        else if (responseType.equalsIgnoreCase("CW"))
                        {
                            // Withdrawal and deposit replies also carry the amount and
                            // merchantTxnId, which the receipt prints.
                            responseAmount = data.getString("transactionAmount");
                            transactionTime = data.getString("requestTransactionTime");
                            balanceAmount = data.getString("balanceAmount");
                            bankRrn = data.getString("bankRRN");
                            responseMerchantTxnId = data.getString("merchantTxnId");
                            fpTransactionId = data.getString("fpTransactionId");

                                // fpTransactionId is passed as the receipt's request id.
                                showCashWithdrawalReceipt(responseAmount, balanceAmount, bankRrn, responseMerchantTxnId, fpTransactionId, transactionTime);
                                   refreshLocation();
                                   edtAgentMobileAeps.setText("");
                                   edtAgentAadharAeps.setText("");
                                   edtAmountAeps.setText("");
                                   aadhaarNumber = "";
                                   mobileNumber = "";
                                   bankName = "";
                                   bankIin = "";
                                   merchantTxnId = "";
                                   // Clearing transactionAmount means the next capture sends an
                                   // empty amount unless the form is read again, which btn_scan
                                   // always does.
                                   transactionAmount = "";
                                bankSpinner.setSelection(0);

                        }
                        else if (responseType.equalsIgnoreCase("CD"))
                        {
                            // Deposits share the withdrawal reply layout but use their own
                            // receipt.
                            responseAmount= data.getString("transactionAmount");
                            transactionTime = data.getString("requestTransactionTime");
                            balanceAmount = data.getString("balanceAmount");
                            bankRrn = data.getString("bankRRN");
                            responseMerchantTxnId = data.getString("merchantTxnId");
                            fpTransactionId = data.getString("fpTransactionId");

                                showCashDepositReceipt(responseAmount, balanceAmount, bankRrn, responseMerchantTxnId, fpTransactionId, transactionTime);
                               refreshLocation();
                               edtAgentMobileAeps.setText("");
                               edtAgentAadharAeps.setText("");
                               edtAmountAeps.setText("");
                                aadhaarNumber = "";
                                mobileNumber = "";
                                bankName = "";
                                bankIin = "";
                                merchantTxnId = "";
                                transactionAmount = "";
                                // The deposit branch returns here, so it skips the bank-list
                                // refetch at the end and leaves the spinner selection as it is.
                                return;

                        }
                        else if (responseType.equalsIgnoreCase("MS"))
                        {
                            data.getString("terminalId");
                            transactionTime = data.getString("requestTransactionTime");
                            balanceAmount = data.getString("balanceAmount");
                            bankRrn = data.getString("bankRRN");
                            responseMerchantTxnId = data.getString("merchantTxnId");
                            fpTransactionId = data.getString("fpTransactionId");

                            // A reply without this array throws to the outer catch, and no receipt
                            // is shown.
                            JSONArray miniStatementStructureModel = data.getJSONArray("miniStatementStructureModel");
                            miniStatementItems = new ArrayList<>();
                            for (int i=0;i<miniStatementStructureModel.length();i++)
                            {
                                // A malformed entry is skipped while the rest of the list is still
                                // kept.
                                try {

                                JSONObject json_data = miniStatementStructureModel.getJSONObject(i);
                                BeneficiaryItem item = new BeneficiaryItem();
                                item.amount = json_data.getString("amount");
                                item.txnType = json_data.getString("txnType");
                                item.date = json_data.getString("date");
                                item.narration= json_data.getString("narration");

                                // BeneficiaryItem is reused as the row model; only its amount,
                                // txnType, date and narration fields are filled here.
                                miniStatementItems.add(item);
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                                // The list has to be filled before this call, because the receipt
                                // hands miniStatementItems straight to its adapter.
                                showMiniStatementReceipt(balanceAmount, bankRrn, responseMerchantTxnId, fpTransactionId, transactionTime);
                                refreshLocation();
                                edtAgentMobileAeps.setText("");
                                edtAgentAadharAeps.setText("");
                                edtAmountAeps.setText("");

                                aadhaarNumber = "";
                                mobileNumber = "";
                                bankName = "";
                                bankIin = "";
                                merchantTxnId = "";
                                transactionAmount = "";
                                bankSpinner.setSelection(0);

                        }
                        else if (responseType.equalsIgnoreCase("M"))
                        {
                            // Aadhaar Pay replies are read without a merchantTxnId; the receipt
                            // uses the local id instead.
                            responseAmount = data.getString("transactionAmount");
                            transactionTime = data.getString("requestTransactionTime");
                            balanceAmount = data.getString("balanceAmount");
                            bankRrn = data.getString("bankRRN");
                            fpTransactionId = data.getString("fpTransactionId");

                                // merchantTxnId is read here, before it is cleared a few
                                // statements below.
                                showAadharPayReceipt(responseAmount, balanceAmount, bankRrn, merchantTxnId, transactionTime);
                                   refreshLocation();
                                   edtAgentMobileAeps.setText("");
                                   edtAgentAadharAeps.setText("");
                                   edtAmountAeps.setText("");

                                   aadhaarNumber = "";
                                   mobileNumber = "";
                                   bankName = "";
                                   bankIin = "";
                                   merchantTxnId = "";
                                   transactionAmount = "";
                                bankSpinner.setSelection(0);

                        }
                        else
                        {
                            // An unknown transactionType shows no receipt and skips the refetch.
                            return;
                        }

                        // Reached after the BE, CW, MS and M receipts, to reload the banks for the
                        // spinner that was just reset.
                        ApiHelper.fetchBankList(AEPSActivity.this);


                    } else {
                        // A non-200 reply must still have details.message; without it the outer
                        // catch takes over and no popup appears.
                        JSONObject details = responseJson.getJSONObject("details");
                        message = details.getString("message");
                        ApiHelper.showErrorPopup(AEPSActivity.this, message);
                    }

                } else {

                    // Covers a null reply from a failed request as well as text with no JSON
                    // object in it.
                    ApiHelper.showErrorPopup(AEPSActivity.this, "Something went Wrong...");

                }

            } catch (JSONException e) {
                // A JSON error, such as a success reply missing one of the fields read above, is
                // only logged and no receipt is shown.
                Log.d("sdfhsdfsdf", e.getMessage());
                e.printStackTrace();
            }

        }
    }
}
