/*
 * Shows a server-fetched settlement history list, with a floating button that opens a bottom sheet
 * for picking a from/to date range. onCreateView builds the views and the TextToSpeech engine,
 * which it hands to the adapter. It then calls loadHistory with loadMode "first", so the first
 * load shows a full-screen loader; a swipe refresh clears loadMode, and the swipe spinner stands
 * in for the loader. loadHistory empties the shared requestItems list and posts a request whose
 * SettlementHistoryResponseListener and HistoryErrorListener get this fragment and work on its
 * public fields. searchFromDate and searchToDate go into the request query and prefill the date
 * sheet.
 */
package app.screens;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralatro.operamoney.R;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.network.RequestQueueProvider;
import app.remit.ui.SettlementListAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AepsSettlementHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * loadMode "first" is the only value that makes loadHistory show the loader dialog. The two
     * search dates start empty, are sent as-is in the query, and are copied into the sheet only
     * when non-empty.
     */
    public String loadMode = "", searchToDate = "", searchFromDate = "";
    public FloatingActionButton fab;
    public TextView totalAmountText, totalCountText;
    public ProgressBar successProgress;
    public SettlementListAdapter adapter;
    /**
     * The adapter is built over this same list instance, so clearing it and calling
     * notifyDataSetChanged empties what the RecyclerView shows.
     */
    public List<BeneficiaryItem> requestItems;
    /**
     * Created only on a "first" load; on refreshes the field keeps whatever dialog an earlier load
     * made.
     */
    public ProgressDialog loadingDialog;
    public RelativeLayout errorLayout;
    public LinearLayout contentLayout;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    public View sheetView;
    public BottomSheetDialog sheetDialog;
    public BottomSheetBehavior bottomSheet;
    public ImageView closeImage;
    public LinearLayout fromDateLayout, toDateLayout;
    public TextView fromDateText, toDateText;
    /**
     * Replaced by a new dialog each time showDatePicker runs.
     */
    public DatePickerDialog datePicker;
    public Button searchButton;
    /**
     * Created in onCreateView and shared with the adapter; stopped in onPause and shut down in
     * onDestroyView.
     */
    public TextToSpeech textToSpeech;

    // Opens a date picker that writes the chosen date into the given text view
    public static void showDatePicker(AepsSettlementHistoryFragment fragment, TextView dateText, int year, int month, int day) {
        // The month must be zero-based, as Calendar.MONTH gives it in the fab handler.
        // DateSelectedListener gets both the fragment and the target text view, so one listener
        // type serves both the from and the to field.
        fragment.datePicker = new DatePickerDialog(fragment.getContext(), new DateSelectedListener(fragment, dateText), year, month, day);
        fragment.datePicker.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cuts off any speech in progress when the fragment leaves the foreground; the engine
        // itself stays usable.
        textToSpeech.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the engine tied to this view; onCreateView creates a fresh one whenever the
        // view is rebuilt.
        textToSpeech.shutdown();
    }

    /**
     * Clears the list, then, if online, sends a POST whose result reaches the listeners
     * asynchronously, so the list stays empty while the request is in flight.
     */
    public void loadHistory() {
        requestItems.clear();
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            // Only the initial load blocks with a dialog; onRefresh has already turned on the
            // swipe spinner instead.
            if (loadMode.equalsIgnoreCase("first")) {
                loadingDialog = ProgressDialog.show(getContext(), null, null, true);
                loadingDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, loadingDialog.getWindow());
                ImageView gifImageView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadDrawable(R.drawable.asclate_mini, Glide.with(this), gifImageView);
            }
            // Member id and both dates travel in the query string; empty dates are sent as empty
            // parameters rather than left out.
            String url = "https://payments-portal.example/api/paytmhistory.aspx?Memberid=" + ApiHelper.memberId + "&todate=" + searchToDate + "&fromdate=" + searchFromDate;
            StringRequest request = new StringRequest(Request.Method.POST, url, new SettlementHistoryResponseListener(this), new HistoryErrorListener(this)) {
                @Override
                protected java.util.Map<String, String> getParams() {
                    java.util.Map<String, String> params = new java.util.HashMap<>();
                    params.put("tpass", ApiHelper.password);
                    return params;
                }
            };
            RequestQueue queue = RequestQueueProvider.getRequestQueue(getContext());
            // 60 s timeout with one retry; with the default backoff multiplier of 1 the retry's
            // timeout grows to 60000 + 60000 × 1 = 120000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        } else {
            // Offline, no request is sent and no loader appears, but the list has already been
            // cleared above.
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_history_aeps_settlement, container, false);
        // Must be set before loadHistory runs below so the first load shows the loader.
        loadMode = "first";
        // onInit runs asynchronously, so the language is set some time after the adapter has been
        // given the engine, and only when initialisation did not fail.
        textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status!= TextToSpeech.ERROR){
                    textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });

        errorLayout = v.findViewById(R.id.lay_error_view);
        contentLayout = v.findViewById(R.id.lay_dmt_list);
        recyclerView = v.findViewById(R.id.recyclerView_aeps_settlement);
        swipeRefresh = v.findViewById(R.id.swipeRefreshLayout);
        fab = v.findViewById(R.id.btn_fab_aeps_settlement);
        totalAmountText = v.findViewById(R.id.txt_total_success);
        totalCountText = v.findViewById(R.id.txt_total_success_transcation);
        successProgress = v.findViewById(R.id.pb_success);
        ProgressBar failedProgress = v.findViewById(R.id.pb_failed);
        // Must exist before the adapter is built and before loadHistory clears it.
        requestItems = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SettlementListAdapter(getContext(), requestItems, textToSpeech);
        recyclerView.setAdapter(adapter);
        // Starts the first load while the view is still being built, before the fab listener is
        // attached.
        loadHistory();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each opening of the sheet starts both date pickers at today's date.
                Calendar myCalendar = Calendar.getInstance();
                final int myDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                final int myMonth = myCalendar.get(Calendar.MONTH);
                final int myYear = myCalendar.get(Calendar.YEAR);
                // The sheet and its view fields are rebuilt on every tap, replacing those from any
                // earlier opening.
                sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_aeps_settlement_history_layout, null);
                sheetDialog = new BottomSheetDialog(getContext());
                sheetDialog.setContentView(sheetView);
                // Back or outside taps won't dismiss it; the close image is the exit.
                sheetDialog.setCancelable(false);
                // The sheet view only has a parent after setContentView, so this must come after
                // it.
                bottomSheet = BottomSheetBehavior.from((View) sheetView.getParent());
                closeImage = sheetView.findViewById(R.id.img_close);
                fromDateText = sheetView.findViewById(R.id.txt_dof);
                toDateText = sheetView.findViewById(R.id.txt_dot);
                fromDateLayout = sheetView.findViewById(R.id.lay_from_date);
                toDateLayout = sheetView.findViewById(R.id.lay_to_date);
                searchButton = sheetView.findViewById(R.id.btn_search_aeps_history);

                // Re-shows a previously chosen range so the user edits it rather than starting
                // over.
                if (!searchToDate.equalsIgnoreCase("")) {
                    toDateText.setText(searchToDate);
                }
                if (!searchFromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(searchFromDate);
                }

                closeImage.setOnClickListener(new SearchCloseClickListener(AepsSettlementHistoryFragment.this));
                // From Date
                fromDateLayout.setOnClickListener(new FromDateClickListener(AepsSettlementHistoryFragment.this, myYear, myMonth, myDay));
                // To Date
                toDateLayout.setOnClickListener(new ToDateClickListener(AepsSettlementHistoryFragment.this, myYear, myMonth, myDay));
                searchButton.setOnClickListener(new SettlementSearchClickListener(AepsSettlementHistoryFragment.this));

                // Expanded state so the whole sheet, including the search button, is visible at
                // once.
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetDialog.show();
            }
        });

        return v;
    }

    //: Refresh the Item on Swipe Refresh
    @Override
    public void onRefresh() {
        // Clears "first" so the refresh shows only the swipe spinner, not the loader dialog.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }
}
