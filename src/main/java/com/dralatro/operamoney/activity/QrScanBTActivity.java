/*
 * Scans QR codes with the camera and expects each code to hold a JSON object with memberid, name
 * and profile_url. A readable code opens AfterQrScanActivity with those three values and closes
 * the scanner; anything else shows a toast and resumes scanning. The camera runs between onResume
 * and onPause, and two image buttons toggle the flash, which is offered only when the device
 * reports one.
 */
package com.dralatro.operamoney.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.R;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

public class QrScanBTActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler,View.OnClickListener{
   public ZXingScannerView scannerView;
    public ImageView flashOnButton,flashOffButton;
    public boolean flashAvailable;
    public String qrContent = "",qrText = "",qrLabel="",qrNote="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanbt);
        getSupportActionBar().hide();
        scannerView = findViewById(R.id.zxscan);
        flashOffButton = findViewById(R.id.img_flash_off);
        flashOnButton = findViewById(R.id.img_flash_on);
        scannerView.setAutoFocus(true);
        flashAvailable = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // Both flash buttons start with their layout visibility; only the "on" button is forced
        // visible, and only when the device has a camera flash.
        if(flashAvailable){
            flashOnButton.setVisibility(View.VISIBLE);
        }
        flashOnButton.setOnClickListener(this);
        flashOffButton.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The camera is started only on API 23 and later; below that this method leaves it
        // stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (scannerView == null) {
                scannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
                setContentView(scannerView);
            }
            // The handler is set before the camera starts so a decoded frame reaches handleResult.
            scannerView.setResultHandler(this);
            scannerView.startCamera();          // Start camera on resume

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();           // Stop camera while paused; onResume starts it again
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerView.stopCamera();           // Stop camera
        scannerView.setFlash(false);
    }

    @Override
    public void onClick(View view) {
        // The two buttons swap: turning the flash on shows the off button and hides the on button,
        // and the reverse.
        switch (view.getId()){
            case R.id.img_flash_on:
                scannerView.setFlash(true);
                flashOffButton.setVisibility(View.VISIBLE);
                flashOnButton.setVisibility(View.GONE);
                break;
            case R.id.img_flash_off:
                scannerView.setFlash(false);
                flashOnButton.setVisibility(View.VISIBLE);
                flashOffButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        qrContent = rawResult.getText();
        try {
            // Throws JSONException for text that is not a JSON object, and getString throws it for
            // a missing key, so a plain URL code, for example, lands in the catch.
            JSONObject member = new JSONObject(qrContent);
            Intent intent = new Intent(this, AfterQrScanActivity.class);
            intent.putExtra("scan_memberid", member.getString("memberid"));
            intent.putExtra("scan_name", member.getString("name"));
            intent.putExtra("scan_profile_url", member.getString("profile_url"));
            startActivity(intent);
            // Finishing means Back from the next screen does not return to a live scanner.
            finish();
        } catch (JSONException e) {
            Toast.makeText(this, "Invalid QR Code", Toast.LENGTH_SHORT).show();
            // The scanner pauses its preview after a result; this call resumes it so the next code
            // can be read.
            scannerView.resumeCameraPreview(this);
        }
    }
}
