/*
 * Shows the member found by a QR scan: the member ID, name and profile image URL come in as intent
 * extras, onCreate writes them into the two text views and the image view, and the back icon
 * closes the screen.
 */
package com.dralatro.operamoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import com.dralatro.operamoney.R;

public class AfterQrScanActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public ImageView profileImage;
    public TextView userNameText,memberIdText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_qr_scan);
        getSupportActionBar().hide();

        backButton = findViewById(R.id.img_back);
        profileImage = findViewById(R.id.img_profile_scan);
        userNameText = findViewById(R.id.txt_user_name_scan);
        memberIdText = findViewById(R.id.txt_member_id_scan);

        // The intent must carry extras, because getExtras returns null without them and the
        // getString calls below would then throw.
        Bundle bundle = getIntent().getExtras();
        memberIdText.setText(bundle.getString("scan_memberid"));
        userNameText.setText(bundle.getString("scan_name"));
        // Picasso loads the image off the main thread and sets it when ready. Passing a null
        // callback means nothing here reacts to success or failure.
        Picasso.with(this).load(bundle.getString("scan_profile_url"))
                .into(profileImage, null);

        //events
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
