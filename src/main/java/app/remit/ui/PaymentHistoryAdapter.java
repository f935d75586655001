/*
 * Lists payment history records in a RecyclerView and reads a tapped record aloud through a
 * TextToSpeech supplied by the caller. onBindViewHolder fills one row's labelled fields, then
 * rebuilds parallel arrays of RRN, withdrawal amount, balance, date and time for every item. The
 * row click handler reads those arrays at the adapter position and builds a Hindi sentence, which
 * ApiHelper.speak passes to the TextToSpeech.
 */
package app.remit.ui;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;

import com.romainpiel.shimmer.ShimmerTextView;
import com.dralatro.operamoney.R;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<BeneficiaryItem> items;

    /**
     * These are parallel arrays indexed like items; each bind replaces them and the click handler
     * reads them.
     */
    public String[] rrnNumbers,withdrawalAmounts,balances,dates,times;

    public TextToSpeech textToSpeech;

    public PaymentHistoryAdapter(Context context, List<BeneficiaryItem> items, TextToSpeech textToSpeech){
        this.context = context;
        this.items = items;
        this.textToSpeech = textToSpeech;
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        public List<BeneficiaryItem> items;

        public RelativeLayout container;

        public ShimmerTextView rrnText;

        public TextView withdrawalText,balanceText,transactionIdText,clientTransactionIdText,bankNameText,
                transactionViaText,dateText,transactionTypeText;

        public com.romainpiel.shimmer.Shimmer shimmerHelper;

        /**
         * These hold the fields of the last tapped row and are overwritten on each tap before the
         * sentence is built.
         */
        public String rrn="",withdrawalAmount="",accountBalance="",date="",time="",receiptMessage="";

        public PaymentViewHolder(View view, Context context, List<BeneficiaryItem> items){
            super(view);
            this.items = items;
            container = view.findViewById(R.id.lay_recharge_list);
            rrnText = view.findViewById(R.id.txt_rrn_number);
            withdrawalText = view.findViewById(R.id.txt_amount);
            balanceText = view.findViewById(R.id.txt_account_balance);
            transactionIdText = view.findViewById(R.id.txt_transcation_id);
            clientTransactionIdText = view.findViewById(R.id.txt_client_transcation_id);
            bankNameText = view.findViewById(R.id.txt_bank_name);
            transactionViaText = view.findViewById(R.id.txt_transcation_via);
            dateText = view.findViewById(R.id.txt_date);
            transactionTypeText = view.findViewById(R.id.txt_transcation_type);

            // One shimmer per holder, started once when the holder is created rather than on each
            // bind.
            shimmerHelper = new com.romainpiel.shimmer.Shimmer();
            shimmerHelper.start(rrnText);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This is the adapter position at tap time, so the arrays must have been built
                    // by a bind covering the current list. For example, tapping row 0 speaks
                    // rrnNumbers[0], withdrawalAmounts[0] and so on.
                    final int position = getAdapterPosition();
                    rrn = rrnNumbers[position];
                    withdrawalAmount=  withdrawalAmounts[position];
                    accountBalance = balances[position];
                    date = dates[position];
                    time = times[position];

                    // Hindi spoken receipt of the selected payment
                    receiptMessage = AppUtils.appendTwoToString(
                            (new StringBuilder()).append(date).append("को").append("\n")
                                    .append(time).append("पर").append("\n")
                                    .append(withdrawalAmount).append("रुपये का आधार पे किया गया").append("\n")
                                    .append("इसका अकाउन्ट बैलेंस").append(accountBalance).append("रुपये है").append("\n")
                                    .append("जिसका आर आर एन नम्बर"), rrn, "है");

                    // The sentence runs through the date, time, amount paid and account balance,
                    // then the RRN. The RRN and a closing word are passed to
                    // AppUtils.appendTwoToString together with the built prefix.
                    ApiHelper.speak(textToSpeech,receiptMessage);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each new holder gets its own click listener and shimmer, and RecyclerView reuses it for
        // other positions afterwards.
        View view = LayoutInflater.from(context).inflate(R.layout.history_aadhar_pay_list_single_item, null);
        PaymentViewHolder viewHolder = new PaymentViewHolder(view, context, items);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final PaymentHistoryAdapter.PaymentViewHolder holder = (PaymentHistoryAdapter.PaymentViewHolder)viewHolder;
        final BeneficiaryItem item = items.get(i);
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        holder.container.startAnimation(animation);

        //RRN Number
        holder.rrnText.setText("");
        // Each text view is cleared before its value is checked, so a recycled holder does not
        // keep the previous row's text when this item's field is empty. Every checked field must
        // be non-null, because equalsIgnoreCase is called on the field itself.
        if (!item.rrnNumber.equalsIgnoreCase("")) {
            holder.rrnText.setText(AppUtils.builder("RRN Number : ").append(item.rrnNumber).toString());
        }

        //Transcation ID
        holder.transactionIdText.setText("");
        if (!item.paymentTransactionId.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.builder("Transcation ID : "),item.paymentTransactionId, holder.transactionIdText);
        }

        //Client Transcation ID
        holder.clientTransactionIdText.setText("");
        if (!item.clientTransactionId.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.builder("Client Transcation ID : "),item.clientTransactionId, holder.clientTransactionIdText);
        }

        //Bank Name
        holder.bankNameText.setText("");
        if (!item.bankName.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.builder("Bank Name : "),item.bankName, holder.bankNameText);
        }

        //Transcation Via
        holder.transactionViaText.setText("");
        if (!item.transactionVia.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.builder("Transcation Via : "),item.transactionVia, holder.transactionViaText);
        }

        //Date
        String date = "", time = "";
        // Date and time default to empty strings, so the Date/Time line below is written on every
        // bind, even when both are missing.
        if (!item.paymentDate.equalsIgnoreCase("")) {
            date = item.paymentDate;
        }

        //Time
        if (!item.paymentTime.equalsIgnoreCase("")) {
            time = item.paymentTime;
        }

        //Transcation Type
        holder.transactionTypeText.setText("");
        if (!item.transactionType.equalsIgnoreCase("")) {
            // The transaction type is shown bare, without the label prefix the other fields get.
            holder.transactionTypeText.setText(item.transactionType);
        }

        // The label, the date and " / " form the prefix builder, and the time is passed to
        // appendAndSetText separately. With both values empty, only the label and separator
        // remain.
        AppUtils.appendAndSetText(AppUtils.builder("Date/Time : ").append(date).append(" / "), time, holder.dateText);

        //Withdrawal Amount
        holder.withdrawalText.setText("");
        if (!item.withdrawalAmount.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.builder("Withdrawal Amount : ₹ "),item.withdrawalAmount, holder.withdrawalText);
        }

        //Account Balance
        holder.balanceText.setText("");
        if (!item.accountBalance.equalsIgnoreCase("")) {
            AppUtils.appendAndSetText(AppUtils.builder("Account Balance : ₹ "),item.accountBalance, holder.balanceText);
        }

        // The arrays are rebuilt from the whole list on every bind, so a tap sees values matching
        // items as of the latest bind. The loop copies fields as they are, nulls included.
        rrnNumbers = new String[items.size()];
        withdrawalAmounts = new String[items.size()];
        balances = new String[items.size()];
        dates = new String[items.size()];
        times = new String[items.size()];

        for (int p = 0; p<items.size() ; p++){
            final BeneficiaryItem beneficiaryItem = items.get(p);

            rrnNumbers[p] = beneficiaryItem.rrnNumber;
            withdrawalAmounts[p] = beneficiaryItem.withdrawalAmount;
            balances[p] = beneficiaryItem.accountBalance;
            dates[p] = beneficiaryItem.paymentDate;
            times[p] = beneficiaryItem.paymentTime;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
