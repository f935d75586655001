/*
 * Shows a DTH transaction history list fetched with a Volley GET request, and lets the user narrow
 * it by date range and status through a bottom sheet. onCreateView wires the views and adapter,
 * then calls loadHistory. loadHistory empties the shared transactions list and sends the request;
 * response and error handling go to listener classes that are handed this fragment. The filter
 * strings toDate, fromDate and statusType live on the fragment, so they outlast each bottom sheet,
 * are shown again when it reopens, and go into every request. The first load and pull-to-refresh
 * both run through loadHistory, and loadMode decides which progress indicator appears.
 */
package app.screens;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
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

import app.remit.ui.DthHistoryAdapter;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import com.dralatro.operamoney.R;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout can call onRefresh on this fragment
 * directly, as registered in onCreateView.
 */
public class DthHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The same list object is handed to the adapter, and loadHistory clears it in place with
     * clear() rather than assigning a new list, followed by notifyDataSetChanged.
     */
    public List<BeneficiaryItem> transactions;
    public RecyclerView recyclerView;
    public DthHistoryAdapter adapter;
    /**
     * loadMode is "first" only for the load started from onCreateView, and onRefresh sets it to
     * "". The two dates start empty and statusType starts at "all". All three filter values are
     * inserted as they are into the request URL.
     */
    public String loadMode = "", toDate = "", fromDate = "", statusType = "all";
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorLayout;
    public LinearLayout listLayout;
    /**
     * Assigned in loadHistory only when loadMode is "first".
     */
    public ProgressDialog loaderDialog;

    public TextView successTotalText, failedTotalText, successCountText, failedCountText;
    public ProgressBar successProgress, failedProgress;

    public FloatingActionButton fab;
    /**
     * The bottom-sheet fields from here down are reassigned on every FAB tap, so they always refer
     * to the most recently built sheet.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
    public ImageView closeImage;
    public TextView toDateText, fromDateText;
    public LinearLayout fromDateLayout;
    public LinearLayout toDateLayout;
    public DatePickerDialog datePicker;
    public RadioGroup radioGroup;
    public RadioButton allRadio, successRadio, pendingRadio, failedRadio;
    public Button searchButton;


    /**
     * Opens a date picker at the given year, month and day, where month is zero-based as
     * DatePickerDialog expects, and stores it in the fragment's datePicker field.
     * DthDateSetListener receives both this fragment and the TextView the picked date belongs to.
     */
    public static void showDatePicker(DthHistoryFragment fragment, TextView date, int year, int month, int day) {
        fragment.datePicker = new DatePickerDialog(fragment.getContext(), new DthDateSetListener(fragment, date), year, month, day);
        fragment.datePicker.show();
    }



    public DthHistoryFragment() {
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
        View view = inflater.inflate(R.layout.fragment_history_dth, container, false);

        // Set before loadHistory runs below, so the first load opens the full-screen loader
        // dialog.
        loadMode = "first";
        errorLayout = (RelativeLayout) view.findViewById(R.id.lay_error_view);
        listLayout = (LinearLayout) view.findViewById(R.id.lay_dth_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_dth);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        fab = (FloatingActionButton) view.findViewById(R.id.btn_fab_dth);
        successTotalText = view.findViewById(R.id.txt_total_success);
        failedTotalText = view.findViewById(R.id.txt_total_failed);
        successCountText = view.findViewById(R.id.txt_total_success_transcation);
        failedCountText = view.findViewById(R.id.txt_total_fail_transcarion);
        successProgress = view.findViewById(R.id.pb_success);
        failedProgress = view.findViewById(R.id.pb_failed);

        // The list must exist before the adapter is built from it and before loadHistory clears
        // it.
        transactions = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DthHistoryAdapter(getContext(), transactions);
        recyclerView.setAdapter(adapter);

        // Called only after setAdapter, because loadHistory calls adapter.notifyDataSetChanged
        // straight away.
        loadHistory();


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker start date is read at tap time. Calendar.MONTH is zero-based (January
                // is 0), matching what DatePickerDialog expects, so month is passed on unchanged.
                final Calendar calendar = Calendar.getInstance();
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);


                // A fresh sheet and dialog are inflated on every tap; only the filter strings kept
                // on the fragment carry over between sheets.
                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_dth_recharge_layout, null);
                bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getContext());
                bottomSheetDialog.setContentView(bottomSheetView);
                // Not cancelable, so back presses and outside touches do not dismiss the sheet;
                // closing depends on the listeners wired below.
                bottomSheetDialog.setCancelable(false);
                // getParent is non-null only after setContentView has placed the view inside the
                // dialog's container, and that container carries the BottomSheetBehavior. This
                // line must therefore stay after setContentView.
                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
                closeImage = bottomSheetView.findViewById(R.id.img_close);
                fromDateText = bottomSheetView.findViewById(R.id.txt_dof);
                toDateText = bottomSheetView.findViewById(R.id.txt_dot);
                fromDateLayout = bottomSheetView.findViewById(R.id.lay_from_date);

                toDateLayout = bottomSheetView.findViewById(R.id.lay_to_date);
                allRadio = bottomSheetView.findViewById(R.id.rb_all);
                radioGroup = bottomSheetView.findViewById(R.id.rdGroup);
                successRadio = bottomSheetView.findViewById(R.id.rb_success);
                pendingRadio = bottomSheetView.findViewById(R.id.rb_pending);
                failedRadio = bottomSheetView.findViewById(R.id.rb_failed);
                searchButton = bottomSheetView.findViewById(R.id.btn_search);

                // An empty string means no date has been chosen yet, so the layout's default text
                // is left in place.
                if (!toDate.equalsIgnoreCase("")) {
                    toDateText.setText(toDate);
                }
                if (!fromDate.equalsIgnoreCase("")) {
                    fromDateText.setText(fromDate);
                }
                // Only "all", "success", "pending" and "fail" are matched. For example, statusType
                // "fail" checks failedRadio, while any other non-empty value checks none of them
                // here.
                if (!statusType.equalsIgnoreCase("")) {
                    if (statusType.equalsIgnoreCase("all")) {
                        allRadio.setChecked(true);
                    } else if (statusType.equalsIgnoreCase("success")) {
                        successRadio.setChecked(true);
                    } else if (statusType.equalsIgnoreCase("pending")) {
                        pendingRadio.setChecked(true);
                    } else if (statusType.equalsIgnoreCase("fail")) {
                        failedRadio.setChecked(true);
                    }
                }

                closeImage.setOnClickListener(new DthCloseSheetListener(DthHistoryFragment.this));

                radioGroup.setOnCheckedChangeListener(new DthStatusChangeListener(DthHistoryFragment.this));

                // Both date listeners get today's year, month and day from above, so each picker
                // opens on the current date rather than on a previously chosen one.
                fromDateLayout.setOnClickListener(new DthFromDateClickListener(DthHistoryFragment.this, year, month, day));
                toDateLayout.setOnClickListener(new DthToDateClickListener(DthHistoryFragment.this, year, month, day));


                searchButton.setOnClickListener(new DthSearchClickListener(DthHistoryFragment.this));

                // Expanding before show makes the sheet open at full height instead of its
                // collapsed peek height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        // Clearing loadMode keeps loadHistory from opening the loader dialog, so the swipe spinner
        // set next is the only progress indicator.
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }


    public void loadHistory() {
        // The list is cleared before the online check, so it is emptied even when offline and no
        // request goes out.
        transactions.clear();
        // tell the adapter the list was emptied
        adapter.notifyDataSetChanged();
        if (ApiHelper.isOnline(getActivity())) {
            if (loadMode.equalsIgnoreCase("first")) {
                // The indeterminate ProgressDialog's default content is replaced with the
                // custom_loader layout. Its window background is made transparent so only that
                // layout shows, and Glide loads the animated drawable into the layout's image
                // view.
                loaderDialog = ProgressDialog.show(getContext(), null, null, true);
                loaderDialog.setContentView(R.layout.custom_loader);
                app.util.AppUtils.setWindowBackground(Color.TRANSPARENT, loaderDialog.getWindow());
                ImageView gifImageView = (ImageView) loaderDialog.findViewById(R.id.gif_img_custom_loader);
                app.util.AppUtils.loadImage(R.drawable.asclate_mini, com.bumptech.glide.Glide.with(this), gifImageView);
            }

            // Query parameters are concatenated in the order Memberid, tpass, type, fromdate,
            // todate. Empty dates are sent as empty values; with no filter chosen, the URL ends in
            // &type=all&fromdate=&todate=.
            String url = "https://service.example/api/dthhistoryapi.aspx?Memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password + "&type=" + statusType + "&fromdate=" + fromDate + "&todate=" + toDate;



            // The success and error callbacks are separate listener classes, each given this
            // fragment.
            com.android.volley.Request request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url, new DthHistoryResponseListener(DthHistoryFragment.this), new DthHistoryErrorListener(DthHistoryFragment.this));

            com.android.volley.RequestQueue requestQueue = app.network.RequestQueueProvider.getRequestQueue(getContext());
            // 60 s timeout, one retry
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, 1, 1.0f));
            // The retry policy must be set before add, which hands the request to the queue.
            requestQueue.add(request);
        } else {
            // Offline path: a short toast only. No request is queued and the list stays empty from
            // the clear above.
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Bundle keys that onCreate reads from the fragment arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
