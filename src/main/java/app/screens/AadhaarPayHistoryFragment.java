/*
 * Displays a filterable payment history list and lets the user hear rows read aloud. onCreateView
 * sets up the list, a text-to-speech engine that it hands to the adapter, pull-to-refresh and a
 * filter bottom sheet, then calls loadHistory once. loadHistory empties the list and queues a
 * Volley POST whose URL carries the member id, both dates and the channel filter. The response and
 * error listeners are separate objects that receive this fragment. The fields loadMode, fromDate,
 * toDate and viaFilter are shared by the sheet, onRefresh and loadHistory, and must be set before
 * loadHistory runs, because it reads them when it builds the URL.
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.remit.ui.PaymentHistoryAdapter;
import app.pid.BeneficiaryItem;
import app.operamoney.auth.ApiHelper;
import app.util.AppUtils;

/**
 * Implements the refresh listener so that a pull-down gesture reruns the same loadHistory used for
 * the first display and for the filter search.
 */
public class AadhaarPayHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout errorView;
    public LinearLayout listLayout,fromDateLayout,toDateLayout;
    /**
     * The adapter is given this same list object, so loadHistory clears it in place; assigning a
     * new list here would leave the adapter showing the old rows.
     */
    public List<BeneficiaryItem> historyList;
    public PaymentHistoryAdapter historyAdapter;
    public FloatingActionButton filterFab;
    public TextView fromDateText,toDateText,totalSuccessText,totalTransactionText;
    public ProgressBar successProgress;
    public ProgressDialog progressDialog;
    public BottomSheetBehavior sheetBehavior;
    public View sheetView;
    public com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog;
    public ImageView closeIcon;
    public Button searchButton;
    public RadioGroup viaGroup;
    public RadioButton allRadio,webRadio,androidRadio;
    /**
     * Holds the most recent dialog created by showDatePicker; each tap on a date row replaces it.
     */
    public DatePickerDialog datePicker;

    /**
     * Chooses how the next loadHistory behaves. "first" is set in onCreateView and adds the
     * blocking loader dialog; "search" and the empty string set by onRefresh run without it. The
     * comparison ignores case.
     */
    public String loadMode = "";
    /**
     * Dates in year-MM-dd text, as the picker writes them. Both stay empty until the first search,
     * so the first request sends empty todate and fromdate values.
     */
    public String toDate = "",fromDate = "";
    /**
     * Sent as the view parameter. The radio group sets it to "all", "Web" or "Android", and the
     * sheet maps the same three strings back to a checked button.
     */
    public String viaFilter = "all";

    /**
     * A new engine is made each time the view is created and is passed to the adapter. onStop
     * silences it and onDestroyView shuts it down.
     */
    public TextToSpeech speechEngine;

    public AadhaarPayHistoryFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history_aadahr_pay, container, false);

        // Marks this as the initial load so that loadHistory shows the loader dialog; search and
        // refresh later overwrite the value.
        loadMode = "first";

        // The engine initialises asynchronously, so the speech rate and the Hindi (India) locale
        // can only be applied inside this callback, and only when init did not report ERROR.
        speechEngine = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    // 0.8 sets speech to 80 percent of the normal rate.
                    speechEngine.setSpeechRate(0.8f);
                    speechEngine.setLanguage(new Locale("hi","IN"));
                }
            }
        });

        errorView = (RelativeLayout) view.findViewById(R.id.lay_error_view);
        listLayout = (LinearLayout) view.findViewById(R.id.lay_dmt_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_aadahr_pay);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        filterFab = (FloatingActionButton) view.findViewById(R.id.btn_fab_aadahr_pay);
        totalSuccessText = (TextView) view.findViewById(R.id.txt_total_success_aadahr_pay);
        totalTransactionText = (TextView) view.findViewById(R.id.txt_total_success_transcation_aadahr_pay);
        successProgress = (ProgressBar) view.findViewById(R.id.pb_success_aadahr_pay);
        historyList = new ArrayList<>();

        refreshLayout.setOnRefreshListener(AadhaarPayHistoryFragment.this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Tells RecyclerView that item changes never change its own size, so it can skip relayout
        // of the container.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter takes the speech engine, so it has to be created after the engine above.
        historyAdapter = new PaymentHistoryAdapter(getContext(),historyList,speechEngine);
        recyclerView.setAdapter(historyAdapter);

        // The first load runs right away, with loadMode "first" and empty dates.
        loadHistory();

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Today's date is read each time the sheet opens and becomes the starting date in
                // both pickers; the month is zero-based, as Calendar returns it and
                // DatePickerDialog expects it.
                int mDay,mMonth,mYear;
                final Calendar mCalendar = Calendar.getInstance();
                mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                mMonth = mCalendar.get(Calendar.MONTH);
                mYear = mCalendar.get(Calendar.YEAR);

                // A fresh sheet is inflated on every tap, so the view fields below always point at
                // the sheet that is open now.
                sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_aadhar_pay_history_layout, null);
                sheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getContext());
                sheetDialog.setContentView(sheetView);
                // With cancelling off, back presses and outside taps do not close the sheet; only
                // the close icon and the search button dismiss it.
                sheetDialog.setCancelable(false);
                // The parent of the content view is the bottom sheet container, and its behavior
                // is expanded below so that the whole sheet shows at once.
                sheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());

                closeIcon = sheetView.findViewById(R.id.img_close);
                fromDateText = sheetView.findViewById(R.id.txt_dof);
                toDateText = sheetView.findViewById(R.id.txt_dot);
                fromDateLayout = sheetView.findViewById(R.id.lay_from_date);
                toDateLayout = sheetView.findViewById(R.id.lay_to_date);
                viaGroup = sheetView.findViewById(R.id.rdGroup_transcation_via);
                allRadio = sheetView.findViewById(R.id.rb_all_transvation_via);
                webRadio = sheetView.findViewById(R.id.rb_web);
                androidRadio = sheetView.findViewById(R.id.rb_android);
                searchButton = sheetView.findViewById(R.id.btn_search_aeps_history);

                // Restores the previous search into the new sheet; an empty field keeps whatever
                // text the layout supplies.
                if (!toDate.equalsIgnoreCase("")){
                    toDateText.setText(toDate);
                }
                if (!fromDate.equalsIgnoreCase("")){
                    fromDateText.setText(fromDate);
                }
                // Maps the stored filter back to its radio button. A value that matches none of
                // the three leaves the group as it was inflated.
                if (!viaFilter.equalsIgnoreCase("")){
                    if (viaFilter.equalsIgnoreCase("all")){
                        allRadio.setChecked(true);
                    } else if (viaFilter.equalsIgnoreCase("Web")) {
                        webRadio.setChecked(true);
                    } else if (viaFilter.equalsIgnoreCase("Android")) {
                        androidRadio.setChecked(true);
                    }
                }

                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sheetDialog.dismiss();
                    }
                });

                // viaFilter changes as soon as the choice changes, before search is tapped, so the
                // next load of any kind uses the new value.
                viaGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_all_transvation_via){
                            viaFilter = "all";
                        } else if (checkedId == R.id.rb_web) {
                            viaFilter = "Web";
                        } else if (checkedId == R.id.rb_android) {
                            viaFilter = "Android";
                        }
                    }
                });
                fromDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both rows use the same picker helper, which only writes into the given
                        // text view; fromDate and toDate change only when search is tapped.
                        showDatePicker(AadhaarPayHistoryFragment.this,fromDateText,mYear,mMonth,mDay);

                    }
                });
                toDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(AadhaarPayHistoryFragment.this,toDateText,mYear,mMonth,mDay);

                    }
                });

                searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dates come from the displayed text, so whatever the two text views
                        // show at the moment of the tap is sent.
                        toDate = toDateText.getText().toString();
                        fromDate = fromDateText.getText().toString();
                        // Search mode reloads without the loader dialog, and the sheet closes once
                        // the request is queued.
                        loadMode = "search";
                        loadHistory();
                        sheetDialog.dismiss();
                    }
                });
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetDialog.show();
            }
        });



        return view;
    }

    @Override
    public void onDetach() {
        // same as the superclass implementation
        super.onDetach();

    }

    @Override
    public void onStop() {
        super.onStop();
        speechEngine.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        speechEngine.shutdown();
    }

    /**
     * Clears the visible rows first, so an offline attempt ends with an empty list and a toast
     * instead of stale results. When online, it builds the URL from ApiHelper.memberId and the
     * current filter fields and queues the request; results arrive through the two listener
     * objects, which are given this fragment.
     */
    public void loadHistory(){
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())){

            if (loadMode.equalsIgnoreCase("first")){
                // Shows an indeterminate dialog with no title or message, then replaces its
                // content with the custom loader layout and its animated image. The dialog is kept
                // in progressDialog, where code outside this method can reach it.
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, progressDialog.getWindow());
                ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadInto(R.drawable.asclate_mini, com.bumptech.glide.Glide.with(AadhaarPayHistoryFragment.this), imageView);
            }

                // Replaces each space with %20 for the query string and writes the result back
                // into viaFilter; the three current values contain no spaces, so none of them
                // changes.
                viaFilter = viaFilter.replaceAll(" ", "%20");

                // Query values are appended without encoding, in the order member id, todate,
                // fromdate, view. For example, a first load with the default filter ends the URL
                // in &todate=&fromdate=&view=all.
                com.android.volley.Request request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, AppUtils.startBuilder("https://api.payments.example/api/Appaadhapayhistory.aspx?Memberid=").append(ApiHelper.memberId).append("&todate=").append(toDate).append("&fromdate=").append(fromDate).append("&view=").append(viaFilter).toString(),
                        new AadhaarPayHistoryResponseListener(this), new AadhaarPayHistoryErrorListener(this)) {
                    @Override
                    protected java.util.Map<String, String> getParams() {
                        java.util.Map<String, String> params = new java.util.HashMap<>();
                        params.put("tpass", ApiHelper.password);
                        return params;
                    }
                };

                com.android.volley.RequestQueue mRequestQueue = app.network.RequestQueueProvider.getRequestQueue(getContext());
                // Uses a 60 s initial timeout and one retry; with a backoff multiplier of 1.0,
                // Volley doubles the timeout for that retry.
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, 1, 1.0f));
                mRequestQueue.add(request);
            }else {
                Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * A static helper that reaches the fragment only through its parameter. year, month and day
     * seed the dialog, with the month zero-based; the chosen date is written into dateText as
     * year-MM-dd.
     */
    public static void showDatePicker(AadhaarPayHistoryFragment fragment, TextView dateText,int year,int month,int day) {
        fragment.datePicker = new DatePickerDialog(fragment.getContext(),new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // DatePickerDialog reports months from 0, so one is added before formatting.
                monthOfYear = monthOfYear + 1;

                String dates="";
                String months="";
                // Pads the day and the month to two digits. Day 5 at month index 2 gives
                // ...-03-05, and day 12 at month index 10 gives ...-11-12.
                if(dayOfMonth<10) {
                    dates="0"+dayOfMonth;
                }else{
                    dates=""+dayOfMonth;
                }
                if(monthOfYear<10) {

                    months="0"+monthOfYear;
                }else{
                    months=""+monthOfYear;
                }

                String actualDate = year+"-"+months+"-"+dates;
                dateText.setText(actualDate);

            }
        }, year, month, day);
        fragment.datePicker.show();

    }

    /**
     * Clears loadMode so that the reload skips the loader dialog, and shows the swipe spinner
     * explicitly; nothing in this method turns the spinner off. The current dates and viaFilter
     * are kept.
     */
    @Override
    public void onRefresh() {
        loadMode = "";
        refreshLayout.setRefreshing(true);
        loadHistory();
    }

}
