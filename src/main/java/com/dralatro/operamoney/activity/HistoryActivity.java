/*
 * Shows a four-column grid of report tiles and, when one is tapped, swaps the matching report
 * fragment into the frame below the header, speaking the tile's name for most entries. Routing
 * depends on the text of the tapped tile's title view, so each case label must match that text
 * character for character. Each opened fragment is pushed on the back stack under its title, and
 * both the back key and the header's back icon pop that stack before leaving the screen. On start,
 * when online, it requests the list of allowed reports behind a loader dialog and hands the reply
 * to ProgressResponseListener.
 */
package com.dralatro.operamoney.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;

import app.network.RequestQueueProvider;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import app.util.AppUtils;
import core.app.main.adapter.HistoryAdapter;
import app.screens.RaiseTicketReportFragment;
import app.screens.AadhaarPayHistoryFragment;
import app.screens.BbpsHistoryFragment;
import app.screens.InsuranceHistoryFragment;
import app.screens.HathwayReportFragment;
import app.screens.MiniStatementHistoryFragment;
import app.screens.AepsHistoryFragment;
import app.screens.CreditCardHistoryFragment;
import app.screens.RechargeHistoryFragment;
import app.screens.AddMoneyReportFragment;
import app.screens.DthHistoryFragment;
import app.screens.MoneyTransferHistoryFragment;
import app.screens.AepsSettlementHistoryFragment;
import app.screens.PanHistoryFragment;
import app.operamoney.auth.ApiHelper;
import app.operamoney.auth.DialogDismissListener;
import app.operamoney.auth.ProgressResponseListener;
import app.operamoney.auth.ProgressErrorListener;
import core.app.main.model.HistoryItem;

import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Activity hosting the tile grid and the report fragments; it acts as its own click listener, and
 * only the back icon is registered with it.
 */
