package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The scan screens' paths: my QR code (its profile picture served from /pictures/) and mobile balance transfer, recorded
 * on both wallets' history as a fund transfer is (the members grid is Home's design path).
 */
public class Scan {

    public static void register(ApiServer s) {
        s.on("/api/qrcode.aspx", p -> {
            JSONObject m = s.member("MemberId", p.get("memberid"));
            if (m == null || !m.getString("MobileNo").equals(p.get("mobileno"))) {
                return ApiServer.answer("False", "Unknown member");
            }
            String qrText = new JSONObject().put("memberid", m.get("MemberId")).put("name", m.get("Name"))
                    .put("profile_url", s.url() + "/pictures/profile/" + m.get("MemberId") + ".png").toString();
            return new JSONArray().put(new JSONObject().put("Status", "True").put("Name", m.get("Name")).put("QrText", qrText));
        });
        s.on("/api/mobilebalancetransfer.aspx", p -> {
            JSONObject from = s.member("MobileNo", p.get("MobileNo"));
            JSONObject to = s.member("MobileNo", p.get("ToMobileNo"));
            double amount = Double.parseDouble(p.get("Amount"));
            if (from == null || !from.getString("Tpass").equals(p.get("Tpass"))) {
                return ApiServer.answer("False", "Invalid Transaction Password");
            } else if (to == null) {
                return ApiServer.answer("False", "Mobile Number is not registered");
            } else if (amount <= 0 || from.getDouble("Balance") < amount) {
                return ApiServer.answer("False", "Insufficient Balance");
            }
            String txn = "MB" + (1000 + s.list("wallethistory").length());
            String narration = "Mobile balance transfer from " + from.getString("MobileNo") + " to " + to.getString("MobileNo");
            Distributor.move(s, from, -amount, narration, txn);
            Distributor.move(s, to, amount, narration, txn);
            return ApiServer.answer("True", "Rs " + p.get("Amount") + " sent to " + to.get("Name"));
        });
    }
}
