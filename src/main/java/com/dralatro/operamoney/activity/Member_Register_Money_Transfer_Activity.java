/*
 * Collects a member's first and last name, city, pin code and address for money-transfer
 * registration, with the mobile number fixed by the launching intent, and sends them as a single
 * GET request. Clicking add member validates the fields in a fixed order and stops at the first
 * failure, marking only that field's layout with an error. When every check passes and the device
 * is online, each value is URL-encoded and a loader dialog is shown. The reply and any error go to
 * MemberRegisterResponseListener and MemberRegisterErrorListener, and both receive the dialog.
 */
package com.dralatro.operamoney.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.RequestQueueProvider;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import app.util.AppUtils;
import app.operamoney.auth.MemberRegisterResponseListener;
import app.operamoney.auth.MemberRegisterErrorListener;
import app.operamoney.auth.ApiHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;

import java.util.concurrent.TimeUnit;

public class Member_Register_Money_Transfer_Activity extends AppCompatActivity implements View
        .OnClickListener {

    /**
     * Form values, re-read from the edits on each add-member click; after a passing click, the
     * name, city, pin and address fields hold their encoded forms.
     */
    public String mobileNumber = "", firstName = "", lastName = "", pinCode = "", city = "", address =
            "";

    /**
     * The layouts carry error messages, and the edits inside them carry the text.
     */
    public TextInputLayout mobileLayout, firstNameLayout, lastNameLayout, pinCodeLayout,
            cityLayout, addressLayout;
    public TextInputEditText mobileEdit, firstNameEdit, lastNameEdit, pinCodeEdit, cityEdit,
            addressEdit;
    public Button addMemberButton;
    public ImageView backButton;

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_member__register__money__transfer_ );
        getSupportActionBar ().hide ();

        backButton = findViewById ( R.id.img_back );
        mobileLayout = findViewById ( R.id.til_mobile_number );
        firstNameLayout = findViewById ( R.id.til_f_name );
        lastNameLayout = findViewById ( R.id.til_l_name );
        pinCodeLayout = findViewById ( R.id.til_pin_code );
        cityLayout = findViewById ( R.id.til_city );
        addressLayout = findViewById ( R.id.til_address );
        mobileEdit = findViewById ( R.id.edt_mobile );
        firstNameEdit = findViewById ( R.id.edt_f_name );
        lastNameEdit = findViewById ( R.id.edt_l_name );
        pinCodeEdit = findViewById ( R.id.edt_pin_code );
        cityEdit = findViewById ( R.id.edt_city );
        addressEdit = findViewById ( R.id.edt_address );
        addMemberButton = findViewById ( R.id.btn_add_member );

        // The mobile number must arrive in the intent extras under "mobile_number"; it is
        // displayed, but its layout is disabled so it cannot be changed here.
        Bundle bundle = getIntent ().getExtras ();
        mobileNumber = bundle.getString ( "mobile_number" );
        mobileEdit.setText ( mobileNumber );
        mobileLayout.setEnabled ( false );

        backButton.setOnClickListener ( this );
        addMemberButton.setOnClickListener ( this );
    }

    @Override
    public void onClick ( View view ) {
        switch ( view.getId () ) {
            case R.id.img_back:
                finish ();
                break;
            case R.id.btn_add_member:
                // Points at the first failing edit. Every failing branch assigns it, and the
                // passing branch returns before it is read, so it is always assigned when used.
                EditText editText;
                // Fields are read fresh on every click, so encoded values left from an earlier
                // submit are overwritten before validation.
                firstName = AppUtils.textOf ( firstNameEdit );
                lastName = AppUtils.textOf ( lastNameEdit );
                pinCode = AppUtils.textOf ( pinCodeEdit );
                city = AppUtils.textOf ( cityEdit );
                address = AppUtils.textOf ( addressEdit );
                // Checks run in the order first name, last name, city, empty pin, pin length,
                // address. Each failure sets one error and disables the other four, so at most one
                // message shows. For example, with all fields filled but pin "30201" (5
                // characters), the empty check passes, length < 6 fails, and "Enter 6-Digit Pin
                // Code" appears.
                if ( firstName.equalsIgnoreCase ( "" ) ) {
                    editText = firstNameEdit;
                    firstNameLayout.setError ( "Enter First Name" );
                    lastNameLayout.setErrorEnabled ( false );
                    cityLayout.setErrorEnabled ( false );
                    pinCodeLayout.setErrorEnabled ( false );
                    addressLayout.setErrorEnabled ( false );
                } else if ( lastName.equalsIgnoreCase ( "" ) ) {
                    editText = lastNameEdit;
                    lastNameLayout.setError ( "Enter Last Name" );
                    firstNameLayout.setErrorEnabled ( false );
                    cityLayout.setErrorEnabled ( false );
                    pinCodeLayout.setErrorEnabled ( false );
                    addressLayout.setErrorEnabled ( false );
                } else if ( city.equalsIgnoreCase ( "" ) ) {
                    editText = cityEdit;
                    cityLayout.setError ( "Enter City Name" );
                    lastNameLayout.setErrorEnabled ( false );
                    firstNameLayout.setErrorEnabled ( false );
                    pinCodeLayout.setErrorEnabled ( false );
                    addressLayout.setErrorEnabled ( false );
                } else if ( pinCode.equalsIgnoreCase ( "" ) ) {
                    editText = pinCodeEdit;
                    pinCodeLayout.setError ( "Enter Pin Code" );
                    lastNameLayout.setErrorEnabled ( false );
                    cityLayout.setErrorEnabled ( false );
                    firstNameLayout.setErrorEnabled ( false );
                    addressLayout.setErrorEnabled ( false );
                } else if ( pinCode.length () < 6 ) {
                    editText = pinCodeEdit;
                    pinCodeLayout.setError ( "Enter 6-Digit Pin Code" );
                    lastNameLayout.setErrorEnabled ( false );
                    cityLayout.setErrorEnabled ( false );
                    firstNameLayout.setErrorEnabled ( false );
                    addressLayout.setErrorEnabled ( false );
                } else if ( address.equalsIgnoreCase ( "" ) ) {
                    editText = addressEdit;
                    addressLayout.setError ( "Enter Address" );
                    lastNameLayout.setErrorEnabled ( false );
                    cityLayout.setErrorEnabled ( false );
                    pinCodeLayout.setErrorEnabled ( false );
                    firstNameLayout.setErrorEnabled ( false );
                } else {
                    // Every check passed, so all five errors are cleared before sending.
                    firstNameLayout.setErrorEnabled ( false );
                    lastNameLayout.setErrorEnabled ( false );
                    cityLayout.setErrorEnabled ( false );
                    pinCodeLayout.setErrorEnabled ( false );
                    addressLayout.setErrorEnabled ( false );

                    if ( ApiHelper.isOnline ( Member_Register_Money_Transfer_Activity.this ) ) {
                        ProgressDialog progressDialog = ProgressDialog.show ( Member_Register_Money_Transfer_Activity.this, null, null, true );
                        progressDialog.setContentView ( R.layout.custom_loader );
                        ImageView loaderGif = ( ImageView ) AppUtils.findDialogView ( 0, progressDialog.getWindow (), progressDialog, R.id.gif_img_custom_loader );
                        AppUtils.loadImage ( R.drawable.asclate_mini, Glide.with ( Member_Register_Money_Transfer_Activity.this ), loaderGif );
                        // Uri.encode percent-encodes each value so spaces, & and = cannot break
                        // the query; for example, "MG Road" becomes "MG%20Road". The mobile number
                        // is encoded inline in the URL instead of being reassigned.
                        firstName = Uri.encode ( firstName );
                        lastName = Uri.encode ( lastName );
                        address = Uri.encode ( address );
                        city = Uri.encode ( city );
                        pinCode = Uri.encode ( pinCode );
                        // Besides the form values, the query carries ApiHelper's member id and
                        // password plus a fixed state code and state name.
                        Request stringRequest = new StringRequest ( Request.Method.GET,
                                "https://wallet.example/api/moneyregistration.aspx?memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password + "&Mobile_no=" + Uri.encode ( mobileNumber ) + "&firstname=" + firstName + "&lastname=" + lastName + "&Address=" + address + "&City=" + city + "&State_code=19&State_name=Rajasthan&Pin_code=" + pinCode, new MemberRegisterResponseListener ( progressDialog, Member_Register_Money_Transfer_Activity.this ), new MemberRegisterErrorListener ( progressDialog ) );
                        RequestQueue queue = RequestQueueProvider.getRequestQueue ( Member_Register_Money_Transfer_Activity.this );
                        // A 60 s timeout with one retry, as elsewhere; Volley doubles the timeout
                        // to 120 s for the retry.
                        stringRequest.setRetryPolicy ( new DefaultRetryPolicy ( ( int ) TimeUnit.SECONDS.toMillis ( 60 ), 1, 1 ) );
                        queue.add ( stringRequest );
                    } else {
                        Toast.makeText ( this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                    }
                    // Returns so the focus step below, which is meant for a failing field, is
                    // skipped.
                    return;
                }
                // Makes the first failing field focusable; it does not move focus to it.
                editText.setFocusable ( true );
                break;
            default:
                break;
        }
    }
}
