package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bill payments: BBPS provider and biller lists by type, a bill per consumer number (seeded in "bills",
 * kept until paid), bill pay (debits the wallet, marks the bill paid, records "bbpsTransactions"),
 * and credit card payment (records "creditCardTransactions").
 */
public class Bills {

    private static int nextId = 1000;

    public static void register(ApiServer s) {
        // electricity boards and postpaid operators: [{PROVIDER_NAME, BOARD_CODE, FIELDS_COUNT, FIELDS_DEFINITION}]
        s.on("/api/bbpsprovider.aspx", p -> {
            member(s, "MobileNo", p.get("MobileNo"), p.get("Tpass"));
            JSONArray out = new JSONArray();
            for (JSONObject b : billers(s, p.get("Type"))) {
                out.put(new JSONObject().put("PROVIDER_NAME", b.get("Name")).put("BOARD_CODE", b.get("Code"))
                        .put("FIELDS_COUNT", String.valueOf(b.getJSONArray("Fields").length()))
                        .put("FIELDS_DEFINITION", fields(b).toString()));
            }
            return out;
        });
        // BBPS billers of a category: {Status, History[{biller_name, biller_id, bill_details_input_parameters[]}]}
        s.on("/api/bbpsbillerlist.aspx", p -> {
            member(s, "MobileNo", p.get("MobileNo"), p.get("Tpass"));
            JSONArray out = new JSONArray();
            for (JSONObject b : billers(s, p.get("Type"))) {
                out.put(new JSONObject().put("biller_name", b.get("Name")).put("biller_id", b.get("Code"))
                        .put("bill_details_input_parameters", fields(b)));
            }
            return new JSONObject().put("Status", out.length() > 0 ? "True" : "False").put("History", out);
        });
        // bill fetch and pay, object shape (electricity): {Response_code "1000" = done, Message, BillDetail{...}}
        s.on("/api/bbpsrequest.aspx", p -> {
            JSONObject m = member(s, "MemberId", p.get("memberid"), p.get("tpass"));
            JSONObject bill = fetch(s, m, p.get("board_code"), p.get("kno"));
            if (bill == null) {
                // the app reads BillDetail before Response_code, so a refusal carries an empty one too
                return new JSONObject().put("Response_code", "1001").put("Message", "No bill found for this consumer number")
                        .put("BillDetail", new JSONObject());
            }
            return new JSONObject().put("Response_code", "1000").put("Message", "Bill fetched")
                    .put("BillDetail", new JSONObject().put("customerName", bill.get("Name")).put("dueDate", bill.get("DueDate"))
                            .put("amount", due(bill)).put("Requestid", bill.get("Requestid")));
        });
        s.on("/api/bbpsbillpay.aspx", p -> {
            JSONObject m = member(s, "MemberId", p.get("memberid"), p.get("tpass"));
            String error = pay(s, m, p.get("kno"), p.get("Request_id"), p.getOrDefault("Mobile_No", ""));
            return new JSONObject().put("Response_code", error == null ? "1000" : "1001")
                    .put("Message", error == null ? "Bill paid successfully" : error);
        });
        // bill fetch and pay, array shape (BBPS billers, postpaid): [{Status, Message, Name, Bill_Due_Date, Bill_Amount, Request_id}]
        s.on("/api/billinquiry.aspx", p -> {
            JSONObject m = member(s, "MemberId", p.get("memberid"), p.get("tpass"));
            JSONObject bill = fetch(s, m, p.get("biller_id"), p.get("kno"));
            if (bill == null) {
                return ApiServer.answer("False", "No bill found for this consumer number");
            }
            JSONArray a = ApiServer.answer("True", "Bill fetched");
            a.getJSONObject(0).put("Name", bill.get("Name")).put("Bill_Due_Date", bill.get("DueDate"))
                    .put("Bill_Amount", due(bill)).put("Request_id", bill.get("Requestid"));
            return a;
        });
        s.on("/api/billpayment.aspx", p -> {
            JSONObject m = member(s, "MemberId", p.get("memberid"), p.get("tpass"));
            String error = pay(s, m, p.get("kno"), p.get("Request_id"), p.getOrDefault("Mobile_No", ""));
            return ApiServer.answer(error == null ? "True" : "False", error == null ? "Bill paid successfully" : error);
        });
        // credit card bill payment: [{Status, Message}]
        s.on("/api/creditapi.aspx", p -> {
            JSONObject m = member(s, "MemberId", p.get("memberid"), p.get("tpass"));
            double amount = Double.parseDouble(p.getOrDefault("Amount", "0"));
            String card = p.getOrDefault("Credit_Card_No", "");
            if (!card.matches("\\d{16}")) {
                return ApiServer.answer("False", "Invalid credit card number");
            }
            if (amount <= 0) {
                return ApiServer.answer("False", "Invalid amount");
            }
            if (m.getDouble("Balance") < amount) {
                return ApiServer.answer("False", "Insufficient wallet balance");
            }
            m.put("Balance", m.getDouble("Balance") - amount);
            String id = String.valueOf(nextId++);
            s.record("creditCardTransactions", new JSONObject().put("Memberid", m.get("MemberId")).put("CardNumber", card)
                    .put("CardOwner", p.getOrDefault("Coustomer_Name", "")).put("Email_Id", p.getOrDefault("Email_Id", ""))
                    .put("Mobile_No", p.getOrDefault("Mobile_No", "")).put("IFSC_Code", p.getOrDefault("Ifsc_Code", ""))
                    .put("OrderId", "CC" + id).put("Api_Reference_Id", "REF" + id).put("Amount", p.get("Amount")).put("status", "Success"));
            return ApiServer.answer("True", "Credit card payment of Rs " + p.get("Amount") + " done, order CC" + id);
        });
    }

