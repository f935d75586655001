package app.screens;

import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;

/** "Raise Ticket Report": the support tickets the member raised. */
public class RaiseTicketReportFragment extends PlainReportFragment {

    @Override
    public String url() {
        return "https://service.example/api/raiseticketreport.aspx?Memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password;
    }

    @Override
    public void read(JSONObject record, BeneficiaryItem item) throws JSONException {
        item.txnId = record.getString("Ticket_Id");
        item.title = record.getString("Subject");
        item.narration = record.getString("Message");
        item.date = record.getString("Date");
        item.status = record.getString("Status");
    }

    @Override
    public String row(BeneficiaryItem item) {
        return "Ticket ID : " + item.txnId + "\nSubject : " + item.title + "\nMessage : " + item.narration
                + "\nDate : " + item.date + "\nStatus : " + item.status;
    }
}
