package app.remit.ui;

import android.content.Context;

import java.util.List;

import app.pid.BeneficiaryItem;

/** Rows of the add-money report. */
public class AddMoneyAdapter extends ReportRowAdapter {
    public AddMoneyAdapter(Context context, List<BeneficiaryItem> items) {
        super(context, items, item -> "Amount : ₹ " + item.amount + " /-\nTxn ID : " + item.txnId
                + "\nNarration : " + item.narration + "\nDate : " + item.date);
    }
}
