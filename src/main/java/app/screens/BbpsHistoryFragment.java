/*
 * Displays a history list that can be narrowed to a date range. onCreateView sets up the list,
 * adapter and pull-to-refresh, starts one load, and makes the filter button open a bottom sheet
 * with two date pickers. loadHistory empties the list and queues a Volley GET whose URL carries
 * the member id, tpass and both dates. The response and error listeners are separate classes that
 * are handed this fragment. loadMode, fromDate and toDate are fields shared by the sheet,
 * onRefresh and loadHistory, and are read at the moment the URL is built.
 */
package app.screens;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.remit.ui.BbpsHistoryAdapter;
import app.pid.BeneficiaryItem;
import app.operamoney.auth.ApiHelper;
import app.util.AppUtils;

/**
 * Acts as its own refresh listener, so a pull-down gesture goes through the same loadHistory as
 * the first load and the search.
 */
public class BbpsHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout errorView;
    public LinearLayout listLayout,fromDateLayout,toDateLayout;
    /**
     * The adapter holds this same list object, so loadHistory clears it in place rather than
     * replacing it.
     */
    public List<BeneficiaryItem> historyList;
    public BbpsHistoryAdapter historyAdapter;
    public FloatingActionButton filterFab;
    public TextView fromDateText,toDateText,totalSuccessText,totalTransactionText;
    public ProgressBar successProgress;
    public ProgressDialog progressDialog;
    public BottomSheetBehavior sheetBehavior;
    public View sheetView;
    public com.google.android.material.bottomsheet.BottomSheetDialog sheetDialog;
    public ImageView closeIcon;
    public Button searchButton;
    public DatePickerDialog datePicker;

    /**
     * "first" adds the loader dialog to the next load; "search" and the empty string set by
     * onRefresh do not. The comparison ignores case.
     */
    public String loadMode = "";
    /**
     * Year-MM-dd strings written on search; both are empty for the first load and for any refresh
     * before a search.
     */
    public String fromDate = "",toDate = "";




    public BbpsHistoryFragment() {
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
        View view = inflater.inflate(R.layout.fragment_history_bb, container, false);

        // The initial load is the only one that shows the blocking loader.
        loadMode = "first";

        errorView = (RelativeLayout) view.findViewById(R.id.lay_error_view);
        listLayout = (LinearLayout) view.findViewById(R.id.lay_dmt_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_bbps);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        filterFab = (FloatingActionButton) view.findViewById(R.id.btn_fab_bbps);
        totalSuccessText = (TextView) view.findViewById(R.id.txt_total_success);
        totalTransactionText = (TextView) view.findViewById(R.id.txt_total_success_transcation);
        successProgress = (ProgressBar) view.findViewById(R.id.pb_success);
        ProgressBar failedProgress = (ProgressBar) view.findViewById(R.id.pb_failed);
        historyList = new ArrayList<>();

        refreshLayout.setOnRefreshListener(BbpsHistoryFragment.this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built with the list that loadHistory later clears and that the listeners
        // receive through this fragment.
        historyAdapter = new BbpsHistoryAdapter(getContext(),historyList);
        recyclerView.setAdapter(historyAdapter);

        // The first request goes out before the filter button is wired, with empty dates.
        loadHistory();

        filterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Today's date, read on each tap, seeds both pickers; the month stays zero-based,
                // as Calendar gives it.
                int mDay,mMonth,mYear;
                final Calendar mCalendar = Calendar.getInstance();
                mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                mMonth = mCalendar.get(Calendar.MONTH);
                mYear = mCalendar.get(Calendar.YEAR);

                // Every tap builds a new sheet, so the view fields always refer to the sheet that
                // is open now.
                sheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_bbps_history_layout, null);
                sheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getContext());
                sheetDialog.setContentView(sheetView);
                // Not cancelable: back presses and outside taps leave it open, and only the close
                // icon or search closes it.
                sheetDialog.setCancelable(false);
                sheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());

                closeIcon = sheetView.findViewById(R.id.img_close);
                fromDateText = sheetView.findViewById(R.id.txt_dof);
                toDateText = sheetView.findViewById(R.id.txt_dot);
                fromDateLayout = sheetView.findViewById(R.id.lay_from_date);
                toDateLayout = sheetView.findViewById(R.id.lay_to_date);
                searchButton = sheetView.findViewById(R.id.btn_search);

                // Refills the sheet with the dates of the last search; empty values keep the
                // layout's own text.
                if (!fromDate.equalsIgnoreCase("")){
                    fromDateText.setText(fromDate);
                }
                if (!toDate.equalsIgnoreCase("")){
                    toDateText.setText(toDate);
                }

                closeIcon.setOnClickListener(v1 -> sheetDialog.dismiss());
                // Both rows open the same helper, which only changes the text view it is given.
                fromDateLayout.setOnClickListener(v12 -> {
                    showDatePicker(BbpsHistoryFragment.this,fromDateText,mYear,mMonth,mDay);

                });

                toDateLayout.setOnClickListener(v13 -> {
                    showDatePicker(BbpsHistoryFragment.this,toDateText,mYear,mMonth,mDay);

                });

                // Stores the dates as displayed, switches to search mode so no loader dialog
                // appears, reloads, then closes the sheet.
                searchButton.setOnClickListener(v14 -> {
                    fromDate = fromDateText.getText().toString();
                    toDate = toDateText.getText().toString();
                    loadMode = "search";
                    loadHistory();
                    sheetDialog.dismiss();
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

    /**
     * Empties the list and tells the adapter before checking connectivity, so old rows disappear
     * even when the device is offline and only a toast follows.
     */
    public void loadHistory(){
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())){

            // Only the first load shows the blocking loader; its image is drawn by Glide, tied to
            // this fragment's lifecycle.
            if (loadMode.equalsIgnoreCase("first")){
                progressDialog = ProgressDialog.show(getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                AppUtils.setWindowBackground(Color.TRANSPARENT, progressDialog.getWindow());
                ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadInto(R.drawable.asclate_mini, com.bumptech.glide.Glide.with(BbpsHistoryFragment.this), imageView);
            }

            // A GET with every value in the query string, tpass included, appended without
            // encoding, in the order memberid, tpass, todate, fromdate; a first load ends the URL
            // with &todate=&fromdate=.
            com.android.volley.Request request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, AppUtils.startBuilder("https://api.payments.example/api/bbpsapihistory.aspx?memberid=").append(ApiHelper.memberId).append("&tpass=").append(ApiHelper.password).append("&todate=").append(toDate).append("&fromdate=").append(fromDate).toString(),
                    new BbpsHistoryResponseListener(this), new BbpsHistoryErrorListener(this));

            com.android.volley.RequestQueue mRequestQueue = app.network.RequestQueueProvider.getRequestQueue(getContext());
            // Uses a 60 s initial timeout and a single retry, whose timeout Volley doubles because
            // the multiplier is 1.0.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, 1, 1.0f));
            mRequestQueue.add(request);
        }else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The static helper stores the new dialog in the fragment's datePicker field and shows it; the
     * picked date goes into dateText as year-MM-dd.
     */
    public static void showDatePicker(BbpsHistoryFragment fragment, TextView dateText, int year, int month, int day) {
        fragment.datePicker = new DatePickerDialog(fragment.getContext(),new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // Picker months start at 0, so one is added before formatting.
                monthOfYear = monthOfYear + 1;

                String dates="";
                String months="";
                // Two-digit padding: day 9 at month index 8 becomes ...-09-09, and day 25 at month
                // index 11 becomes ...-12-25.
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


    @Override
    public void onRefresh() {
        // Drops the loader dialog for this reload and shows the swipe spinner instead; nothing
        // here stops the spinner. The last searched dates are sent again.
        loadMode = "";
        refreshLayout.setRefreshing(true);
        loadHistory();
    }

}
