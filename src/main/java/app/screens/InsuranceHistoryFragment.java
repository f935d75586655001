package app.screens;

import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;

/** "Insurance History": the member's insurance premium payments. */
public class InsuranceHistoryFragment extends PlainReportFragment {

    @Override
    public String url() {
        return "https://service.example/api/insurancehistory.aspx?Memberid=" + ApiHelper.memberId + "&tpass=" + ApiHelper.password;
    }

    @Override
    public void read(JSONObject record, BeneficiaryItem item) throws JSONException {
        item.orderId = record.getString("Policy_No");
        item.customerName = record.getString("Customer_Name");
        item.operator = record.getString("Company");
        item.amount = record.getString("Amount");
        item.date = record.getString("Date");
        item.status = record.getString("Status");
    }

    @Override
    public String row(BeneficiaryItem item) {
        return "Policy No : " + item.orderId + "\nCustomer Name : " + item.customerName + "\nCompany : " + item.operator
                + "\nAmount : ₹ " + item.amount + " /-\nDate : " + item.date + "\nStatus : " + item.status;
    }
}
