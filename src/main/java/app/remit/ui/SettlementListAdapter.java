/*
 * Shows a list of settlement records in a RecyclerView and reads a tapped record aloud through a
 * shared TextToSpeech engine. onCreateViewHolder inflates a row and wraps it in a
 * SettlementViewHolder. onBindViewHolder fills that row's labels from the item at the given
 * position, then rebuilds six parallel arrays holding one entry per item in the whole list. Each
 * row's click listener looks up its current position in those arrays through the enclosing
 * adapter, builds a spoken sentence and passes it, with the engine, to ApiHelper.speak. The arrays
 * stay null until the first bind, so the click path depends on onBindViewHolder having run.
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

import com.dralatro.operamoney.R;

import app.pid.BeneficiaryItem;
import app.operamoney.auth.ApiHelper;

import java.util.List;

public class SettlementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    public List<BeneficiaryItem> transactions;
    /**
     * Parallel arrays indexed by list position, replaced in full by onBindViewHolder and read only
     * by the row click listener.
     */
    public String [] accountNumbers;
    public String [] holderNames;
    public String [] transactionIds;
    public String [] amounts;
    public String [] dates;
    public String [] times;
    /**
     * One engine for every row, handed to ApiHelper.speak on each click.
     */
    public TextToSpeech speech;

    public SettlementListAdapter(Context con, List<BeneficiaryItem> items, TextToSpeech speech)
    {
        context = con;
        transactions = items;
        this.speech = speech;
    }

    @Override
    public int getItemCount()
    {
        return transactions.size();
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The row is inflated with a null parent, so it is not attached here; RecyclerView
        // attaches it when the holder is laid out.
        View rowItem = LayoutInflater.from(context).inflate(R.layout.history_aeps_settlement_list_single_item, null);

        return new SettlementViewHolder(rowItem, context, transactions);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Each label is cleared first and set only when the item value is non-empty, so a recycled
        // row never keeps text from its previous item; every compared field must be non-null,
        // because equalsIgnoreCase is called on it.
        BeneficiaryItem transactionItem = transactions.get(position);
        final SettlementViewHolder row = (SettlementViewHolder) holder;
        String  date="", time="";

        // The platform slide-in-from-left animation is replayed on every bind, including when a
        // row scrolled off screen is bound again.
        Animation slide = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        row.row.startAnimation(slide);

        row.amountView.setText("");
        if(!transactionItem.settlementAmount.equalsIgnoreCase(""))
        {
            row.amountView.setText("Amount :  ₹ " + transactionItem.settlementAmount + " /-");
        }

        row.transactionIdView.setText("");
        if(!transactionItem.settlementTransactionId.equalsIgnoreCase(""))
        {
            row.transactionIdView.setText("Transcation ID : " + transactionItem.settlementTransactionId);
        }

        row.holderNameView.setText("");
        if(!transactionItem.holderName.equalsIgnoreCase(""))
        {
            row.holderNameView.setText("Account Holder Name : " + transactionItem.holderName);
        }

        row.accountNumberView.setText("");
        if(!transactionItem.settlementAccountNumber.equalsIgnoreCase(""))
        {
            row.accountNumberView.setText("Account Number : " + transactionItem.settlementAccountNumber);
        }

        row.ifscView.setText("");
        if(!transactionItem.ifsc.equalsIgnoreCase(""))
        {
            row.ifscView.setText("IFSC Code : " + transactionItem.ifsc);
        }

        // Date and time fall back to empty strings, so an item with neither still shows the label
        // with an empty date and time around the slash.
        if(!transactionItem.settlementDate.equalsIgnoreCase(""))
        {
            date = transactionItem.settlementDate;
        }

        if(!transactionItem.settlementTime.equalsIgnoreCase(""))
        {
            time = transactionItem.settlementTime;
        }

        row.statusView.setText("");
        if(!transactionItem.settlementStatus.equalsIgnoreCase(""))
        {
            row.statusView.setText("Status : " + transactionItem.settlementStatus);
        }

        row.dateView.setText("Date/Time : " + date + " / " + time);

        // Rebuilt from the whole list on every bind, not just for this position: with 3 items,
        // each array gets 3 entries whichever row was bound, so the arrays match the list as of
        // the latest bind.
        accountNumbers = new String[transactions.size()];
        holderNames = new String[transactions.size()];
        transactionIds = new String[transactions.size()];
        amounts = new String[transactions.size()];
        dates = new String[transactions.size()];
        times = new String[transactions.size()];


        for(int i = 0; i < transactions.size(); i++)
        {
            BeneficiaryItem it = transactions.get(i);

            accountNumbers[i] = it.settlementAccountNumber;
            holderNames[i] = it.holderName;
            transactionIds[i] = it.settlementTransactionId;
            amounts[i] = it.settlementAmount;
            dates[i] = it.settlementDate;
            times[i] = it.settlementTime;
        }
    }

    /**
     * Holds one row's views and a click listener that speaks the settlement at the holder's
     * current adapter position.
     */
    public class SettlementViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout row;
        public TextView amountView;
        public TextView transactionIdView;
        public TextView holderNameView;
        public TextView accountNumberView;
        public TextView ifscView;
        public TextView dateView;
        public TextView statusView;

        /**
         * Scratch values the click listener overwrites before building each message.
         */
        public String accountNumber = "", holderName="", transactionId = "";
        public String date = "", time = "", amount = "";
        public String  message = "";
        public List<BeneficiaryItem> transactions;

        public SettlementViewHolder(View itemView, Context context, List<BeneficiaryItem> items)
        {
            super(itemView);

            transactions = items;
            row = itemView.findViewById(R.id.lay_recharge_list);
            amountView = itemView.findViewById(R.id.txt_aeps_settlement_amount);
            transactionIdView = itemView.findViewById(R.id.txt_aeps_settlement_transcation_id);
            holderNameView = itemView.findViewById(R.id.txt_aeps_settlement_account_holder_name);
            accountNumberView = itemView.findViewById(R.id.txt_aeps_settlement_account_number);
            ifscView = itemView.findViewById(R.id.txt_aeps_settlement_ifsc_code);
            dateView = itemView.findViewById(R.id.txt_aeps_settlement_date);
            statusView = itemView.findViewById(R.id.txt_aeps_settlement_statuc);

            // Tapping a row reads its settlement details aloud
            row.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The position is read at click time instead of being captured in the
                    // constructor, because one holder is reused for many positions as the list
                    // scrolls.
                    int i = getAdapterPosition();

                    accountNumber = getAdapter().accountNumbers[i];
                    holderName = getAdapter().holderNames[i];
                    transactionId = getAdapter().transactionIds[i];
                    amount = getAdapter().amounts[i];
                    date = getAdapter().dates[i];
                    time = getAdapter().times[i];

                    // Builds a Hindi sentence with the account number, holder name, date, time,
                    // amount and transaction ID placed between fixed phrases; IFSC and status are
                    // shown in the row but not spoken.
                    message = "अकाउन्ट नंबर" + accountNumber +
                            "\nअकाउन्ट होल्डर नेम" + holderName + "है\nइसमें" + date + "को\n" +
                            time + "पर\n" + amount + "रुपये का सेटल मेन्ट किया गया\n" +
                            "जिसकी ट्रान्जेक्सन I D " + transactionId + "है";

                    ApiHelper.speak(getAdapter().speech, message);
                }
            });
        }

        /**
         * Returns the enclosing adapter instance, which gives the listener its arrays and speech
         * engine.
         */
        final SettlementListAdapter getAdapter()
        {
            return SettlementListAdapter.this;
        }
    }
}
