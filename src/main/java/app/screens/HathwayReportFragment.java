package app.screens;

import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;

/** "Hathway Report": the member's Hathway broadband/cable payments. */
public class HathwayReportFragment extends PlainReportFragment {

    @Override
    public String url() {
        return "https://service.example/api/hathwayreport.aspx?Memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password;
    }

    @Override
    public void read(JSONObject record, BeneficiaryItem item) throws JSONException {
        item.cardNo = record.getString("Account_No");
        item.amount = record.getString("Amount");
        item.transId = record.getString("Trans_id");
        item.date = record.getString("Date");
        item.status = record.getString("Status");
    }

    @Override
    public String row(BeneficiaryItem item) {
        return "Account No : " + item.cardNo + "\nAmount : ₹ " + item.amount + " /-\nTranscation ID : " + item.transId
                + "\nDate : " + item.date + "\nStatus : " + item.status;
    }
}
