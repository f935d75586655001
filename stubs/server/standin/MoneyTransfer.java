package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Money transfer (DMT): the banner, DMT customers (remitters) of a member, their bank beneficiaries, and
 * transfers confirmed by an OTP sent to the customer. A transfer debits the member's wallet with the amount
 * and the surcharge and is recorded in the list "dmtTransfers" (the fields "DMT History" reads).
 */
public class MoneyTransfer {

    public static void register(ApiServer s) {
        s.on("/api/moneybannerapi.aspx", p -> {
            if (member(s, p.get("memberid"), p.get("tpass")) == null) {
                return ApiServer.answer("False", "Invalid Member");
            }
            JSONObject banner = new JSONObject(s.data.getJSONObject("dmtBanner").toString());
            // the slides' pictures: paths on this server (ApiServer.picture), where the slider loads them
            JSONArray slides = banner.getJSONArray("Banners");
            for (int i = 0; i < slides.length(); i++) {
                slides.getJSONObject(i).put("Image", s.url() + slides.getJSONObject(i).getString("Image"));
            }
            return new JSONArray().put(banner.put("Status", "True"));
        });
        s.on("/api/moneycustomer.aspx", p -> {
            if (member(s, p.get("memberid"), p.get("tpass")) == null) {
                return ApiServer.answer("False", "Invalid Member");
            }
            JSONObject customer = customer(s, p.get("memberid"), p.get("Mobile_no"));
            JSONArray answer = ApiServer.answer("True", customer == null ? "Customer Not Registered" : "Customer Found");
            answer.getJSONObject(0).put("Customer_Name", customer == null ? "" : customer.getString("First_Name") + " " + customer.getString("Last_Name"));
            return answer;
        });
        s.on("/api/moneyregistration.aspx", p -> {
            if (member(s, p.get("memberid"), p.get("tpass")) == null) {
                return ApiServer.answer("False", "Invalid Member");
            }
            String mobile = p.getOrDefault("Mobile_no", "");
            if (!mobile.matches("\\d{10}")) {
                return ApiServer.answer("False", "Invalid Mobile Number");
            }
            if (customer(s, p.get("memberid"), mobile) != null) {
                return ApiServer.answer("False", "Customer Already Registered");
            }
            s.record("dmtCustomers", new JSONObject().put("MemberId", p.get("memberid")).put("Mobile_No", mobile)
                    .put("First_Name", p.get("firstname")).put("Last_Name", p.get("lastname")).put("Address", p.get("Address"))
                    .put("City", p.get("City")).put("State_Name", p.get("State_name")).put("Pin_Code", p.get("Pin_code")));
            return ApiServer.answer("True", "Customer Registered Successfully");
        });
        s.on("/api/moneybanklist.aspx", p -> s.list("dmtBanks"));
        s.on("/api/moneybeneficiary.aspx", p -> {
            if (member(s, p.get("memberid"), p.get("tpass")) == null) {
                return ApiServer.answer("False", "Invalid Member");
            }
            JSONArray answer = new JSONArray();
            for (JSONObject b : beneficiaries(s, p.get("memberid"), p.get("Mobile_no"))) {
                answer.put(new JSONObject(b.toString()).put("Status", "True"));
            }
            return answer.length() == 0 ? ApiServer.answer("False", "No Beneficiary Found") : answer;
        });
        s.on("/api/addbanificially.aspx", p -> {
            if (member(s, p.get("memberid"), p.get("tpass")) == null) {
                return ApiServer.answer("False", "Invalid Member");
            }
            if (customer(s, p.get("memberid"), p.get("Mobile_No")) == null) {
                return ApiServer.answer("False", "Customer Not Registered");
            }
            String ifsc = p.getOrDefault("IFSC_Code", "").toUpperCase();
            if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                return ApiServer.answer("False", "Invalid IFSC Code");
            }
            String account = p.getOrDefault("Account_No", "");
            if (!account.matches("\\d{6,18}")) {
                return ApiServer.answer("False", "Invalid Account Number");
            }
            for (JSONObject b : beneficiaries(s, p.get("memberid"), p.get("Mobile_No"))) {
                if (b.getString("Account_No").equals(account)) {
                    return ApiServer.answer("False", "Beneficiary Already Added");
                }
            }
            s.record("dmtBeneficiaries", new JSONObject().put("MemberId", p.get("memberid")).put("Mobile_No", p.get("Mobile_No"))
                    .put("Beneficiary_Name", p.get("Benificery_Name")).put("Account_No", account).put("IFSC_Code", ifsc)
                    .put("Refrence_Id", "BEN" + System.nanoTime()));
            return ApiServer.answer("True", "Beneficiary Added Successfully");
        });
        s.on("/api/deletemoneybeni.aspx", p -> {
            JSONArray list = s.list("dmtBeneficiaries");
            for (int i = 0; i < list.length(); i++) {
                JSONObject b = list.getJSONObject(i);
                if (b.getString("MemberId").equals(p.get("Member_Id")) && b.getString("Mobile_No").equals(p.get("Mobile_Number"))
                        && b.getString("Refrence_Id").equals(p.get("Refrence_Id"))) {
                    list.remove(i);
                    return ApiServer.answer("True", "Beneficiary Deleted Successfully");
                }
            }
            return ApiServer.answer("False", "Beneficiary Not Found");
        });
        s.on("/api/moneytransferotp.aspx", p -> {
            if (member(s, p.get("memberid"), p.get("tpass")) == null) {
                return ApiServer.answer("False", "Invalid Member");
            }
            JSONObject customer = customer(s, p.get("memberid"), p.get("Mobile_no"));
            if (customer == null) {
                return ApiServer.answer("False", "Customer Not Registered");
            }
            // the OTP goes to the customer's phone by SMS; here it is kept on the customer
            customer.put("OTP", String.format("%06d", new Random().nextInt(1000000)));
            return ApiServer.answer("True", "OTP Sent to " + customer.getString("Mobile_No"));
        });
        s.on("/api/amounttransfer.aspx", p -> {
            JSONObject member = member(s, p.get("memberid"), p.get("tpass"));
            if (member == null) {
                return ApiServer.answer("False", "Invalid Member");
            }
            JSONObject customer = customer(s, p.get("memberid"), p.get("Mobile_no"));
            if (customer == null) {
                return ApiServer.answer("False", "Customer Not Registered");
            }
            if (customer.optString("OTP").isEmpty() || !customer.getString("OTP").equals(p.get("OTP"))) {
                return ApiServer.answer("False", "Invalid OTP");
            }
            JSONObject beneficiary = null;
            for (JSONObject b : beneficiaries(s, p.get("memberid"), p.get("Mobile_no"))) {
                if (b.getString("Account_No").equals(p.get("Account_No")) && b.getString("IFSC_Code").equalsIgnoreCase(p.get("IFSC_Code"))) {
                    beneficiary = b;
                }
            }
            if (beneficiary == null) {
                return ApiServer.answer("False", "Beneficiary Not Found");
            }
            double amount;
            try {
                amount = Double.parseDouble(p.getOrDefault("Amount", ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return ApiServer.answer("False", "Invalid Amount");
            }
            JSONObject rate = s.data.getJSONObject("dmtSurcharge");
            double surcharge = Math.max(rate.getDouble("Minimum"), amount * rate.getDouble("Percent") / 100);
            double balance = member.getDouble("Balance");
            if (balance < amount + surcharge) {
                return ApiServer.answer("False", "Insufficient Balance");
            }
            customer.remove("OTP");
            member.put("Balance", balance - amount - surcharge);
            String id = "DMT" + System.currentTimeMillis();
            s.record("dmtTransfers", new JSONObject().put("MemberId", member.getString("MemberId"))
                    .put("Mobile_No", customer.getString("Mobile_No"))
                    .put("Customer_Name", customer.getString("First_Name") + " " + customer.getString("Last_Name"))
                    .put("Beneficiary_Name", beneficiary.getString("Beneficiary_Name"))
                    .put("Beneficaly_Account_No", beneficiary.getString("Account_No")).put("IFSC_Code", beneficiary.getString("IFSC_Code"))
                    .put("Client_trans_id", id).put("Amount", money(amount)).put("TransferSurcharge", money(surcharge))
                    .put("Total_Amount", money(amount + surcharge)).put("Status", "Success")
                    .put("Lastupdate", new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
            JSONArray answer = ApiServer.answer("True", "Transaction Successful. Transaction Id : " + id);
            answer.getJSONObject(0).put("Client_trans_id", id).put("Balance", money(balance - amount - surcharge));
            return answer;
        });
    }

    /** The member, when the password (or the transaction password) is right and the member is active. */
    static JSONObject member(ApiServer s, String memberId, String tpass) throws Exception {
        JSONObject member = s.member("MemberId", memberId);
        if (member == null || !member.optString("Active").equalsIgnoreCase("True")
                || !(member.getString("Password").equals(tpass) || member.getString("Tpass").equals(tpass))) {
            return null;
        }
        return member;
    }

    static JSONObject customer(ApiServer s, String memberId, String mobile) throws Exception {
        JSONArray list = s.list("dmtCustomers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            if (c.getString("MemberId").equals(memberId) && c.getString("Mobile_No").equals(mobile)) {
                return c;
            }
        }
        return null;
    }

    static java.util.List<JSONObject> beneficiaries(ApiServer s, String memberId, String mobile) throws Exception {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        JSONArray list = s.list("dmtBeneficiaries");
        for (int i = 0; i < list.length(); i++) {
            JSONObject b = list.getJSONObject(i);
            if (b.getString("MemberId").equals(memberId) && b.getString("Mobile_No").equals(mobile)) {
                found.add(b);
            }
        }
        return found;
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }
}
