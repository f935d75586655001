package app.remit.ui;

import android.content.Context;

import java.util.List;

import app.pid.BeneficiaryItem;

/** Rows of the BBPS bill-payment history. */
public class BbpsHistoryAdapter extends ReportRowAdapter {
    public BbpsHistoryAdapter(Context context, List<BeneficiaryItem> items) {
        super(context, items, item -> item.operator + "\nConsumer No : " + item.cardNo
                + "\nAmount : ₹ " + item.amount + " /-\nTranscation ID : " + item.transId
                + "\nDate/Time : " + item.date + " / " + item.time + "\nStatus : " + item.status);
    }
}
