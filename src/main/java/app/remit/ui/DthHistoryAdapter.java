package app.remit.ui;

import android.content.Context;

import java.util.List;

import app.pid.BeneficiaryItem;

/** Rows of the DTH recharge history. */
public class DthHistoryAdapter extends ReportRowAdapter {
    public DthHistoryAdapter(Context context, List<BeneficiaryItem> items) {
        super(context, items, item -> item.operator + " (" + item.serviceType + ")\nCard No : " + item.cardNo
                + "\nAmount : ₹ " + item.rechargeAmount + " /-\nTranscation ID : " + item.transId
                + "\nDate/Time : " + item.rechargeDate + " / " + item.rechargeTime + "\nStatus : " + item.rechargeStatus);
    }
}
