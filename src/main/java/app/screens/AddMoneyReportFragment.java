/*
 * Shows a date-filtered list of add-money transactions fetched from a remote report endpoint,
 * refreshed by pull-to-refresh or by picking both dates. onCreateView wires the views, creates the
 * list and its adapter, sets initialLoad to "first" and calls loadReport once with empty dates.
 * Later loads go through refreshReport, which clears the list, copies the two date texts into
 * fromDate and toDate and then calls loadReport. The Volley listener in loadReport appends parsed
 * rows to the shared items list and switches between the list and the error view. Picked dates are
 * written into the date views, and their text watchers start a refresh once both are non-empty.
 */
package app.screens;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dralatro.operamoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.remit.ui.AddMoneyAdapter;
import app.util.AppUtils;
import app.pid.BeneficiaryItem;
import app.operamoney.auth.ApiHelper;

public class AddMoneyReportFragment extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so appending here and calling notifyDataSetChanged
     * is what updates the screen. loadReport only appends, so it relies on refreshReport clearing
     * the list first; without that clear a reload would repeat every row.
     */
    public List<BeneficiaryItem> items;
    public AddMoneyAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorView;
    public ProgressDialog progressDialog;

    public TextView fromDateView, toDateView, recordCountView;
    public LinearLayout fromDateLayout, toDateLayout;
    /**
     * Sent unencoded as the fromdate and todate query parameters. Both are empty on the first
     * load, so that request carries empty date values; afterwards they hold the yyyy-MM-dd text
     * written by the date picker.
     */
    public String fromDate = "", toDate = "";
    /**
     * "first" makes loadReport show the blocking loader dialog. onRefresh resets it to "", so
     * swipe refreshes rely on the swipe spinner alone. The text watchers do not touch it, so
     * date-triggered refreshes before any swipe still show the dialog.
     */
    public String initialLoad = "";

    public DatePickerDialog datePickerDialog;

    public AddMoneyReportFragment() {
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

    /**
     * Does nothing but show the offline toast when there is no connection. Otherwise it builds a
     * query URL but sends it as a POST, with Tpass in the form body, and fills the list from the
     * response asynchronously.
     */
    public void loadReport() {
        if (ApiHelper.isOnline(getActivity())) {
            if(initialLoad.equalsIgnoreCase("first")) {
                // The dialog is indeterminate and not cancelable, so it stays up until one of the
                // dismiss calls in the listeners below runs.
                progressDialog = ProgressDialog.show(getContext(), null,
                        null, true);
                progressDialog.setContentView(R.layout.custom_loader);

                AppUtils.setWindowBackground(Color.TRANSPARENT, progressDialog.getWindow());

                ImageView loaderImage = (ImageView) progressDialog.
                        findViewById(R.id.gif_img_custom_loader);
                AppUtils.loadImage(R.drawable.asclate_mini,
                        com.bumptech.glide.Glide.with(this), loaderImage);
            }

            // The mobile number comes from ApiHelper, and the dates come from the fields set by
            // refreshReport or the text watchers, so those fields must be set before this call.
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://service.example/api/addmoneyreport.aspx?MobileNo=");
            urlBuilder.append(ApiHelper.mobileNumber);
            urlBuilder.append("&fromdate=");
            urlBuilder.append(this.fromDate);
            urlBuilder.append("&todate=");
            urlBuilder.append(this.toDate);

            String addMoneyReportUrl = urlBuilder.toString();

            com.android.volley.Request jsObjRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, addMoneyReportUrl,
                    new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String result) {

                    // The swipe spinner is stopped before parsing so it ends whether the body
                    // parses, is empty or fails.
                    swipeRefresh.setRefreshing(false);

                    try {
                        // Parsing json object response
                        // response will be a json object
                        JSONObject response = new JSONObject(result);
                        String status = response.getString("Status");
                        JSONArray history = response.getJSONArray("History");

                        // An empty History array hides the list, shows the error view and blanks
                        // the record count. The previous rows were already cleared by
                        // refreshReport.
                        if (history.length() != 0) {

                            errorView.setVisibility(View.GONE);
                            swipeRefresh.setVisibility(View.VISIBLE);

                            // The count is the raw array length, so rows skipped by the inner
                            // catch are still counted.
                            recordCountView.setText("( Record's : " + history.length() + " )");

                            for (int i = 0; i < history.length(); i++) {
                                // Each row has its own catch, so a row missing Amount, Txn_id,
                                // Narration or Date is dropped while the others are still added.
                                try {
                                    JSONObject addMoneyReportObj = history.getJSONObject(i);

                                    BeneficiaryItem addMoneyItem = new BeneficiaryItem();
                                    addMoneyItem.amount = addMoneyReportObj.getString("Amount");
                                    addMoneyItem.txnId = addMoneyReportObj.getString("Txn_id");
                                    addMoneyItem.narration = addMoneyReportObj.getString("Narration");
                                    addMoneyItem.date = addMoneyReportObj.getString("Date");

                                    items.add(addMoneyItem);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }

                            // A single notify after all appends redraws the whole list once
                            // instead of once per row.
                            adapter.notifyDataSetChanged();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            swipeRefresh.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);

                            recordCountView.setText("");
                        }

                    } catch (JSONException e) {
                        // Reached when the body is not a JSON object or lacks Status or History.
                        // The list stays as refreshReport left it.
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        swipeRefresh.setRefreshing(false);
                        Toast.makeText(getContext(), "Get_add_money_report_History", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Do something when error occurred
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(getContext(), "**Get_add_money_report_History**", Toast.LENGTH_SHORT).show();
                }
            }) {
                // For a POST StringRequest, Volley form-encodes this map as the request body.
                // Tpass therefore travels in the body rather than in the URL.
                @Override
                protected java.util.Map<String, String> getParams() {
                    java.util.Map<String, String> params = new java.util.HashMap<>();
                    params.put("Tpass", ApiHelper.password);
                    return params;
                }
            };


            com.android.volley.RequestQueue requestQueue = app.network.RequestQueueProvider.getRequestQueue(this.getContext());
            // With DefaultRetryPolicy, a backoff multiplier of 1.0 grows the timeout by its own
            // value on each retry. The first attempt waits 60,000 ms and the single retry waits
            // 120,000 ms.
            int MY_SOCKET_TIMEOUT_MS = 60 * 1000;

            jsObjRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                    1,
                    1.0F));

            requestQueue.add(jsObjRequest);
        }
        else {
            Toast.makeText(getContext(),
                    getString( R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called by onRefresh and by the date text watchers. When offline, it turns off the spinner
     * that onRefresh switched on, so the spinner does not keep running.
     */
    public void refreshReport() {

        if (ApiHelper.isOnline(getActivity())) {

            // Clearing and notifying before the request removes the old rows right away while the
            // new request is still in flight.
            items.clear();

            adapter.notifyDataSetChanged();

            // The dates are read back from the views, so a swipe refresh reuses whatever dates are
            // currently shown, or empty ones if none were picked.
            this.fromDate = this.fromDateView.getText().toString().trim();
            this.toDate = this.toDateView.getText().toString().trim();

            loadReport();
        }
        else {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getContext(),
                    getString( R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_money_report, container, false);


        initialLoad = "first";

        this.fromDateView = view.findViewById(R.id.txt_dof_add_money_report);
        this.toDateView = view.findViewById(R.id.txt_dot_add_money_report);
        this.recordCountView = view.findViewById(R.id.txt_record_add_money_report);
        this.fromDateLayout = view.findViewById(R.id.lay_from_date_add_money_report);
        this.toDateLayout = view.findViewById(R.id.lay_to_date_add_money_report);
        this.recyclerView = view.findViewById(R.id.recyclerView_add_money_report);
        this.swipeRefresh = view.findViewById(R.id.swipeRefreshLayout_add_money_report);

        this.errorView = view.findViewById(R.id.lay_error_view_add_money_report);

        this.swipeRefresh.setOnRefreshListener(this);
        this.swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // The list shares one LinearLayoutManager and adapter for the fragment's lifetime.
        // Responses change only the contents of items.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.items =  new ArrayList<>();
        this.adapter = new AddMoneyAdapter(getContext(), items);
        this.recyclerView.setAdapter(adapter);

        // The first load runs before the text watchers are attached, so building the view does not
        // set off an extra refresh.
        if (ApiHelper.isOnline(getActivity())) {
            loadReport();
        }
        else {
            Toast.makeText(getContext(),
                    getString( R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Fires on every text change, including the setText from the date picker. Once both dates
        // are non-empty, each later change to either view starts a full refresh. The watcher on
        // fromDateView below does the same.
        this.toDateView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fromDate = fromDateView.getText().toString().trim();
                toDate = toDateView.getText().toString().trim();

                if(!toDate.equalsIgnoreCase("") && !fromDate.equalsIgnoreCase("")){
                    refreshReport();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.fromDateView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fromDate = fromDateView.getText().toString().trim();
                toDate = toDateView.getText().toString().trim();

                if(!fromDate.equalsIgnoreCase("")  && !toDate.equalsIgnoreCase("")){
                    refreshReport();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.fromDateLayout.setOnClickListener(this);
        this.toDateLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // The picker always opens at today's date, not at the date already shown in the view.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog

        switch (view.getId()) {

            case R.id.lay_from_date_add_money_report:

                showDatePicker(this.fromDateView, mYear, mMonth, mDay);

                break;

            case R.id.lay_to_date_add_money_report:

                showDatePicker(this.toDateView, mYear, mMonth, mDay);

                break;

        }
    }

    /**
     * The listener writes into the dateView that was passed in, so one method serves both date
     * fields. The picker's month is zero-based, hence the +1. Parsing and reformatting with
     * yyyy-MM-dd zero-pads the values, so month index 2 and day 7 become "-3-7" and then "-03-07".
     */
    public final void showDatePicker(TextView dateView, int year, int month, int day) {
        // date picker dialog

        datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String givenDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd", Locale.US);
                        try {
                            Date mDate = dateFormat.parse(givenDate);
                            String givenDate2 = dateFormat.format(mDate);

                            // Setting the text fires that view's text watcher, which is what
                            // starts the refresh.
                            dateView.setText(givenDate2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Clearing initialLoad stops later loads from opening the loader dialog, because the swipe
     * spinner already shows progress.
     */
    @Override
    public void onRefresh() {
        initialLoad = "";
        swipeRefresh.setRefreshing(true);

        refreshReport();
    }
}
