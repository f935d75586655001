/*
 * Works as a hub for QR and transfer actions, each tappable area being routed through onClick.
 * Scanning a QR code, mobile transfer and shake transfer open their own screens, but only on API
 * 23 and later and only once camera permission is granted; otherwise permission is requested with
 * code 1, which onRequestPermissionsResult handles. Viewing one's own QR code instead sends a GET
 * with the member id and mobile number held by ApiHelper, showing a loading dialog that the
 * response listener receives. Shake transfer also needs an accelerometer, looked up once in
 * onCreate.
 */
package com.dralatro.operamoney.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.network.RequestQueueProvider;
import com.android.volley.toolbox.JsonArrayRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import app.wallet.core.listener.QrErrorListener;
import app.wallet.core.listener.QrResponseListener;
import app.operamoney.auth.ApiHelper;

import com.dralatro.operamoney.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener{
    public ImageView backButton;
    public TextView headerText,footerText;
    public LinearLayout mobileLayout,viewQrLayout,shakeLayout;
    public LinearLayout scanQrLayout;
    public android.app.Dialog dialog;
    public SensorManager sensorManager;
    public Sensor shakeSensor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        getSupportActionBar().hide();

        dialog = new Dialog(this);

        // ViewPump.init sets a process-wide configuration; its Calligraphy interceptor gives
        // inflated text views the default font unless they name another through the fontPath
        // attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Brandon_reg.otf")
                .setFontAttrId(R.attr.fontPath).build()))
                .build());
        backButton = findViewById(R.id.img_back);
        ImageView qrCodeImageView = findViewById(R.id.qr_code);
        mobileLayout = findViewById(R.id.linear_layout_mobile);
        viewQrLayout = findViewById(R.id.linear_layout_view_qr);
        shakeLayout = findViewById(R.id.linear_layout_shake);
        scanQrLayout = findViewById(R.id.lay_scan_qr);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no accelerometer; the shake option
        // checks this field for that case.
        shakeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // One listener, this activity, serves all five areas and tells them apart by view id.
        backButton.setOnClickListener(this);
        scanQrLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        viewQrLayout.setOnClickListener(this);
        shakeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.img_back:
                finish();
                break;
            case R.id.lay_scan_qr:
                // Below API 23 this tap does nothing: neither the screen nor a permission request
                // is started; the mobile and shake options behave the same way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When the permission is missing, the request is made and the user has to tap
                    // again after granting, because the permission result only logs.
                    if (hasCameraPermission()) {
                        startActivity(new Intent(ScanActivity.this, QrScanBTActivity.class));
                    } else {
                        requestCameraPermission();
                    }
                }
                break;
            case R.id.linear_layout_mobile:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasCameraPermission()) {
                        startActivity(new Intent(ScanActivity.this, MobileBalanceTransferActivity.class));
                    } else {
                        requestCameraPermission();
                    }
                }
                break;
            case R.id.linear_layout_view_qr:
             if(ApiHelper.isOnline(ScanActivity.this))
             {
                 ProgressDialog progressDialog = ProgressDialog.show(this, null, null, true);
                 progressDialog.setContentView(R.layout.custom_loader);
                 Window window = progressDialog.getWindow();
                 window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                 ImageView gifImageView = window.findViewById(R.id.gif_img_custom_loader);
                 Glide.with(this).load(R.drawable.asclate_mini).into(gifImageView);
                 // The query carries a fixed client parameter plus the member id and mobile number
                 // stored in ApiHelper, appended as they are, with no URL encoding.
                 String urlgetqr = new StringBuilder("https://wallet-api.example/api/qrcode.aspx?ClientIDs=").append("CLIENT_ID").append("&memberid=")
                         .append(ApiHelper.memberId)
                         .append("&mobileno=").append(ApiHelper.mobileNumber).toString();

                 JsonArrayRequest jsonGetRequest = new JsonArrayRequest(
                         Request.Method.GET,
                         urlgetqr,
                         null,
                         new QrResponseListener(this, progressDialog),
                         new QrErrorListener(this)
                 );
                 RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(this);
                 //set the timout here
                 jsonGetRequest.setRetryPolicy(new DefaultRetryPolicy(1 * 60 * 1000, 1, 1f));
                 requestQueue.add(jsonGetRequest);
             }
             else
             {
                 Toast.makeText(this, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
             }
                break;
            case R.id.linear_layout_shake:
                // Without an accelerometer there is no shake detection, so a toast explains that
                // instead of opening the screen.
                if(shakeSensor != null)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (hasCameraPermission()) {
                            startActivity(new Intent(ScanActivity.this, ShakeBTActivity.class));
                        } else {
                            requestCameraPermission();
                        }
                    }
                }
                else
                {
                    Toast.makeText(this, "This Function is not supported in your phone.", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the request code every camera permission request in this class uses.
            case 1: {
                // An empty result array means the request was interrupted, so nothing is done.
                if (grantResults.length > 0) {
                    boolean accepted = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    if (accepted) {
                        // Granting only logs; the user taps the option again to open its screen.
                        Log.d("ACT", "Permission Granted");
                    } else {
                        Log.d("ACT", "Permission Denied");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // True after a denial unless the user chose not to be asked again;
                            // then a dialog explains, and OK asks again with code 1. When false,
                            // nothing more happens.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                                1);

                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog
                                        .Builder(this)
                                        .setMessage("You need to allow for both permission")
                                        .setPositiveButton("OK", listener)
                                        .setNegativeButton("Cancel", null);
                                // Cancel has no listener, so it only closes the dialog.
                                builder.create().show();
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns true only when CAMERA is granted at this moment; it runs on every tap, so a
     * permission revoked in settings is noticed.
     */
    public final boolean hasCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public final void requestCameraPermission() {
        // Request code 1 matches the only case onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.CAMERA
        }, 1);
    }

}
