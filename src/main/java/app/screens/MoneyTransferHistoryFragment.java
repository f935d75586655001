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
import app.remit.core.model.BeneficiaryItem;
import com.dralatro.operamoney.R;

public class MoneyTransferHistoryFragment extends Fragment implements SwipeRefreshLayout.h_2 {

    public List<BeneficiaryItem> transactions;
    public RecyclerView recyclerView;
    public TransferListAdapter adapter;
    public String loadMode = "", toDate = "", fromDate = "", statusFilter = "all";
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorLayout;
    public LinearLayout listLayout;
    public ProgressDialog loaderDialog;

    public TextView successTotalText, failedTotalText, successCountText, failedCountText;
    public ProgressBar successProgress, failedProgress;
    public TextToSpeech textToSpeech;

    public FloatingActionButton fab;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public c.h.a.b.h.c_2 bottomSheetDialog;
    public ImageView closeImage;
    public TextView toDateText, fromDateText;
    public LinearLayout fromDateLayout;
    public LinearLayout toDateLayout;
    public DatePickerDialog datePicker;
    public RadioGroup radioGroup;
    public RadioButton allRadio, successRadio, failedRadio;
    public Button searchButton;


    public static void showDatePicker(MoneyTransferHistoryFragment fragment, TextView date, int year, int month, int day) {
        fragment.datePicker = new DatePickerDialog(fragment.m(), new TransferDateSetListener(fragment, date), year, month, day);
        fragment.datePicker.show();
    }

    public MoneyTransferHistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        if (h != null) {
            String mParam1 = h.getString(ARG_PARAM1);
            String mParam2 = h.getString(ARG_PARAM2);

        }
    }

    @Override
    public View M(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_money_transfer_history, container, false);

        loadMode = "first";

        textToSpeech = new TextToSpeech(m(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.forLanguageTag("hin"));
                }
            }
        });

        errorLayout = (RelativeLayout) view.findViewById(R.id.lay_error_view);
        listLayout = (LinearLayout) view.findViewById(R.id.lay_dmt_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_money_transfer);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        fab = (FloatingActionButton) view.findViewById(R.id.btn_fab);
        successTotalText = view.findViewById(R.id.txt_total_success);
        failedTotalText = view.findViewById(R.id.txt_total_failed);
        successCountText = view.findViewById(R.id.txt_total_success_transcation);
        failedCountText = view.findViewById(R.id.txt_total_fail_transcarion);
        successProgress = view.findViewById(R.id.pb_success);
        failedProgress = view.findViewById(R.id.pb_failed);

        transactions = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(m()));
        adapter = new TransferListAdapter(m(), transactions, textToSpeech);
        recyclerView.setAdapter(adapter);

        loadHistory();


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar calendar = Calendar.getInstance();
                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);


                bottomSheetView = q().inflate(R.layout.bottomsheetdialog_layout, null);
                bottomSheetDialog = new c.h.a.b.h.c_2(m());
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.setCancelable(false);
                bottomSheetBehavior = BottomSheetBehavior.H((View) bottomSheetView.getParent());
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

                if (!toDate.equalsIgnoreCase("")) {
                    fromDateText.setText(toDate);
                }
                if (!fromDate.equalsIgnoreCase("")) {
                    toDateText.setText(fromDate);
                }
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

                fromDateLayout.setOnClickListener(new TransferFromDateClickListener(MoneyTransferHistoryFragment.this, year, month, day));
                toDateLayout.setOnClickListener(new TransferToDateClickListener(MoneyTransferHistoryFragment.this, year, month, day));


                searchButton.setOnClickListener(new SubmitThirdPairListener(MoneyTransferHistoryFragment.this));

                bottomSheetBehavior.L(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();
            }

        });

        return view;
    }

    public void loadHistory() {
        transactions.clear();
        // tell the adapter the list was emptied
        adapter.a.b();
        if (ApiHelper.isOnline(h())) {
            if (loadMode.equalsIgnoreCase("first")) {
                loaderDialog = ProgressDialog.show(m(), null, null, true);
                loaderDialog.setContentView(R.layout.custom_loader);
                c.b.a.a.a_2.z(0, loaderDialog.getWindow());
                ImageView gifImageView = (ImageView) loaderDialog.findViewById(R.id.gif_img_custom_loader);
                c.b.a.a.a_2.A(R.drawable.asclate_mini, c.d.a.b_2.c(m()).g(this), gifImageView);
            }


            Log.d("lsdjksdf", "https://service.example/api/moneyhistoryapi.aspx?memberid=" + ApiHelper.memberId + "&todate=" + toDate + "&fromdate=" + fromDate + "&type=" + statusFilter);

            String url2 = "https://service.example/api/moneyhistoryapi.aspx?memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password + "&todate=" + toDate + "&fromdate=" + fromDate + "&type=" + statusFilter;
            c.b.b.o request = new c.b.b.w.k_2(0, url2, new TransactionStatsListener(MoneyTransferHistoryFragment.this), new ProgressErrorListenerAlt(MoneyTransferHistoryFragment.this));

            c.b.b.p requestQueue = c.a.a.d_2.h(m());
            // 60 s timeout, one retry
            request.m = new c.b.b.f_2(60000, 1, 1.0f);
            requestQueue.a(request);
        } else {
            Toast.makeText(m(), C(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void z() {
        loadMode = "";
        swipeRefresh.setRefreshing(true);
        loadHistory();
    }


    @Override
    public void K(Context context) {
        super.K(context);

    }


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    @Override
    public void N() {
        E = true;
    }


    @Override
    public void P() {
        E = true;
    }


    @Override
    public void S() {
        E = true;
    }




    @Override
    public void U() {
        E = true;
    }

    @Override
    public void W() {
        E = true;
    }

    @Override
    public void X() {
        E = true;
        textToSpeech.stop();
    }
}
