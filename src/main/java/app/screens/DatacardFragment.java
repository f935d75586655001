/*
 * Builds a data card recharge form with prepaid and postpaid tabs, number and amount fields,
 * operator and circle pickers and a contact-pick button. onCreateView inflates the layout, applies
 * colors and labels from the static ApiHelper theme strings when themeEnabled is "True", and sends
 * every tappable view to the single onClick handler. Picking an operator or circle casts the
 * stored listener to PickerHost, tags it with "Datacard" and asks it to show a name list. The
 * contact button opens the phone picker directly or first requests READ_CONTACTS, depending on
 * ApiHelper.isLoggedIn. onActivityResult then copies the chosen number, trimmed of its prefix,
 * into numberField.
 */
package app.screens;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;

import java.util.Objects;

import app.operamoney.auth.ApiHelper;

public class DatacardFragment extends Fragment implements View.OnClickListener {


    /**
     * Set only in onAttach, and only when the host activity implements SelectionListener;
     * otherwise it stays null. The picker cases in onClick also cast it to PickerHost, so the host
     * must be both.
     */
    public SelectionListener selectionListener;
    public TextView operatorLabel;
    public TextView circleLabel;
    public TextView preTab;
    public TextView postTab;
    public TextInputEditText numberField;
    public TextInputEditText amountField;
    public TextInputLayout numberLayout;
    public TextInputLayout amountLayout;
    /**
     * True while the prepaid tab is active and false for postpaid. It starts true in onCreateView,
     * is set by the tab clicks, and gates the operator picker.
     */
    public boolean prepaid;
    /**
     * Records which list was last opened: 1 for operators and 3 for circles.
     */
    public int pickerType;
    public TextView titleText;
    /**
     * Holds the number from the last picked contact after its leading "0", or its "+" and the two
     * characters after it, have been removed.
     */
    public String phoneNumber="";
    public String selectedOperator = "";
    public String selectedCircle = "";
    public TextView planText;
    public Button submitButton;
    public ImageView contactImage;
    /**
     * Holds the SystemClock.elapsedRealtime value, in milliseconds, of the last accepted submit
     * tap. Starting at 0 lets the first tap through once the device has been up for more than a
     * second.
     */
    public long lastClickTime = 0;
    /**
     * The first three of these rows get a flat background color from the theme. The fourth row's
     * background is recolored through its GradientDrawable instead.
     */
    public LinearLayout datacardLayout1;
    public LinearLayout datacardLayout2;
    public LinearLayout datacardLayout3;
    public LinearLayout datacardLayout4;

    /**
     * This array and operatorCodes are parallel, so index i pairs a display name with its code.
     * The picker only receives the names.
     */
    public String[] operatorNames ={"MTS Mblaze","MTS Mbrowse","Reliance NetConnect 1X","Reliance NetConnect 3G","Reliance NetConnect","Tata Photon Whiz","Tata Photon"};
    public String [] operatorCodes ={"MTZ","MTW","RN","RNG","RNC","TPW","TPP"};

