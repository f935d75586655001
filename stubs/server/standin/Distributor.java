package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/** The distributor's paths: its members, their wallets and tokens, fund transfers and requests, own bank, registration. */
public class Distributor {

    public static void register(ApiServer s) {
        s.on("/api/Distributormemberwall.aspx", p -> {
            JSONObject dist = distributor(s, p);
            JSONArray history = new JSONArray();
            for (JSONObject m : members(s, dist)) {
                double credit = 0, debit = 0;
                JSONArray moves = s.list("wallethistory");
                for (int i = 0; i < moves.length(); i++) {
                    JSONObject move = moves.getJSONObject(i);
                    if (move.getString("MemberId").equals(m.getString("MemberId"))) {
                        credit += move.optDouble("credit", 0);
                        debit += move.optDouble("debit", 0);
                    }
                }
                history.put(new JSONObject().put("Member_ID", m.getString("MemberId")).put("Member_Name", m.getString("Name"))
                        .put("Credit", String.format("%.2f", credit)).put("Debit", String.format("%.2f", debit))
                        .put("Current_Wallet", String.format("%.2f", m.getDouble("Balance"))));
            }
            return new JSONObject().put("Status", "True").put("History", history);
        });
        s.on("/api/distibutormymember.aspx", p -> {
            JSONObject dist = distributor(s, p);
            JSONArray history = new JSONArray();
            for (JSONObject m : members(s, dist)) {
                if (p.getOrDefault("Memberid", "all").equalsIgnoreCase("all") || m.getString("MemberId").equals(p.get("Memberid"))) {
                    history.put(row(m));
                }
            }
            return new JSONObject().put("Status", "True").put("History", history);
        });
        s.on("/api/tokendetail.aspx", p -> {
            JSONObject dist = distributor(s, p);
            JSONArray history = new JSONArray();
            for (JSONObject m : members(s, dist)) {
                if (!p.getOrDefault("memberid", "all").equalsIgnoreCase("all") && !m.getString("MemberId").equals(p.get("memberid"))) {
                    continue;
                }
                JSONArray tokens = s.list("pan_tokens");
                for (int i = 0; i < tokens.length(); i++) {
                    JSONObject t = tokens.getJSONObject(i);
                    if (t.getString("MemberId").equals(m.getString("MemberId"))) {
                        history.put(token(t).put("Member_ID", m.getString("MemberId")).put("Member_Name", m.getString("Name")));
                    }
                }
            }
            return new JSONObject().put("Status", "True").put("History", history);
        });
        s.on("/api/distibutordeactivemember.aspx", p -> {
            JSONObject dist = distributor(s, p);
            JSONArray history = new JSONArray();
            for (JSONObject m : members(s, dist)) {
                if (!m.optString("Active").equals("True")) {
                    history.put(row(m));
                }
            }
            return new JSONObject().put("Status", "True").put("History", history);
        });
        s.on("/api/walletamount.aspx", p -> {
            JSONObject m = s.member("MemberId", p.get("memberid"));
            if (m == null) {
                return ApiServer.answer("False", "Member not found");
            }
            return new JSONArray().put(new JSONObject().put("Status", "True").put("Message", "Success")
                    .put("wallet_amount", String.format("%.2f", m.getDouble("Balance"))));
        });
        s.on("/api/distibutormemberfund.aspx", p -> {
            JSONObject dist = distributor(s, p);
            JSONObject m = s.member("MemberId", p.get("Memberid"));
            if (m == null || !m.optString("Parent").equals(dist.getString("MemberId"))) {
                return ApiServer.answer("False", "Select a member of yours");
            }
            double amount;
            try {
                amount = Double.parseDouble(p.getOrDefault("Amount", ""));
            } catch (NumberFormatException e) {
                return ApiServer.answer("False", "Enter a valid amount");
            }
            if (amount <= 0) {
                return ApiServer.answer("False", "Enter a valid amount");
            }
            if (amount > dist.getDouble("Balance")) {
                return ApiServer.answer("False", "Insufficient balance in your wallet");
            }
            String txn = "FT" + (1000 + s.list("wallethistory").length());
            String narration = p.getOrDefault("Narration", "");
            move(s, dist, -amount, narration, txn);
            move(s, m, amount, narration, txn);
            return ApiServer.answer("True", "Rs " + p.get("Amount") + " transferred to " + m.getString("Name") + " (" + m.getString("MemberId") + ")");
        });
        s.on("/api/distibutormyfundrequest.aspx", p -> {
            JSONObject dist = distributor(s, p);
            return new JSONObject().put("Status", "True").put("History", fundRequests(s, dist.getString("MemberId")));
        });
        s.on("/api/distibutormybank.aspx", p -> {
            JSONObject dist = distributor(s, p);
            JSONObject bank = dist.optJSONObject("SelfBank");
            if (bank == null) {
                return ApiServer.answer("False", "No bank added");
            }
            return new JSONArray().put(new JSONObject(bank.toString()).put("Status", "True").put("Message", "Success"));
        });
        s.on("/api/distibutoraddselfbank.aspx", p -> {
            JSONObject dist = distributor(s, p);
            JSONObject bank = new JSONObject();
            for (String field : new String[]{"Bank_Name", "Branch_Name", "Acc_Type", "Acc_Number", "Acc_Holder_Name", "Ifsc_Code"}) {
                if (p.getOrDefault(field, "").trim().isEmpty()) {
                    return ApiServer.answer("False", field.replace('_', ' ') + " is required");
                }
                bank.put(field, p.get(field).trim());
            }
            boolean update = dist.has("SelfBank");
            dist.put("SelfBank", bank);
            return ApiServer.answer("True", update ? "Bank details updated successfully" : "Bank added successfully");
        });
        s.on("/api/wallethistory.aspx", p -> {
            JSONArray found = new JSONArray();
            JSONArray moves = s.list("wallethistory");
            for (int i = moves.length() - 1; i >= 0; i--) {
                JSONObject move = moves.getJSONObject(i);
                String type = p.getOrDefault("type", "all");
                if (move.getString("MemberId").equals(p.get("memberid")) && (type.equalsIgnoreCase("all")
                        || type.equalsIgnoreCase("credit") && move.getDouble("credit") > 0 || type.equalsIgnoreCase("debit") && move.getDouble("debit") > 0)) {
                    found.put(new JSONObject().put("credit", String.format("%.2f", move.getDouble("credit")))
                            .put("debit", String.format("%.2f", move.getDouble("debit"))).put("total", String.format("%.2f", move.getDouble("total")))
                            .put("narration", move.getString("narration")).put("date", move.getString("Date")).put("time", move.getString("Time"))
                            .put("Transection_Id", move.getString("Transection_Id")));
                }
            }
            return found;
        });
        s.on("/api/statelist.aspx", p -> s.list("states"));
        s.on("/api/distibutorregistermember.aspx", p -> {
            JSONObject dist = distributor(s, p);
            String mobile = p.getOrDefault("Mobile", "");
            if (!mobile.matches("[0-9]{10}")) {
                return ApiServer.answer("False", "Enter a valid mobile number");
            }
            if (s.member("MobileNo", mobile) != null) {
                return ApiServer.answer("False", "Mobile number " + mobile + " is already registered");
            }
            for (String field : new String[]{"Name", "Email", "Address", "PinCode", "State", "City", "MemberType"}) {
                if (p.getOrDefault(field, "").trim().isEmpty()) {
                    return ApiServer.answer("False", field + " is required");
                }
            }
            int id = 0;
            JSONArray all = s.list("members");
            for (int i = 0; i < all.length(); i++) {
                id = Math.max(id, all.getJSONObject(i).getInt("MemberId"));
            }
            String memberId = String.valueOf(id + 1);
            all.put(new JSONObject().put("MemberId", memberId).put("MobileNo", mobile).put("Password", "pass" + memberId)
                    .put("Tpass", mobile.substring(6)).put("Name", p.get("Name").trim()).put("Email", p.get("Email"))
                    .put("Type", p.get("MemberType")).put("Parent", dist.getString("MemberId")).put("Balance", 0.0).put("Active", "True")
                    .put("Address", p.get("Address")).put("PinCode", p.get("PinCode")).put("State", p.get("State")).put("City", p.get("City"))
                    .put("Package", p.getOrDefault("Package", "")));
            return ApiServer.answer("True", "Member registered. Member ID " + memberId + ", password pass" + memberId
                    + ", T-pass " + mobile.substring(6));
        });
        s.on("/api/distibutorselftokenreport.aspx", p -> {
            JSONObject dist = distributor(s, p);
            JSONArray history = new JSONArray();
            JSONArray tokens = s.list("pan_tokens");
            for (int i = 0; i < tokens.length(); i++) {
                JSONObject t = tokens.getJSONObject(i);
                if (t.getString("MemberId").equals(dist.getString("MemberId"))) {
                    history.put(token(t));
                }
            }
            return new JSONObject().put("Status", "True").put("History", history);
        });
        s.on("/api/distibutorretailerfundrequest.aspx", p -> {
            JSONObject dist = distributor(s, p);
            JSONArray history = new JSONArray();
            for (JSONObject m : members(s, dist)) {
                if (p.getOrDefault("Memberid", "all").equalsIgnoreCase("all") || m.getString("MemberId").equals(p.get("Memberid"))) {
                    JSONArray own = fundRequests(s, m.getString("MemberId"));
                    for (int i = 0; i < own.length(); i++) {
                        history.put(own.getJSONObject(i).put("Member_ID", m.getString("MemberId")).put("Member_Name", m.getString("Name")));
                    }
                }
            }
            return new JSONObject().put("Status", "True").put("History", history);
        });
    }