    /** The member by MemberId or MobileNo whose T-pass (or login password) is given; anyone else is refused. */
    static JSONObject member(ApiServer s, String field, String value, String pass) throws Exception {
        JSONObject m = s.member(field, value);
        if (m == null || pass == null || pass.isEmpty() || !(pass.equals(m.getString("Tpass")) || pass.equals(m.getString("Password")))) {
            throw new SecurityException("wrong member or password");
        }
        return m;
    }

    static java.util.List<JSONObject> billers(ApiServer s, String type) throws Exception {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        JSONArray all = s.list("billers");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("Type").equalsIgnoreCase(type == null ? "" : type)) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    static JSONArray fields(JSONObject biller) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray names = biller.getJSONArray("Fields");
        for (int i = 0; i < names.length(); i++) {
            out.put(new JSONObject().put("field_name", names.getString(i)));
        }
        return out;
    }

    /** The bill of a consumer number at a biller, given a new request id; null when there is none. */
    static JSONObject fetch(ApiServer s, JSONObject m, String biller, String kno) throws Exception {
        JSONArray bills = s.list("bills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject b = bills.getJSONObject(i);
            if (b.getString("Biller").equalsIgnoreCase(biller) && b.getString("ConsumerNo").equals(kno)) {
                return b.put("Requestid", "RQ" + nextId++).put("RequestedBy", m.get("MemberId"));
            }
        }
        return null;
    }

    static String due(JSONObject bill) {
        return bill.optBoolean("Paid") ? "0" : bill.optString("Amount");
    }

    /** Pays a fetched bill from the member's wallet; the reason it is refused, or null when paid. */
    static String pay(ApiServer s, JSONObject m, String kno, String requestId, String mobile) throws Exception {
        JSONArray bills = s.list("bills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject b = bills.getJSONObject(i);
            if (b.getString("ConsumerNo").equals(kno) && b.optString("Requestid").equals(requestId)
                    && b.optString("RequestedBy").equals(m.getString("MemberId"))) {
                double amount = Double.parseDouble(due(b));
                if (amount <= 0) {
                    return "This bill is already paid";
                }
                if (m.getDouble("Balance") < amount) {
                    return "Insufficient wallet balance";
                }
                m.put("Balance", m.getDouble("Balance") - amount);
                b.put("Paid", true);
                s.record("bbpsTransactions", new JSONObject().put("Memberid", m.get("MemberId")).put("Trans_id", "BB" + nextId++)
                        .put("Request_id", requestId).put("Biller_Code", b.get("Biller")).put("Biller_Name", name(s, b.getString("Biller")))
                        .put("Consumer_No", kno).put("Customer_Name", b.get("Name")).put("Customer_Mobile", mobile).put("Amount", b.get("Amount")).put("Status", "Success"));
                return null;
            }
        }
        return "Invalid request id, fetch the bill again";
    }

    static String name(ApiServer s, String code) throws Exception {
        JSONArray all = s.list("billers");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("Code").equalsIgnoreCase(code)) {
                return all.getJSONObject(i).getString("Name");
            }
        }
        return code;
    }
}
