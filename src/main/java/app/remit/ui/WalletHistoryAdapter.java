/*
 * Lists members' wallet summaries in a RecyclerView and, when a row's more button is tapped, opens
 * a dialog with that member's wallet transactions. The tap stores the member id and balance from
 * parallel arrays built during binding, looks up the dialog's views into adapter fields, and
 * creates a fresh transaction list and TransactionAdapter. fetchWalletHistory then loads
 * transactions over Volley into that list. The dialog's close, filter and date listeners receive
 * this adapter and its public fields, so a tap must set those fields before any of them run.
 */
package app.remit.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dralatro.operamoney.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<BeneficiaryItem> items;

    /**
     * This activity is used for the date picker, the layout manager, the online check, toasts and
     * the request queue.
     */
    public Activity activity;

    /**
     * These are the views and list of the currently open dialog; each tap on a more button
     * replaces them all.
     */
    public RecyclerView recyclerView;
    public TransactionAdapter transactionAdapter;
    public List<BeneficiaryItem> transactions;

    public TextView fromDateText, toDateText;
    public TextView balanceText;
    public ImageView closeButton;
    public LinearLayout fromDateLayout, toDateLayout;
    public ImageView filterButton;
    public DatePickerDialog datePickerDialog;
    public RelativeLayout errorLayout;
    public ProgressBar progressBar;
    public AlertDialog dialog;

    /**
     * Parallel arrays of member id and current wallet, indexed like items and rebuilt on each
     * bind.
     */
    public String[] memberIds,balances;
    /**
     * These hold the member and balance of the last tapped row. memberId goes into the request
     * query, and balanceAmount is shown in the dialog's balance text.
     */
    public String memberId = "", balanceAmount = "";

    /**
     * Sent as the type query parameter; a tap resets it to "all" before the first fetch.
     */
    public String filterType = "";

    public WalletHistoryAdapter(Context context, List<BeneficiaryItem> items, Activity activity, Fragment fragment){
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    public class WalletViewHolder extends RecyclerView.ViewHolder {

        public List<BeneficiaryItem> items;

        public RelativeLayout container;

        public TextView currentWalletText,memberIdText,memberNameText,creditText,debitText,moreButton;

        public WalletViewHolder(View view, Context context, List<BeneficiaryItem> items){
            super(view);
            this.items = items;
            container = view.findViewById(R.id.lay_distributer_member_wallet_trans_ad);
            currentWalletText = view.findViewById(R.id.txt_current_wallet_dist_member_wallet_trans_ad);
            memberIdText = view.findViewById(R.id.txt_member_id_dist_member_wallet_trans_ad);
            memberNameText = view.findViewById(R.id.txt_member_name_dist_member_wallet_trans_ad);
            creditText = view.findViewById(R.id.txt_credit_dist_member_wallet_trans_ad);
            debitText = view.findViewById(R.id.txt_debit_dist_member_wallet_trans_ad);
            moreButton = view.findViewById(R.id.txt_more_wallet_details_ad);

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row's id and balance come from arrays built in onBindViewHolder,
                    // indexed by the holder's current adapter position.
                    final int position = getAdapterPosition();
                    memberId = memberIds[position];
                    balanceAmount = balances[position];
                    final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_member_wallet_trans_, null);

                    closeButton = dialogView.findViewById(R.id.img_close_dialog_ad);
                    balanceText = dialogView.findViewById(R.id.balance_mwt_dialog_ad);
                    filterButton = dialogView.findViewById(R.id.img_filter_mwt_dialog_ad);
                    fromDateText = dialogView.findViewById(R.id.txt_dof_mwt_dialog_ad);
                    toDateText = dialogView.findViewById(R.id.txt_dot_mwt_dialog_ad);
                    fromDateLayout = dialogView.findViewById(R.id.lay_from_date_mwt_dialog_ad);
                    toDateLayout = dialogView.findViewById(R.id.lay_to_date_mwt_dialog_ad);
                    progressBar = dialogView.findViewById(R.id.progress_bar_mwt_ad);
                    recyclerView = dialogView.findViewById(R.id.recyclerView_mwt_dialog_ad);
                    errorLayout = dialogView.findViewById(R.id.lay_error_view_mwt_dialog_ad);

                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    recyclerView.setLayoutManager(layoutManager);
                    // Each tap creates a new list and adapter, so a dialog opened for another
                    // member starts empty instead of showing earlier transactions.
                    transactions = new ArrayList<>();
                    transactionAdapter = new TransactionAdapter(context, (ArrayList<BeneficiaryItem>) transactions);
                    recyclerView.setAdapter(transactionAdapter);

                    filterType = "all";
                    // When offline, the dialog still opens, but the list stays empty and only a
                    // toast appears.
                    if ((ApiHelper.isOnline(activity))) {
                        fetchWalletHistory();
                    } else {
                        AppUtils.showToast(activity,R.string.offline_text, activity,Toast.LENGTH_SHORT);
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    // The dialog is built and shown before the close, filter and date listeners
                    // are attached, and each of those listeners takes this adapter.
                    dialog = AppUtils.createDialog(alertDialog,dialogView,false);
                    dialog.show();

                    closeButton.setOnClickListener(new CloseDialogClickListener(WalletHistoryAdapter.this));

                    // Today's date seeds both date pickers. Calendar.MONTH is zero-based, as
                    // DatePickerDialog expects, so no conversion is needed here.
                    Calendar calendar = Calendar.getInstance();
                    final int day = calendar.get(Calendar.DAY_OF_MONTH);
                    final int month = calendar.get(Calendar.MONTH);
                    final int year = calendar.get(Calendar.YEAR);

                    //Filter
                    filterButton.setOnClickListener(new FilterClickListener(WalletHistoryAdapter.this));

                    //From Date
                    fromDateLayout.setOnClickListener(new FromDateClickListener(WalletHistoryAdapter.this, year, month, day));

                    //To Date
                    toDateLayout.setOnClickListener(new ToDateClickListener(WalletHistoryAdapter.this, year, month, day));
                }
            });
        }
    }

    // Opens a date picker that writes the chosen date into the given text view
    public static void showDatePicker(WalletHistoryAdapter adapter, final TextView view, int year, int month, int day) {
        // The picker is kept in the adapter's datePickerDialog field, replacing any earlier one.
        // The month is zero-based, and DateSetListener formats the result with the month plus one.
        adapter.datePickerDialog = new DatePickerDialog(adapter.activity,
                new DateSetListener(adapter, view), year, month, day);
        adapter.datePickerDialog.show();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.distributer_member_wallet_trans_list_single_item, null);
        WalletViewHolder viewHolder = new WalletViewHolder(view, context, items);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final WalletViewHolder holder = (WalletViewHolder)viewHolder;
        final BeneficiaryItem item = items.get(i);
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        holder.container.startAnimation(animation);

        //Current Wallet
        if (!item.currentWallet.equalsIgnoreCase("")){
            // The wallet value is passed to appendTwoAndSetText with a rupee-sign prefix and a
            // "/-" suffix. Like every field below, an empty value shows the literal text Null
            // instead, and a null field would make equalsIgnoreCase throw.
            AppUtils.appendTwoAndSetText(AppUtils.builder("\u20B9 "), item.currentWallet, "/-",holder.currentWalletText);
        }else {
            holder.currentWalletText.setText("Null");
        }

        //Member ID
        if (!item.memberId.equalsIgnoreCase("")){
            holder.memberIdText.setText(item.memberId);
        }else {
            holder.memberIdText.setText("Null");
        }

        //Member Name
        if (!item.memberName.equalsIgnoreCase("")){
            holder.memberNameText.setText(item.memberName);
        }else {
            holder.memberNameText.setText("Null");
        }

        //Credit Amount
        if (!item.creditAmount.equalsIgnoreCase("")){
            // The colour is set in both branches, so a recycled holder always gets green for
            // credit and red for debit; the sign prefix marks the direction.
            AppUtils.setTextColorRes(context, R.color.green_Color, holder.creditText);
            AppUtils.appendAndSetText(AppUtils.builder(" + "), item.creditAmount, holder.creditText);
        }else {
            AppUtils.setTextColorRes(context, R.color.green_Color, holder.creditText);
            holder.creditText.setText("Null");
        }

        //Debit Amount
        if (!item.debitAmount.equalsIgnoreCase("")){
            AppUtils.setTextColorRes(context, R.color.red_1, holder.debitText);
            AppUtils.appendAndSetText(AppUtils.builder(" - "), item.debitAmount, holder.debitText);
        }else {
            AppUtils.setTextColorRes(context, R.color.red_1, holder.debitText);
            holder.debitText.setText("Null");
        }

        // Rebuilt from the whole list on each bind, so the more button reads values matching items
        // as of the latest bind.
        memberIds = new String[items.size()];
        balances = new String[items.size()];
        for (int p = 0; p<items.size() ; p++){
            final BeneficiaryItem beneficiaryItem = items.get(p);
            memberIds[p] = beneficiaryItem.memberId;
            balances[p] = beneficiaryItem.currentWallet;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void fetchWalletHistory(){
        // Shows the spinner and hides any earlier error before the request; memberId and
        // filterType are placed into the query string as they are.
        progressBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        Request request = new JsonArrayRequest(Request.Method.GET
                , "https://api.wallet.example/api/wallethistory.aspx?memberid="+memberId+"&type="+filterType, null
                , new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {

                // A non-empty array shows the list and the balance taken when the row was tapped,
                // not a balance from the response; an empty balance shows zero.
                if (jsonArray.length() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);

                    if (!balanceAmount.equalsIgnoreCase(""))
                        balanceText.setText((AppUtils.builder("\u20B9 ")).append(balanceAmount).toString());
                    else
                        balanceText.setText("\u20B9 "+"0");

                    // Parsed items are appended to transactions, which this method never clears,
                    // so reload clears it first to make a new fetch replace the old rows.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            BeneficiaryItem item = new BeneficiaryItem();

                            item.credit = jsonObject.getString("credit");
                            item.debit = jsonObject.getString("debit");
                            item.total = jsonObject.getString("total");
                            item.narration = jsonObject.getString("narration");
                            item.date = jsonObject.getString("date");
                            item.time = jsonObject.getString("time");
                            item.transactionId = jsonObject.getString("Transection_Id");

                            transactions.add(item);

                        } catch (JSONException e) {
                            // An entry with a missing key is skipped. The spinner is hidden here
                            // too, and the remaining entries still load.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    // refresh the transaction list
                    transactionAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);

                } else {
                    // An empty array hides the list and shows the error layout; the balance text
                    // is left unchanged.
                    recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, only the spinner is hidden and a fixed toast is
                // shown; the list and error layout stay as they were.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context,"**Get_Member_WalletHistory**",Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(activity);
            // This sets a 60000 ms timeout, one retry and a multiplier of 1.0. Volley grows the
            // timeout by the timeout times the multiplier, so the retry waits up to 120000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(60000,
                        1,
                        1.0F));

        requestQueue.add(request);
    }

    public void reload() {
        // The list is cleared and redrawn before fetching, because fetchWalletHistory appends.
        // When offline, the current rows stay and only a toast is shown. The fetch uses whatever
        // memberId and filterType are set at the time of the call.
        if ((ApiHelper.isOnline(activity))) {
            transactions.clear();
            transactionAdapter.notifyDataSetChanged();
            fetchWalletHistory();
        } else {
            AppUtils.showToast(activity,R.string.offline_text, activity,Toast.LENGTH_SHORT);
        }
    }
}