    /** The fund requests the member sent, newest first, as the fund request lists read them. */
    static JSONArray fundRequests(ApiServer s, String memberId) throws Exception {
        JSONArray found = new JSONArray();
        JSONArray all = s.list("fundrequests");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("MemberId").equals(memberId)) {
                found.put(new JSONObject().put("Request_Id", r.getString("RequestId")).put("Amount", r.getString("Amount"))
                        .put("Bank_Name", r.getString("BankName")).put("Payment_Mode", r.getString("PaymentMode"))
                        .put("Reference_No", r.getString("ReferenceNo")).put("Date", r.getString("Date"))
                        .put("Status", r.getString("Status")).put("Remark", r.getString("Remark")));
            }
        }
        return found;
    }

    /** A PAN token purchase (list "pan_tokens", written by Pan's addtokenapi) as the token reports show it. */
    static JSONObject token(JSONObject t) throws Exception {
        return new JSONObject().put("Nunber_OF_Token", t.getString("Pantoken")).put("Amount", t.getString("Total_amt"))
                .put("Date", t.getString("Date")).put("Txn_ID", t.getString("Transactionid"));
    }

    /** Changes a member's wallet by the amount and records the move in the wallet history. */
    static void move(ApiServer s, JSONObject m, double amount, String narration, String txn) throws Exception {
        m.put("Balance", m.getDouble("Balance") + amount);
        s.record("wallethistory", new JSONObject().put("MemberId", m.getString("MemberId"))
                .put("credit", amount > 0 ? amount : 0).put("debit", amount < 0 ? -amount : 0)
                .put("total", m.getDouble("Balance")).put("narration", narration).put("Transection_Id", txn));
    }

    /** The distributor whose MobileNo and Tpass (its T-pass or password) are sent; a wrong one is refused. */
    static JSONObject distributor(ApiServer s, Map<String, String> p) throws Exception {
        JSONObject m = s.member("MobileNo", p.get("MobileNo"));
        String pass = p.getOrDefault("Tpass", "");
        if (m == null || pass.isEmpty() || !(pass.equals(m.getString("Tpass")) || pass.equals(m.getString("Password")))) {
            throw new SecurityException("wrong mobile number or password");
        }
        return m;
    }

    static java.util.List<JSONObject> members(ApiServer s, JSONObject dist) throws Exception {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        JSONArray all = s.list("members");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("Parent").equals(dist.getString("MemberId"))) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** A member as the member lists show it. */
    static JSONObject row(JSONObject m) throws Exception {
        String name = m.getString("Name");
        int space = name.indexOf(' ');
        return new JSONObject().put("Member_Id", m.getString("MemberId"))
                .put("First_Name", space < 0 ? name : name.substring(0, space)).put("Last_Name", space < 0 ? "" : name.substring(space + 1))
                .put("Email_Id", m.optString("Email")).put("Mobile_Number", m.getString("MobileNo"))
                .put("Pin_Code", m.optString("PinCode")).put("State", m.optString("State")).put("City", m.optString("City"))
                .put("Land_Mark", m.optString("LandMark")).put("Land_Line", m.optString("LandLine")).put("Address", m.optString("Address"))
                .put("Aeps_Kyc", m.optString("AepsKyc", "No")).put("Status", m.optString("Active").equals("True") ? "Active" : "Deactive")
                .put("Member_Type", m.getString("Type"));
    }
}
