/*
 * Fetches a JSON array of members when the screen opens and shows them in a two-column grid.
 * Tapping a member opens ShakeBTFinalActivity with that member's key and value as the extras
 * member_id and member_name. The request's listeners, BluetoothMemberResponseListener and
 * BluetoothMemberErrorListener, receive this activity and the loader dialog. This class only
 * creates the empty members list and never assigns memberAdapter itself. A GestureDetector paired
 * with an item touch listener on the RecyclerView turns single taps into selections.
 */
package com.dralatro.operamoney.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;

import com.dralatro.operamoney.R;
import app.remit.ui.BluetoothMemberAdapter;
import app.pid.BluetoothMember;
import app.network.RequestQueueProvider;
import app.util.AppUtils;
import com.dralatro.operamoney.network.BluetoothMemberErrorListener;
import com.dralatro.operamoney.network.BluetoothMemberResponseListener;

import java.util.ArrayList;

public class BluetoothMemberListActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public RecyclerView memberRecycler;
    public BluetoothMemberAdapter memberAdapter;
    public ArrayList<BluetoothMember> members;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_member_list);
        getSupportActionBar().hide();

        backButton = findViewById(R.id.img_back);
        memberRecycler = findViewById(R.id.recyclerView_bt_member);
        memberRecycler.setHasFixedSize(true);
        memberRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // Empty until the response is handled. The tap handler indexes it by adapter position, so
        // it must stay in the same order as the adapter's items.
        members = new ArrayList<>();

        //Progressbar
        final ProgressDialog progressDialog =
                ProgressDialog.show(this, null, null,
                        true);
        //setting the view of the progress dialog to custom_loader
        progressDialog.setContentView(R.layout.custom_loader);
        // Getting the loader image from the progress dialog to set the animation
        final ImageView gifImageView = (ImageView) AppUtils.
                findDialogView(Color.TRANSPARENT, progressDialog.getWindow(),
                        progressDialog, R.id.gif_img_custom_loader);
        // The loader image is set straight through Glide. The dialog stays up until one of the
        // listeners acts on it.
        Glide.with(this).load(R.drawable.asclate_mini).into(gifImageView);


        String url = "http://app.allindiaapi.com/designapi.aspx?ClientIDs="
                + "CLIENT_ID" + "&type=Electricity";
        // A GET with no request body. If the response does not parse as a JSON array, Volley
        // reports it to the error listener instead of the response listener.
        Request request = new JsonArrayRequest(Request.Method.GET, url,
                null, new BluetoothMemberResponseListener(this, progressDialog),
                new BluetoothMemberErrorListener(this, progressDialog));
        RequestQueue queue = RequestQueueProvider.getRequestQueue(this);
        // Timeout of 60000 ms, 1 retry and backoff multiplier 1.0.
        request.setRetryPolicy(
                new DefaultRetryPolicy(60000, 1, 1.0f));
        queue.add(request);

        //Events
        backButton.setOnClickListener(this);

        // Because onSingleTapUp returns true, onTouchEvent returns true only for the up event of a
        // plain tap, so scrolls and flings don't select a member.
        GestureDetector gestureDetector =
                new GestureDetector(this,
                        (new GestureDetector.SimpleOnGestureListener() {
                            public boolean onSingleTapUp(MotionEvent e) {
                                return true;
                            }
                        }));

        //-----------------Recupervoew Single Tap---------------------
        this.memberRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {

                // The child under the touch point decides which item was hit. A touch in empty
                // grid space gives null and is ignored.
                View child = rv.findChildViewUnder
                        (motionEvent.getX(), motionEvent.getY());
                if ((child != null) &&
                        gestureDetector.onTouchEvent(motionEvent)) {

                    // The child's adapter position picks the member from the list shared with the
                    // adapter.
                    BluetoothMember member = members.get(rv.getChildAdapterPosition(child));
                    Intent intent = new Intent(BluetoothMemberListActivity.this, ShakeBTFinalActivity.class);
                    intent.putExtra("member_id", member.key).putExtra("member_name", member.value);
                    startActivity(intent);
                }
                // Always returning false means the listener never takes the touch stream, so the
                // grid still scrolls and its children still get touches.
                return false;
            }

            // Empty because onInterceptTouchEvent never returns true, so no event is routed here.
            public void onTouchEvent(RecyclerView rv,
                          MotionEvent motionEvent) {
            }

            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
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
