package com.dralatro.operamoney.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.c.j_2;

import c.b.b.f_2;
import c.b.b.o;
import c.b.b.p;
import c.b.b.w.g_2;

import com.dralatro.operamoney.R;
import app.remit.ui.BluetoothMemberAdapter;
import com.dralatro.operamoney.model.BluetoothMember;
import com.dralatro.operamoney.network.BluetoothMemberErrorListener;
import com.dralatro.operamoney.network.BluetoothMemberResponseListener;

import java.util.ArrayList;

public class BluetoothMemberListActivity extends j_2 implements View.OnClickListener {

    public ImageView backButton;
    public RecyclerView memberRecycler;
    public BluetoothMemberAdapter memberAdapter;
    public ArrayList<BluetoothMember> members;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_member_list);
        K().f();

        backButton = (ImageView) findViewById(R.id.img_back);
        memberRecycler = (RecyclerView) findViewById(R.id.recyclerView_bt_member);
        memberRecycler.setHasFixedSize(true);
        memberRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        members = new ArrayList<>();

        //Progressbar
        final ProgressDialog progressDialog =
                ProgressDialog.show(this, null, null,
                        true);
        //setting the view of the progress dialog to custom_loader
        progressDialog.setContentView(R.layout.custom_loader);
        // Getting the loader image from the progress dialog to set the animation
        final ImageView gifImageView = (ImageView) c.b.a.a.a_2.
                c(0, progressDialog.getWindow(),
                        progressDialog, R.id.gif_img_custom_loader);
        c.d.a.b_2.g(this).m(R.drawable.asclate_mini).u(gifImageView);


        String url = "http://app.allindiaapi.com/designapi.aspx?ClientIDs="
                + "CLIENT_ID" + "&type=Electricity";
        o queue = new g_2(0, url,
                null, new BluetoothMemberResponseListener(this, progressDialog),
                new BluetoothMemberErrorListener(this, progressDialog));
        p queue1 = c.a.a.d_2.h(this);
        queue.m =
                new f_2(60000, 1, 1.0f);
        queue1.a(queue);

        //Events
        backButton.setOnClickListener(this);

        GestureDetector mGestureDetectorCompat =
                new GestureDetector(this,
                        (new GestureDetector.SimpleOnGestureListener() {
                            public boolean onSingleTapUp(MotionEvent paramAnonymousMotionEvent) {
                                return true;
                            }
                        }));

        //-----------------Recupervoew Single Tap---------------------
        this.memberRecycler.q.add(new RecyclerView.o() {

            @Override
            public boolean a(RecyclerView rv, MotionEvent motionEvent) {

                View recyclerView = rv.C
                        (motionEvent.getX(), motionEvent.getY());
                if ((recyclerView != null) &&
                        mGestureDetectorCompat.onTouchEvent(motionEvent)) {

                    rv.K(recyclerView);
                    Intent intent = new Intent(BluetoothMemberListActivity.this, ShakeBTFinalActivity.class);
                    startActivity(intent);
                }
                return false;
            }

            public void b(RecyclerView paramAnonymousRecyclerView,
                          MotionEvent paramAnonymousMotionEvent) {
            }

            public void c(boolean paramAnonymousBoolean) {
            }
        });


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
