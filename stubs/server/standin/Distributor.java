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
                        .put("Credit", credit).put("Debit", debit).put("Current_Wallet", m.getDouble("Balance")));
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
