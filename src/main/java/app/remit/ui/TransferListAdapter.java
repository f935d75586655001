/*
 * Shows a list of money transfers in a RecyclerView, marks each with a success, pending or fail
 * icon, and reads a tapped transfer aloud through a shared TextToSpeech engine. onCreateViewHolder
 * inflates a row and wraps it in a TransferViewHolder, which starts a shimmer effect on the
 * beneficiary name. onBindViewHolder fills the row's labels and icon from the item at that
 * position, then rebuilds seven parallel arrays with one entry per item in the list. The row's
 * click listener reads those arrays at its current position, picks one of three sentences by
 * status and passes it with the engine to ApiHelper.speak. The arrays stay null until the first
 * bind.
 */
package app.remit.ui;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.dralatro.operamoney.R;

import app.pid.BeneficiaryItem;
import app.operamoney.auth.ApiHelper;

import java.util.List;

public class TransferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    public List<BeneficiaryItem> transactions;
    /**
     * Parallel arrays indexed by list position, replaced in full on each bind and read by the
     * click listener.
     */
    public String [] accountNumbers;
    public String [] customerNames;
    public String [] transactionIds;
    public String [] totalAmounts;
    public String [] times;
    public String [] dates;
    public String [] statuses;
    /**
     * One engine for every row, passed to ApiHelper.speak on each click.
     */
    public TextToSpeech speech;

    public TransferListAdapter(Context con, List<BeneficiaryItem> items, TextToSpeech speech)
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
        // Inflated with a null parent; RecyclerView attaches the row itself.
        View rowItem = LayoutInflater.from(context).inflate(R.layout.money_transfer_list_single_item, null);

        return new TransferViewHolder(rowItem, context, transactions);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Each label is cleared before being set from a non-empty value, so recycled rows never
        // show the previous item's text; every compared field must be non-null, since
        // equalsIgnoreCase is called on it.
        BeneficiaryItem transactionItem = transactions.get(position);
        final TransferViewHolder row = (TransferViewHolder) holder;
        String status = "",  date="", time="";

        // The platform slide-in-from-left animation runs on every bind, including rebinds after
        // scrolling.
        Animation slide = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        row.row.startAnimation(slide);

        row.beneficiaryName.setText("");
        if(!transactionItem.beneficiaryName.equalsIgnoreCase(""))
        {
            // The beneficiary name is shown without a prefix label, unlike the other fields.
            row.beneficiaryName.setText(transactionItem.beneficiaryName);
        }

        row.accountNumberView.setText("");
        if(!transactionItem.accountNumber.equalsIgnoreCase(""))
        {
            row.accountNumberView.setText("Beneficiary Account Number : " + transactionItem.accountNumber);
        }

        row.customerNameView.setText("");
        if(!transactionItem.customerName.equalsIgnoreCase(""))
        {
            row.customerNameView.setText("Customer Name : " + transactionItem.customerName);
        }

        row.transactionIdView.setText("");
        if(!transactionItem.transactionId.equalsIgnoreCase(""))
        {
            row.transactionIdView.setText("Client Transcation Id : " + transactionItem.transactionId);
        }

        // Date and time default to empty strings, so an item missing both still shows the label
        // with an empty date and time around the slash.
        if(!transactionItem.date.equalsIgnoreCase(""))
        {
            date = transactionItem.date;
        }

        if(!transactionItem.time.equalsIgnoreCase(""))
        {
            time = transactionItem.time;
        }

        row.amountView.setText("");
        if(!transactionItem.amount.equalsIgnoreCase(""))
        {
            row.amountView.setText("Amount : " + transactionItem.amount);
        }

        row.surchargeView.setText("");
        if(!transactionItem.surcharge.equalsIgnoreCase(""))
        {
            row.surchargeView.setText("Transfer Surcharge : " + transactionItem.surcharge);
        }

        row.totalAmountView.setText("");
        if(!transactionItem.totalAmount.equalsIgnoreCase(""))
        {
            // The total amount is shown with the rupee sign and is the amount later spoken, while
            // the plain amount and surcharge appear only on screen.
            row.totalAmountView.setText("₹ " + transactionItem.totalAmount + " /-");
        }

        row.dateView.setText("Date/Time : " + date + " / " + time);

        if(!transactionItem.status.equalsIgnoreCase(""))
        {
            status = transactionItem.status;
        }

        // All three icons are hidden first, so a recycled row shows no icon when the new item's
        // status is empty.
        row.successIcon.setVisibility(View.GONE);
        row.pendingIcon.setVisibility(View.GONE);
        row.failIcon.setVisibility(View.GONE);
        if(!status.equalsIgnoreCase(""))
        {
            // The match ignores case, so "success" or "SUCCESS" both show the success icon; any
            // other non-empty value, such as "Failed", falls to the fail icon.
            if(status.equalsIgnoreCase("Success"))
            {
                row.successIcon.setVisibility(View.VISIBLE);
                row.pendingIcon.setVisibility(View.GONE);
                row.failIcon.setVisibility(View.GONE);
            }
            else if(status.equalsIgnoreCase("Pending"))
            {
                row.successIcon.setVisibility(View.GONE);
                row.pendingIcon.setVisibility(View.VISIBLE);
                row.failIcon.setVisibility(View.GONE);
            }
            else
            {
                row.successIcon.setVisibility(View.GONE);
                row.pendingIcon.setVisibility(View.GONE);
                row.failIcon.setVisibility(View.VISIBLE);
            }
        }

        // Rebuilt from the whole list on every bind: with 5 items, each array gets 5 entries
        // whatever position was bound, keeping them aligned with the list as of the latest bind.
        accountNumbers = new String[transactions.size()];
        customerNames = new String[transactions.size()];
        transactionIds = new String[transactions.size()];
        totalAmounts = new String[transactions.size()];
        times = new String[transactions.size()];
        dates = new String[transactions.size()];
        statuses = new String[transactions.size()];

        for(int i = 0; i < transactions.size(); i++)
        {
            BeneficiaryItem it = transactions.get(i);

            accountNumbers[i] = it.accountNumber;
            customerNames[i] = it.customerName;
            transactionIds[i] = it.transactionId;
            totalAmounts[i] = it.totalAmount;
            times[i] = it.time;
            dates[i] = it.date;
            statuses[i] = it.status;
        }
    }

    /**
     * Holds one row's views, the shimmer on the beneficiary name and a click listener that speaks
     * the transfer at the holder's current position.
     */
    public class TransferViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout row;
        public ShimmerTextView beneficiaryName;
        public TextView accountNumberView;
        public TextView customerNameView;
        public TextView transactionIdView;
        public TextView dateView;
        public TextView amountView;
        public TextView surchargeView;
        public TextView totalAmountView;
        public ImageView successIcon;
        public ImageView pendingIcon;
        public ImageView failIcon;
        public Shimmer shimmer;

        /**
         * Scratch values the click listener overwrites before building each message.
         */
        public String accountNumber = "", customerName="";
        public String date = "", time = "", amount = "";
        public String status = "", message = "";
        public List<BeneficiaryItem> transactions;

        public TransferViewHolder(View itemView, Context context, List<BeneficiaryItem> items)
        {
            super(itemView);

            transactions = items;
            row = itemView.findViewById(R.id.lay_money_transfer_list);
            beneficiaryName = itemView.findViewById(R.id.txt_benificiary_name);
            accountNumberView = itemView.findViewById(R.id.txt_Beneficaly_Account_No);
            customerNameView = itemView.findViewById(R.id.txt_Customer_Name);
            transactionIdView = itemView.findViewById(R.id.txt_Client_trans_id);
            dateView = itemView.findViewById(R.id.txt_date);
            amountView = itemView.findViewById(R.id.txt_Amount);
            surchargeView = itemView.findViewById(R.id.txt_TransferSurcharge);
            totalAmountView = itemView.findViewById(R.id.txt_total_Amount);
            successIcon = itemView.findViewById(R.id.img_success);
            pendingIcon = itemView.findViewById(R.id.img_pending);
            failIcon = itemView.findViewById(R.id.img_fail);

            // The shimmer starts once, when the holder is created, not on each bind.
            shimmer = new Shimmer();

            shimmer.start(beneficiaryName);

            // Tapping a row reads its transfer details aloud
            row.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Read at click time because the holder is reused for different positions as
                    // the list scrolls.
                    int i = getAdapterPosition();

                    accountNumber = getAdapter().accountNumbers[i];
                    customerName = getAdapter().customerNames[i];
                    String transactionId = getAdapter().transactionIds[i];
                    // The spoken amount is the total amount, including any surcharge shown on the
                    // row.
                    amount = getAdapter().totalAmounts[i];
                    time = getAdapter().times[i];
                    date = getAdapter().dates[i];
                    status = getAdapter().statuses[i];

                    // Uses the same case-insensitive three-way split as the icons: the Hindi
                    // sentences differ only in the closing status word, and any status other than
                    // Success or Pending, including an empty one, is spoken as failed.
                    if(status.equalsIgnoreCase("Success"))
                    {
                        message = customerName+"जिसका अकाउन्ट नम्बर\n" +accountNumber+
                                " है\nइसमें\n"+date+"को\n" +time+"पर\n"+amount+
                                "रुपये ट्रांसफर किये गये\nजिसका स्टेटस success रहा";
                    }
                    else if(status.equalsIgnoreCase("Pending"))
                    {
                        message = customerName+"जिसका अकाउन्ट नम्बर\n" +accountNumber+
                                " है\nइसमें\n"+date+"को\n" +time+"पर\n"+amount+
                                "रुपये ट्रांसफर किये गये\nजिसका स्टेटस पेन्डिग रहा";
                    }
                    else
                    {
                        message = customerName+"जिसका अकाउन्ट नम्बर\n" +accountNumber+
                                " है\nइसमें\n"+date+"को\n" +time+"पर\n"+amount+
                                "रुपये ट्रांसफर किये गये\nजिसका स्टेटस फेल रहा";
                    }

                    ApiHelper.speak(getAdapter().speech, message);
                }
            });
        }

        /**
         * Returns the enclosing adapter instance, giving the listener its arrays and speech
         * engine.
         */
        final TransferListAdapter getAdapter()
        {
            return TransferListAdapter.this;
        }
    }
}
