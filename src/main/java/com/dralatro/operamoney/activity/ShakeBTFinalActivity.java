package com.dralatro.operamoney.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.R;

/** The member picked in the members grid. */
public class ShakeBTFinalActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_bt_final);
        getSupportActionBar().hide();
        ((TextView) findViewById(R.id.txt_bt_final_name)).setText(getIntent().getStringExtra("member_name"));
        ((TextView) findViewById(R.id.txt_bt_final_id)).setText(getIntent().getStringExtra("member_id"));
    }
}
