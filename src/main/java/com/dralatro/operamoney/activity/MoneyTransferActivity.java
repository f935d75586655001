/*
 * Opening screen for money transfer: it fetches banner content on start and watches the
 * mobile-number field so a customer lookup runs once ten characters are entered. The banner
 * request, sent only when online, passes its reply to MoneyBannerResponseListener along with the
 * description view and this activity, and both listeners receive the loader dialog. When the field
 * reaches exactly ten characters, ApiHelper.checkBeneficiary runs at once and a send icon is
 * placed in the container so the lookup can be repeated; any other length removes the icon. The
 * slider's page and click callbacks are left empty.
 */
package com.dralatro.operamoney.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.network.RequestQueueProvider;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import app.util.AppUtils;
import app.operamoney.auth.MoneyBannerResponseListener;
import app.operamoney.auth.MoneyBannerErrorListener;
import app.operamoney.auth.ApiHelper;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class MoneyTransferActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, View
        .OnClickListener {
    /**
     * The last number passed to checkBeneficiary, set from the field text just before each call.
     */
    public String mobileNumber = "";

    public TextInputEditText mobileEdit;
    public RelativeLayout sendContainer;
    public ImageView backButton, sendButton;
    /**
     * One params object shared by every send icon created, so each icon gets wrap-content size.
     */
    public LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams ( LinearLayout
            .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
    public HashMap<String, String> paramsCache = new HashMap<> ();
    public SliderLayout sliderLayout;
    public TextView descriptionView;

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_money_transfer );
        getSupportActionBar ().hide ();

        backButton = findViewById ( R.id.img_back );
        sliderLayout = findViewById ( R.id.slider );
        TextInputLayout mobileLayout = findViewById ( R.id.til_mobileLayout );
        mobileEdit = findViewById ( R.id.edt_mobile );
        sendContainer = findViewById ( R.id.relativeLayout1 );
        descriptionView = findViewById ( R.id.txt_discription );

        // register this activity for the slider's page change events
        sliderLayout.addOnPageChangeListener ( this );
        // Banner content is requested only here, once per creation; offline at start, it stays
        // unloaded and only a toast is shown.
        if ( ApiHelper.isOnline ( MoneyTransferActivity.this ) ) {
            ProgressDialog progressDialog = ProgressDialog.show ( MoneyTransferActivity.this, null, null, true );
            progressDialog.setContentView ( R.layout.custom_loader );
            ImageView loaderGif = ( ImageView ) AppUtils.findDialogView ( 0, progressDialog.getWindow (), progressDialog, R.id.gif_img_custom_loader );
            Glide.with ( MoneyTransferActivity.this ).load ( R.drawable.asclate_mini ).into ( loaderGif );
            // The response listener receives the dialog, descriptionView and this activity; the
            // error listener receives the dialog and this activity.
            Request stringRequest = new StringRequest ( Request.Method.GET,
                    "https://wallet.example/api/moneybannerapi.aspx?memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password, new MoneyBannerResponseListener ( progressDialog, descriptionView, MoneyTransferActivity.this ), new MoneyBannerErrorListener ( progressDialog, MoneyTransferActivity.this ) );
            RequestQueue queue = RequestQueueProvider.getRequestQueue ( MoneyTransferActivity.this );
            // A 60 s timeout with one retry; Volley doubles the timeout to 120 s for the retry.
            stringRequest.setRetryPolicy ( new DefaultRetryPolicy ( ( int ) TimeUnit.SECONDS.toMillis ( 60 ), 1, 1 ) );
            queue.add ( stringRequest );
        } else {
            Toast.makeText ( this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
        }
        mobileEdit.addTextChangedListener ( new TextWatcher () {
            @Override
            public void beforeTextChanged ( CharSequence charSequence, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged ( final CharSequence charSequence, int start, int before, int count ) {
                // The lookup fires the moment the tenth character arrives. Pasting an
                // eleven-character value goes to the else branch, which only clears the icon.
                if ( charSequence.length () == 10 ) {
                    if ( ApiHelper.isOnline ( MoneyTransferActivity.this ) ) {
                        mobileNumber = "" + charSequence;
                        ApiHelper.checkBeneficiary ( MoneyTransferActivity.this, mobileNumber );
                    } else {
                        // Even offline, the send icon below is still added, so the lookup can be
                        // retried from it once back online.
                        Toast.makeText ( MoneyTransferActivity.this, "You are Offline.", Toast.LENGTH_SHORT ).show ();
                    }
                    // A new icon is built each time the length reaches ten; removeAllViews drops
                    // the previous one first, so the container holds at most one icon.
                    sendButton = new ImageView ( MoneyTransferActivity.this );
                    sendButton.setLayoutParams ( buttonLayoutParams );
                    // Padding is in pixels: left 0, top 20, right 20, bottom 0.
                    sendButton.setPadding ( 0, 20, 20, 0 );
                    sendButton.setImageResource ( R.drawable.ic_send );
                    sendContainer.removeAllViews ();
                    sendContainer.addView ( sendButton );
                    sendButton.setOnClickListener ( new View.OnClickListener () {
                        @Override
                        public void onClick ( View view ) {
                            if ( ApiHelper.isOnline ( MoneyTransferActivity.this ) ) {
                                // Rebuilds the number from the captured charSequence at click time
                                // instead of reusing mobileNumber.
                                mobileNumber = AppUtils.newBuilder ( "" ).append ( charSequence ).toString ();
                                ApiHelper.checkBeneficiary ( MoneyTransferActivity.this, mobileNumber );
                            } else {
                                Toast.makeText ( MoneyTransferActivity.this, "You are Offline.", Toast.LENGTH_SHORT ).show ();
                            }
                        }
                    } );
                } else {
                    // Any length other than ten removes the icon; the guard skips the call when
                    // the container is already empty.
                    if ( sendContainer.getChildCount () > 0 ) {
                        sendContainer.removeAllViews ();
                    }
                }
            }

            @Override
            public void afterTextChanged ( Editable editable ) {

            }
        } );
        backButton.setOnClickListener ( this );
    }

    @Override
    public void onStop () {
        // stop the slider's timers and its automatic cycling
        sliderLayout.stopAutoCycle ();
        super.onStop ();
    }

    /**
     * Required by ViewPagerEx.OnPageChangeListener; the activity registers itself in onCreate but
     * reacts to no page events.
     */
    @Override
    public void onPageScrolled ( int position, float positionOffset, int positionOffsetPixels ) {

    }

    @Override
    public void onPageSelected ( int position ) {

    }

    @Override
    public void onPageScrollStateChanged ( int state ) {

    }

    /**
     * Required by BaseSliderView.OnSliderClickListener; slider clicks do nothing.
     */
    @Override
    public void onSliderClick ( BaseSliderView slider ) {

    }

    @Override
    public void onClick ( View view ) {
        // Only the back icon is registered with this listener, and it closes the screen.
        switch ( view.getId () ) {
            case R.id.img_back:
                finish ();
                break;
            default:
                break;
        }
    }
}