    /**
     * This array and circleCodes both have 33 entries and are matched by index. The codes skip
     * "31", so index i maps to code i+1 only up to index 29. From index 30 onward it maps to i+2;
     * for example, index 32 gives "34".
     */
    public String[] circleNames ={"Andhra Pradesh","Arunachal Pradesh","Assam","Bihar","Chhattisgarh","Goa","Gujarat","Haryana","Himachal Pradesh","Jammu and Kashmir","Jharkhand","Karnataka","Kerala","Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizoram","Nagaland","Orissa","Punjab","Rajasthan","Sikkim","Tamil Nadu","Tripura","Uttar Pradesh","Uttarakhand","West Bengal","Delhi","Chandigarh","Pakistan State","Victoria","Telangana"};
    public String[] circleCodes ={"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","32","33","34"};


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without this check, a host that lacks the interface would cause a ClassCastException
        // here.
        if (context instanceof SelectionListener) selectionListener = (SelectionListener) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_datacard, container,
                false);

        ProgressBar progressBar ;
        preTab = v.findViewById(R.id.pre);
        postTab = v.findViewById(R.id.post);
        progressBar = v.findViewById(R.id.progressBar);
        operatorLabel = v.findViewById(R.id.selectOperator);
        circleLabel = v.findViewById(R.id.selectCircle);
        numberField = v.findViewById(R.id.numberField);
        amountField = v.findViewById(R.id.amountField);
        numberLayout=v.findViewById(R.id.numberLayout);
        amountLayout=v.findViewById(R.id.amountLayout);
        contactImage=v.findViewById(R.id.contactImage);
        planText=v.findViewById(R.id.planText);
        titleText=v.findViewById(R.id.txt_title);
        datacardLayout1=v.findViewById(R.id.linear_layout_datacard_1);
        datacardLayout2=v.findViewById(R.id.linear_layout_datacard_2);
        datacardLayout3=v.findViewById(R.id.linear_layout_datacard_3);
        datacardLayout4=v.findViewById(R.id.linear_layout_datacard_4);

        submitButton=v.findViewById(R.id.button1);

        // Theming runs only when themeEnabled is non-empty and equals "True" ignoring case. Any
        // individual setting left empty keeps the layout's own look. Each non-empty color value
        // must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        if (!ApiHelper.themeEnabled.equalsIgnoreCase("")) {

            if (ApiHelper.themeEnabled.equalsIgnoreCase("True")) {
                // One theme color is shared by the first three datacard rows.
                if (!ApiHelper.datacardLayoutBackground.equalsIgnoreCase("")) {
                    datacardLayout1.setBackgroundColor(Color.parseColor(ApiHelper.datacardLayoutBackground));
                    datacardLayout2.setBackgroundColor(Color.parseColor(ApiHelper.datacardLayoutBackground));
                    datacardLayout3.setBackgroundColor(Color.parseColor(ApiHelper.datacardLayoutBackground));
                }

                if (!ApiHelper.titleTextColor.equalsIgnoreCase("")) {
                    titleText.setTextColor(Color.parseColor(ApiHelper.titleTextColor));
                }
                if (!ApiHelper.preButtonTextColor.equalsIgnoreCase("")) {
                    submitButton.setTextColor(Color.parseColor(ApiHelper.preButtonTextColor));
                }
                if (!ApiHelper.preButtonBackground.equalsIgnoreCase("")) {
                    submitButton.setBackgroundColor(Color.parseColor(ApiHelper.preButtonBackground));
                }
                // getCurrent() returns the drawable for the tab's present state, such as the
                // active child of a selector. The cast requires that drawable to be a
                // GradientDrawable, meaning a shape drawable.
                if (!ApiHelper.selectedTabBackground.equalsIgnoreCase("")) {
                    ((GradientDrawable) preTab.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.selectedTabBackground));
                }
                if (!ApiHelper.selectedTabText.equalsIgnoreCase("")) {
                    preTab.setTextColor(Color.parseColor(ApiHelper.selectedTabText));
                }

                // At start the post tab gets the unselected colors, which matches prepaid being
                // set to true below.
                if (!ApiHelper.unselectedTabBackground.equalsIgnoreCase("")) {

                    ((GradientDrawable) postTab.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.unselectedTabBackground));
                }

                if (!ApiHelper.unselectedTabText.equalsIgnoreCase("")) {
                    postTab.setTextColor(Color.parseColor(ApiHelper.unselectedTabText));
                }

                // This row is recolored through its shape drawable, so any rounded corners are
                // kept, unlike the flat setBackgroundColor used for rows 1 to 3.
                if (!ApiHelper.datacardLayout4Background.equalsIgnoreCase("")) {
                    ((GradientDrawable) datacardLayout4.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.datacardLayout4Background));
                }



                // Text overrides from the theme replace the layout's title, button and tab labels
                // only when they are non-empty.
                if (!ApiHelper.titleText.equalsIgnoreCase("")) {
                    titleText.setText(ApiHelper.titleText);
                }
                if (!ApiHelper.preButtonText.equalsIgnoreCase("")) {
                    submitButton.setText(ApiHelper.preButtonText);
                }
                if (!ApiHelper.preTabLabel.equalsIgnoreCase("")) {
                    preTab.setText(ApiHelper.preTabLabel);
                }

                if (!ApiHelper.postTabLabel.equalsIgnoreCase("")) {
                    postTab.setText(ApiHelper.postTabLabel);
                }





            }
        }

        // Prepaid mode is the default, consistent with the pre tab having just been styled as
        // selected.
        prepaid = true;


        numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears any error shown on the number field as soon as its text changes, so a
                // stale error never stays next to edited input.
                numberLayout.setErrorEnabled(false);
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
                // Clears the amount field's error on every edit, the same way as for the number
                // field.
                amountLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }



        });

        // All seven views share this fragment as their listener, and onClick tells them apart by
        // view id.
        preTab.setOnClickListener(this);
        postTab.setOnClickListener(this);
        contactImage.setOnClickListener(this);
        operatorLabel.setOnClickListener(this);
        circleLabel.setOnClickListener(this);
        planText.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        return v;
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // reqCode and resultCode are not checked, so any result that carries data is treated as a
        // picked contact. A cancelled pick usually arrives with null data and is ignored.
        if (data != null) {
            Uri contactData = data.getData();
            if (contactData != null) {
                Cursor cursor = null;
                try {
                    // The projection lists NUMBER before TYPE, so the cursor columns 0 and 1 below
                    // follow that order.
                    cursor = Objects.requireNonNull(getActivity()).getContentResolver().query(contactData,
                            new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.TYPE}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Every character except digits and "+" is stripped; for example, "+44
                        // 7700-900123" becomes "+447700900123".
                        String number = cursor.getString(0).replaceAll("[^0-9+]","");
                        int type = cursor.getInt(1);
                        char[] p=number.toCharArray();
                        // drop a leading 0 or a "+" country code prefix
                        if (p.length > 0 && p[0]== '0'){
                            // For example, "09876543210" becomes "9876543210".
                            phoneNumber=number.substring(1);
                        }else if(p.length > 3 && p[0]=='+'){
                            // Drops the "+" and the next two digits; for example, "+447700900123"
                            // becomes "7700900123". A "+" number of three characters or fewer
                            // falls through to the else branch unchanged.
                            phoneNumber=number.substring(3);
                        }else {
                            phoneNumber=number;
                        }
                        // Setting the text also triggers numberField's watcher, which clears any
                        // error on the field.
                        numberField.setText(phoneNumber);
                    }
                } finally {
                    // Closing happens in finally so the cursor is released even if getString or
                    // the view update throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Selecting prepaid swaps the selected and unselected colors onto the two tabs and
            // applies the prepaid button text and colors. It then resets both picker labels so a
            // choice made under the other tab is not shown.
            case R.id.pre:
                if(!ApiHelper.selectedTabBackground.equalsIgnoreCase(""))
                {
                    ((GradientDrawable) preTab.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.selectedTabBackground));
                }

                if(!ApiHelper.unselectedTabBackground.equalsIgnoreCase(""))
                {
                    ((GradientDrawable) postTab.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.unselectedTabBackground));
                }

                if(!ApiHelper.selectedTabText.equalsIgnoreCase(""))
                {
                    preTab.setTextColor(Color.parseColor(ApiHelper.selectedTabText));
                }
                if(!ApiHelper.unselectedTabText.equalsIgnoreCase(""))
                {
                    postTab.setTextColor(Color.parseColor(ApiHelper.unselectedTabText));
                }
                if(!ApiHelper.preButtonText.equalsIgnoreCase(""))
                {
                    submitButton.setText(ApiHelper.preButtonText);
                }
                if(!ApiHelper.preButtonTextColor.equalsIgnoreCase(""))
                {
                    submitButton.setTextColor(Color.parseColor(ApiHelper.preButtonTextColor));
                }
                if(!ApiHelper.preButtonBackground.equalsIgnoreCase(""))
                {
                    submitButton.setBackgroundColor(Color.parseColor(ApiHelper.preButtonBackground));
                }
                prepaid = true;
                operatorLabel.setText("Select Operator");
                circleLabel.setText("Select Circle");
                break;

            // This mirrors the pre case with the roles of the tabs reversed and the post* button
            // settings. It also sets prepaid to false, which blocks the operator picker.
            case R.id.post:
                if(!ApiHelper.selectedTabBackground.equalsIgnoreCase(""))
                {
                    ((GradientDrawable) postTab.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.selectedTabBackground));
                }

                if(!ApiHelper.unselectedTabBackground.equalsIgnoreCase(""))
                {
                    ((GradientDrawable) preTab.getBackground().getCurrent()).setColor(Color.parseColor(ApiHelper.unselectedTabBackground));
                }

                if(!ApiHelper.selectedTabText.equalsIgnoreCase(""))
                {
                    postTab.setTextColor(Color.parseColor(ApiHelper.selectedTabText));
                }
                if(!ApiHelper.unselectedTabText.equalsIgnoreCase(""))
                {
                    preTab.setTextColor(Color.parseColor(ApiHelper.unselectedTabText));
                }

                if(!ApiHelper.postButtonText.equalsIgnoreCase(""))
                {
                    submitButton.setText(ApiHelper.postButtonText);
                }
                if(!ApiHelper.postButtonTextColor.equalsIgnoreCase(""))
                {
                    submitButton.setTextColor(Color.parseColor(ApiHelper.postButtonTextColor));
                }
                if(!ApiHelper.postButtonBackground.equalsIgnoreCase(""))
                {
                    submitButton.setBackgroundColor(Color.parseColor(ApiHelper.postButtonBackground));
                }
                prepaid = false;
                operatorLabel.setText("Select Operator");
                circleLabel.setText("Select Circle");
                break;

            case R.id.contactImage:
                // The ApiHelper.isLoggedIn flag decides whether the picker opens at once. On API
                // levels below 23 with the flag unset, the tap does nothing.
                if(ApiHelper.isLoggedIn)
                {
                    Intent intent=new Intent(Intent.ACTION_PICK);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    // Uses request code 1, although onActivityResult does not read it.
                    startActivityForResult(intent,1,null);
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    String[] permissionString={Manifest.permission.READ_CONTACTS};
                    // Request code 1 is the value onRequestPermissionsResult checks before opening
                    // the picker.
                    requestPermissions(permissionString,1);
                }
                break;

            case R.id.selectOperator:
                // Only prepaid offers operator selection; in postpaid mode a tap shows a toast and
                // no list.
                if(prepaid) {
                    PickerHost pickerHost = (PickerHost) selectionListener;
                    // The source tag is set before showPicker, so the host can tell that this
                    // fragment opened the list.
                    pickerHost.pickerSource = "Datacard";
                    pickerHost.showPicker(operatorNames, "Operator");
                    pickerType=1;
                }else {
                    Toast.makeText(getActivity(), "Service Unavailable at the Moment", Toast.LENGTH_LONG).show();
                }
                break;

            // The circle list is available in both modes, unlike the operator list.
            case R.id.selectCircle: {
                PickerHost pickerHost = (PickerHost) selectionListener;
                pickerHost.pickerSource = "Datacard";
                pickerHost.showPicker(circleNames, "Circle");
                pickerType = 3;
                break;
            }

            case R.id.button1:
                // ignore taps within a second of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                // The time is recorded only for accepted taps. For example, with taps at 5000,
                // 5600 and 6100 ms, the second is ignored (600 ms gap) and the third passes (1100
                // ms since 5000).
                lastClickTime = SystemClock.elapsedRealtime();

                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==1)
        {
            // Request code 1 comes from the contact button.
            if(grantResults[0]== PackageManager.PERMISSION_GRANTED)
            {
                // Once permission is granted, the flag is set so later contact taps skip the
                // permission request and open the picker directly.
                ApiHelper.isLoggedIn=true;
                Intent intent=new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent,1,null);

            }
            else {
                Toast.makeText(getActivity(),"Unable to use this feature without Permission", Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * This interface declares no methods; the host only implements it so onAttach can keep a
     * reference to it.
     */
    public interface SelectionListener {
    }
}