public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Report list model, cleared in onCreate just before the request for allowed reports is
     * queued.
     */
    public ArrayList<HistoryItem> historyItems = new ArrayList<HistoryItem>();

    public ImageView backButton;
    public TextView titleView;
    /**
     * Shared speech engine: created in onCreate, used by the grid's tap handler through
     * ApiHelper.speak, stopped on each back step and shut down in onDestroy.
     */
    public TextToSpeech textToSpeech;

    public HistoryAdapter historyAdapter;
    /**
     * Tile grid; its tap listener reads titles from the item views currently on screen.
     */
    public RecyclerView gridHistory;

    /**
     * Replaces whatever sits in fram_layout with the given fragment and uses the title in three
     * places: header text, fragment tag and back-stack entry name. Because it pairs replace with
     * addToBackStack, popping the entry undoes the replace.
     */
    public void showFragment ( Fragment fragment, String title ) {
        titleView.setText(title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction ();
        // The four animations are, in order, enter, exit, pop-enter and pop-exit, so the last two
        // play when back removes the fragment.
        fragmentTransaction.setCustomAnimations ( R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y );
        fragmentTransaction.replace ( R.id.fram_layout, fragment, title );
        fragmentTransaction.addToBackStack ( title );
        // commit is asynchronous, so the fragment appears on a later main-thread pass, not before
        // showFragment returns.
        fragmentTransaction.commit ();
    }

    /**
     * Back unwinds opened reports one at a time and falls through to the default handling, which
     * closes the activity, only when the back stack is empty.
     */
    @Override
    public void onBackPressed () {
        if ( getSupportFragmentManager ().getBackStackEntryCount () > 0 ) {
            // The immediate pop runs synchronously, so the count checked next already reflects the
            // removal; a plain popBackStack would still count the popped entry and the title would
            // not be reset.
            getSupportFragmentManager ().popBackStackImmediate ();
            if ( getSupportFragmentManager ().getBackStackEntryCount () == 0 ) {
                // Zero entries left means the grid is showing again, so the header switches from
                // the report title back to "History".
                titleView.setText ( "History" );
            }
            // Cuts off any title still being spoken for the report being left.
            textToSpeech.stop ();
        } else {
            super.onBackPressed ();
        }
    }

    /**
     * Releases the speech engine before the activity goes; it relies on onCreate having assigned
     * textToSpeech.
     */
    @Override
    public void onDestroy () {
        textToSpeech.shutdown ();
        super.onDestroy ();
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_history );
        getSupportActionBar ().hide ();
        // The engine binds asynchronously: onInit runs later with a status, and the "hin" language
        // tag is applied only when that status is not ERROR.
        textToSpeech = new android.speech.tts.TextToSpeech (this, new android.speech.tts.TextToSpeech.OnInitListener () {
            @Override
            public void onInit ( int status ) {
                if ( status != android.speech.tts.TextToSpeech.ERROR ) {
                    textToSpeech.setLanguage ( java.util.Locale.forLanguageTag ( "hin" ) );
                }
            }
        } );
        backButton = findViewById ( R.id.img_back );
        titleView = findViewById ( R.id.txt_title );
        gridHistory = findViewById(R.id.grid_history);
        FrameLayout frameLayout = findViewById(R.id.fram_layout);

        // A fixed size lets RecyclerView skip re-measuring the grid itself when adapter contents
        // change.
        gridHistory.setHasFixedSize ( true );
        // Four tiles per row; for example, ten items would lay out as rows of 4, 4 and 2.
        gridHistory.setLayoutManager( new GridLayoutManager( this, 4 ) );
        // The detector serves only as a tap filter. Since onSingleTapUp returns true,
        // gestureDetector.onTouchEvent reports true for the finger-up of a tap and false for
        // downs, moves and flings, so scrolling does not open reports.
        final GestureDetector gestureDetector = new GestureDetector ( this, new GestureDetector
                .SimpleOnGestureListener () {
            @Override
            public boolean onSingleTapUp ( MotionEvent e ) {
                return true;
            }
        } );
        // opens the report matching the title of the tapped grid item
        gridHistory.addOnItemTouchListener ( new RecyclerView.OnItemTouchListener () {
            @Override
            public boolean onInterceptTouchEvent ( RecyclerView rv, MotionEvent e ) {
                // Hit-tests the touch point; a touch between tiles gives null, and the event
                // passes through untouched.
                View child = rv.findChildViewUnder ( e.getX (), e.getY () );
                if ( child != null && gestureDetector.onTouchEvent ( e ) ) {
                    // Maps the touched view back to its adapter position, then takes that holder's
                    // item view, which is the same view the touch landed on.
                    int position = rv.getChildAdapterPosition ( child );
                    View v = gridHistory.findViewHolderForAdapterPosition ( position ).itemView;
                    // The tile layout reuses the txt_title id also used for the header, but this
                    // lookup is scoped to the tile view, so it reads the tile's text.
                    TextView titleText = v.findViewById ( R.id.txt_title );
                    String title = titleText.getText ().toString ();
                    HistoryActivity.this.getSupportFragmentManager ();
                    // Each case checks connectivity first, then speaks the title (in most cases),
                    // builds a new fragment and shows it under a fixed title; offline taps only
                    // toast offline_text.
                    switch ( title ) {
                        // Opens without speaking, unlike most other cases.
                        case "Hathway Report":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                HathwayReportFragment hathwayReportFragment = new HathwayReportFragment ();
                                showFragment ( hathwayReportFragment, "Hathway Report" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        // The trailing space belongs to both the match and the title passed to
                        // showFragment, so the header and back-stack name carry it too.
                        case "Mini Statement History ":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                MiniStatementHistoryFragment miniStatementHistoryFragment = new MiniStatementHistoryFragment ();
                                showFragment ( miniStatementHistoryFragment, "Mini Statement History " );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "DTH History":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                DthHistoryFragment dthHistoryFragment = new DthHistoryFragment ();
                                showFragment ( dthHistoryFragment, "DTH History" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "Recharge History":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                RechargeHistoryFragment rechargeHistoryFragment = new RechargeHistoryFragment ();
                                showFragment ( rechargeHistoryFragment, "Recharge History" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "AEPS History":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                AepsHistoryFragment aepsHistoryFragment = new AepsHistoryFragment ();
                                showFragment ( aepsHistoryFragment, "AEPS History" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "AEPS Settlement History":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                AepsSettlementHistoryFragment aepsSettlementHistoryFragment = new
                                        AepsSettlementHistoryFragment ();
                                showFragment ( aepsSettlementHistoryFragment, "AEPS Settlement History" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "DMT History":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                MoneyTransferHistoryFragment moneyTransferHistoryFragment = new MoneyTransferHistoryFragment ();
                                showFragment ( moneyTransferHistoryFragment, "DMT History" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "Add Money Report":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                AddMoneyReportFragment addMoneyReportFragment = new AddMoneyReportFragment ();
                                showFragment ( addMoneyReportFragment, "Add Money Report" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "Credit Card History":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                CreditCardHistoryFragment creditCardHistoryFragment = new CreditCardHistoryFragment ();
                                showFragment ( creditCardHistoryFragment, "Credit Card History" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "Insurance History":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                InsuranceHistoryFragment insuranceHistoryFragment = new InsuranceHistoryFragment ();
                                showFragment ( insuranceHistoryFragment, "Insurance History" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "BBPS History":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                BbpsHistoryFragment bbpsHistoryFragment = new BbpsHistoryFragment ();
                                showFragment ( bbpsHistoryFragment, "BBPS History" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "Aadhar Pay History":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                ApiHelper.speak ( textToSpeech, title );
                                AadhaarPayHistoryFragment aadhaarPayHistoryFragment = new AadhaarPayHistoryFragment ();
                                showFragment ( aadhaarPayHistoryFragment, "Aadhar Pay History" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        // Like the first case, this one opens without speech.
                        case "Raise Ticket Report":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                RaiseTicketReportFragment raiseTicketReportFragment = new RaiseTicketReportFragment ();
                                showFragment ( raiseTicketReportFragment, "Raise Ticket Report" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        case "Pan(UTI) History":
                            if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
                                // Speaks the letters separately as "U T I" instead of the
                                // bracketed label text.
                                ApiHelper.speak ( textToSpeech, "Pan U T I History" );
                                PanHistoryFragment panHistoryFragment = new PanHistoryFragment ();
                                showFragment ( panHistoryFragment, "Pan(UTI) History" );
                            } else {
                                Toast.makeText ( HistoryActivity.this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
                            }
                            break;
                        // Any title without a case, including one that differs only in letter case
                        // or spacing, gets the coming-soon dialog instead of a report.
                        default:
                            final View dialogView = LayoutInflater.from ( HistoryActivity.this ).inflate ( R.layout.comming_soon_dialog_layout , null);
                            Button okButton = dialogView.findViewById(R.id.btn_ok);

                            // Initialize a new instance of alert dialog builder object
                            AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this );
                            builder.setView(dialogView);

                            // Non-cancelable, so back presses and outside taps leave it open; the
                            // OK button is the only way to close it.
                            builder.setCancelable(false);
                            AlertDialog dialog = builder.create();
                            dialog.show();

                            // The listener is wired after show() and holds this dialog instance so
                            // it can dismiss it.
                            okButton.setOnClickListener(new DialogDismissListener(dialog));
                            break;

                    }
                    // Returning true consumes the tap, so the RecyclerView and its children do not
                    // process it further.
                    return true;
                }
                // Non-tap events and touches off any tile are not intercepted, so normal scrolling
                // continues.
                return false;
            }

            // Left empty because a handled tap is fully dealt with inside onInterceptTouchEvent.
            @Override
            public void onTouchEvent ( RecyclerView rv, MotionEvent e ) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent ( boolean disallowIntercept ) {
            }
        } );
        historyItems.clear();

        if ( ApiHelper.isOnline ( HistoryActivity.this ) ) {
            // An indeterminate dialog is shown before the request, and both listeners receive it
            // along with the reply or error.
            ProgressDialog progressDialog = ProgressDialog.show ( HistoryActivity.this, null, null, true );
            // Replaces the dialog's stock content with the custom loader layout, whose image view
            // is looked up next.
            progressDialog.setContentView ( R.layout.custom_loader );
            ImageView loaderGif = ( ImageView ) AppUtils.findDialogView ( 0, progressDialog.getWindow (), progressDialog, R.id.gif_img_custom_loader );
            Glide.with ( HistoryActivity.this ).load ( R.drawable.asclate_mini ).into ( loaderGif );
            // GET request for the allowed reports, with the query built by joinBuilder from three
            // parts. ProgressResponseListener also receives this activity, so it can act on the
            // screen when the reply arrives.
            Request jsonObjectRequest = new JsonObjectRequest ( Request.Method.GET, AppUtils
                    .joinBuilder ( "http://design.example/designapi.aspx?ClientIDs=", "YOUR_CLIENT_ID", "&type=allowreport" ).toString (), null,
                    new ProgressResponseListener ( progressDialog, HistoryActivity.this ), new
                    ProgressErrorListener ( progressDialog ) );
            RequestQueue queue = RequestQueueProvider.getRequestQueue ( HistoryActivity.this );
            // Initial timeout of 60 000 ms, one retry and backoff multiplier 1. Volley grows the
            // timeout by timeout × multiplier, so the retry waits up to 120 000 ms, about three
            // minutes in total before the error listener runs.
            jsonObjectRequest.setRetryPolicy ( new DefaultRetryPolicy ( ( int ) TimeUnit.SECONDS.toMillis ( 60 ), 1, 1 ) );
            // Uses the shared queue from RequestQueueProvider; the request runs off the main
            // thread, and the listeners are called back on it.
            queue.add ( jsonObjectRequest );

        } else {
            // Offline at start means no request is sent and only a toast is shown; the screen does
            // not retry by itself.
            Toast.makeText ( this, getString ( R.string.offline_text ), Toast.LENGTH_SHORT ).show ();
        }

        // Only the back icon goes through onClick; grid taps are handled by the touch listener
        // above.
        backButton.setOnClickListener ( this );
    }

    @Override
    public void onClick ( View view ) {
        switch ( view.getId () ) {
            case R.id.img_back:
                // Mirrors onBackPressed, except that with nothing to pop it calls finish()
                // directly instead of the default back handling.
                if ( getSupportFragmentManager ().getBackStackEntryCount () > 0 ) {
                    getSupportFragmentManager ().popBackStackImmediate ();
                    if ( getSupportFragmentManager ().getBackStackEntryCount () == 0 ) {
                        titleView.setText ( "History" );
                    }
                    textToSpeech.stop ();
                } else {
                    finish ();
                }
                break;
            default:
                break;
        }
    }

}
