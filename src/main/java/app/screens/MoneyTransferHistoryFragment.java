/*
 * Lists money transfer history fetched through a Volley GET request, and lets the user filter it
 * by date range and by the status all, success or fail from a bottom sheet. onCreateView sets up
 * the views and a TextToSpeech engine that is passed to the list adapter, then triggers the first
 * loadHistory; swipe-to-refresh calls loadHistory again. loadHistory empties the shared
 * transactions list and builds the request from the fragment's toDate, fromDate and statusFilter
 * strings. It leaves the response to listener classes handed this fragment. onStop halts any
 * speech from the engine.
 */
package app.screens;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.remit.ui.TransferListAdapter;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import com.dralatro.operamoney.R;

/**
 * Registered as its own SwipeRefreshLayout listener in onCreateView, so a pull gesture lands in
 * onRefresh.
 */
public class MoneyTransferHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The same list object goes to the adapter, and loadHistory empties it in place rather than
     * replacing it.
     */
    public List<BeneficiaryItem> transactions;
    public RecyclerView recyclerView;
    public TransferListAdapter adapter;
    /**
     * statusFilter defaults to "all", so the first request asks for every status with empty dates.
     * loadMode is set to "first" in onCreateView and cleared by onRefresh.
     */
    public String loadMode = "", toDate = "", fromDate = "", statusFilter = "all";
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorLayout;
    public LinearLayout listLayout;
    public ProgressDialog loaderDialog;

    public TextView successTotalText, failedTotalText, successCountText, failedCountText;
    public ProgressBar successProgress, failedProgress;
    /**
     * Created in onCreateView and given to the adapter; onStop calls stop on it.
     */
    public TextToSpeech textToSpeech;

    public FloatingActionButton fab;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    public ImageView closeImage;
    public TextView toDateText, fromDateText;
    public LinearLayout fromDateLayout;
    public LinearLayout toDateLayout;
    public DatePickerDialog datePicker;
    public RadioGroup radioGroup;
    /**
     * Only three status radios exist here, with no pending option, so the filter can hold "all",
     * "success" or "fail" from this sheet.
     */
    public RadioButton allRadio, successRadio, failedRadio;
    /**
     * Like the views above it, this is reassigned on each FAB tap to the newly inflated sheet.
     */
    public Button searchButton;


    /**
     * The dialog is stored on the fragment, and TransferDateSetListener is told which TextView the
     * picked date is meant for. month must be zero-based, as DatePickerDialog expects.
     */
    public static void showDatePicker(MoneyTransferHistoryFragment fragment, TextView date, int year, int month, int day) {
        fragment.datePicker = new DatePickerDialog(fragment.getContext(), new TransferDateSetListener(fragment, date), year, month, day);
        fragment.datePicker.show();
    }

    public MoneyTransferHistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_money_transfer_history, container, false);

        // Set before loadHistory so the first load shows the custom loader dialog instead of
        // relying on the swipe spinner.
        loadMode = "first";

        // onInit is called asynchronously after construction, so textToSpeech is already assigned
        // when the callback uses it. The language is set only when initialisation did not report
        // ERROR.
        textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });

        errorLayout = view.findViewById(R.id.lay_error_view);
        listLayout = view.findViewById(R.id.lay_dmt_list);
        recyclerView = view.findViewById(R.id.recyclerView_money_transfer);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);

        fab = view.findViewById(R.id.btn_fab);
        successTotalText = view.findViewById(R.id.txt_total_success);
        failedTotalText = view.findViewById(R.id.txt_total_failed);
        successCountText = view.findViewById(R.id.txt_total_success_transcation);
        failedCountText = view.findViewById(R.id.txt_total_fail_transcarion);
        successProgress = view.findViewById(R.id.pb_success);
        failedProgress = view.findViewById(R.id.pb_failed);

        // The list must exist before the adapter wraps it and before loadHistory clears it.
        transactions = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // setHasFixedSize lets the RecyclerView skip a full relayout when adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter also takes the TextToSpeech instance, so the engine has to be created above
        // this line.
        adapter = new TransferListAdapter(getContext(), transactions, textToSpeech);
        recyclerView.setAdapter(adapter);

        // Runs after setAdapter, since loadHistory immediately calls adapter.notifyDataSetChanged.
        loadHistory();


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read at tap time. Calendar.MONTH is zero-based (January is 0), matching
                // DatePickerDialog, so no adjustment is needed.
                final Calendar calendar = Calendar.getInstance();
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);


                // Inflates a new sheet each tap; only the filter strings stored on the fragment
                // survive from an earlier one.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_layout, null);
                bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getContext());
                bottomSheetDialog.setContentView(bottomSheetView);
                // With cancel disabled, back presses and outside touches leave the sheet open, so
                // closing goes through the listeners attached below.
                bottomSheetDialog.setCancelable(false);
                // Must follow setContentView: only then does the view have the dialog's container
                // as parent, and that container holds the BottomSheetBehavior.
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
                closeImage = bottomSheetView.findViewById(R.id.img_close);
                fromDateText = bottomSheetView.findViewById(R.id.txt_dof);
                toDateText = bottomSheetView.findViewById(R.id.txt_dot);
                fromDateLayout = bottomSheetView.findViewById(R.id.lay_from_date);

                toDateLayout = bottomSheetView.findViewById(R.id.lay_to_date);
                allRadio = bottomSheetView.findViewById(R.id.rb_all);
                radioGroup = bottomSheetView.findViewById(R.id.rdGroup);
                successRadio = bottomSheetView.findViewById(R.id.rb_success);
                failedRadio = bottomSheetView.findViewById(R.id.rb_failed);
                searchButton = bottomSheetView.findViewById(R.id.btn_search);

                // Empty means no date chosen yet, so the layout's default text stays.
                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }
                // Matches "all", "success" and "fail" only. For example, statusFilter "fail"
                // checks failedRadio, while any other string leaves the radios as the layout
                // defines them.
                if (!statusFilter.equalsIgnoreCase("")) {
                    if (statusFilter.equalsIgnoreCase("all")) {
                        allRadio.setChecked(true);
                    } else if (statusFilter.equalsIgnoreCase("success")) {
                        successRadio.setChecked(true);
                    } else if (statusFilter.equalsIgnoreCase("fail")) {
                        failedRadio.setChecked(true);
                    }
                }

                closeImage.setOnClickListener(new TransferCloseSheetListener(MoneyTransferHistoryFragment.this));

                radioGroup.setOnCheckedChangeListener(new TransferStatusChangeListener(MoneyTransferHistoryFragment.this));

                // Both pickers start on today's date captured above, not on previously chosen
                // dates.
                fromDateLayout.setOnClickListener(new TransferFromDateClickListener(MoneyTransferHistoryFragment.this, year, month, day));
                toDateLayout.setOnClickListener(new TransferToDateClickListener(MoneyTransferHistoryFragment.this, year, month, day));


                searchButton.setOnClickListener(new TransferSearchClickListener(MoneyTransferHistoryFragment.this));

                // Opens the sheet fully rather than at its collapsed peek height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }

        });

        return view;
    }

    public void loadHistory() {
        // Clearing comes before the online check, so stale rows disappear even when no request can
        // be sent.
        transactions.clear();
        // tell the adapter the list was emptied
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            if (loadMode.equalsIgnoreCase("first")) {
                // The loader dialog is only built on the first load. It is replaced with the
                // custom_loader layout on a transparent window, with Glide putting the animated
                // drawable into its image view.
                loaderDialog = ProgressDialog.show(getContext(), null, null, true);
                loaderDialog.setContentView(R.layout.custom_loader);
                app.util.AppUtils.setWindowBackground(Color.TRANSPARENT, loaderDialog.getWindow());
                ImageView gifImageView = loaderDialog.findViewById(R.id.gif_img_custom_loader);
                app.util.AppUtils.loadImage(R.drawable.asclate_mini, com.bumptech.glide.Glide.with(this), gifImageView);
            }


            Log.d("lsdjksdf", "https://service.example/api/moneyhistoryapi.aspx?memberid=" + ApiHelper.memberId + "&todate=" + toDate + "&fromdate=" + fromDate + "&type=" + statusFilter);

            // Parameter order here is memberid, tpass, todate, fromdate, type. With default
            // filters the URL ends in &todate=&fromdate=&type=all.
            String url = "https://service.example/api/moneyhistoryapi.aspx?memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password + "&todate=" + toDate + "&fromdate=" + fromDate + "&type=" + statusFilter;
            // Success goes to TransactionStatsListener and failure to
            // MoneyTransferHistoryErrorListener, both constructed with this fragment.
            com.android.volley.Request request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url, new TransactionStatsListener(MoneyTransferHistoryFragment.this), new MoneyTransferHistoryErrorListener(MoneyTransferHistoryFragment.this));

            com.android.volley.RequestQueue requestQueue = app.network.RequestQueueProvider.getRequestQueue(getContext());
            // 60 s timeout, one retry
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The retry policy was set before this add, so the queue applies it. The retry count
            // and backoff multiplier are Volley's library defaults.
            requestQueue.add(request);
        } else {
            // Offline path: only a toast is shown and nothing is queued.
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // An empty loadMode stops loadHistory from opening the loader dialog, leaving the swipe
        // spinner started next as the only indicator.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    /**
     * Bundle keys that onCreate reads from the fragment arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onPause() {
        super.onPause();
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * TextToSpeech.stop interrupts the current utterance and discards queued ones, so speech does
     * not continue once the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        textToSpeech.stop();
    }
}
