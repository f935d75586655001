package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

/** The start and home paths: login, forgot password, profile, news, balance, design grids, logout, support, change password. */
public class Home {

    /** The design API: the tiles of a grid (type allowservice, ...) from the seed's "design". */
    public static Object design(ApiServer s, java.util.Map<String, String> p) throws Exception {
        JSONArray items = s.data.getJSONObject("design").optJSONArray(p.getOrDefault("type", ""));
        if (items == null) {
            return new JSONObject().put("Status", "False").put("Message", "Unknown design type");
        }
        return new JSONObject().put("Status", "True").put("Data", items);
    }

    public static void register(ApiServer s) {
        s.on("/api/news.aspx", p -> new JSONArray().put(ApiServer.answer("True", "").getJSONObject(0).put("News", s.data.getString("news"))));
        s.on("/api/balance.aspx", p -> {
            JSONObject m = s.member("MemberId", p.get("MemberId"));
            if (m == null || !m.getString("Tpass").equals(p.get("Tpass"))) {
                return ApiServer.answer("False", "Invalid Member");
            }
            return new JSONArray().put(ApiServer.answer("True", "").getJSONObject(0).put("wallet_amount", String.format(java.util.Locale.ROOT, "%.2f", m.getDouble("Balance"))));
        });
        s.on("/api/profile.aspx", p -> {
            JSONObject m = s.member("MemberId", p.get("MemberId"));
            if (m == null || !m.getString("Tpass").equals(p.get("Tpass"))) {
                return ApiServer.answer("False", "Invalid Member");
            }
            JSONObject a = ApiServer.answer("True", "").getJSONObject(0);
            for (String key : new String[] {"MemberId", "Name", "MobileNo", "Email", "Type"}) {
                a.put(key, m.get(key));
            }
            return new JSONArray().put(a);
        });
        s.on("/api/support.aspx", p -> {
            JSONObject m = s.member("MobileNo", p.get("MobileNo"));
            if (m == null || !m.getString("Tpass").equals(p.get("Tpass"))) {
                return new JSONObject().put("Status", "False").put("Message", "Invalid Member");
            }
            return new JSONObject().put("Status", "True").put("Message", "").put("Support", s.list("support"));
        });
        s.on("/api/changepasswodapi.aspx", p -> {
            JSONObject m = s.member("MemberId", p.get("Member_id"));
            if (m == null || !m.getString("Password").equals(p.get("Old_Password"))) {
                return ApiServer.answer("False", "Current Password is wrong");
            }
            m.put("Password", p.get("New_Password"));
            return ApiServer.answer("True", "Password changed successfully");
        });
        s.on("/designapi.aspx", p -> {
            if ("allowreport".equalsIgnoreCase(p.get("type"))) {
                return Reports.allowedReports(s);
            }
            if (s.data.getJSONObject("design").has(p.getOrDefault("type", ""))) {
                return design(s, p);
            }
            // any other type (the members grid asks for "Electricity"): the members, as the grid lists them
            JSONArray members = new JSONArray();
            for (int i = 0; i < s.list("members").length(); i++) {
                JSONObject m = s.list("members").getJSONObject(i);
                members.put(new JSONObject().put("MemberId", m.get("MemberId")).put("Name", m.get("Name")));
            }
            return members;
        });
        s.on("/api/login.aspx", p -> {
            JSONObject m = s.member("MobileNo", p.get("MobileNo"));
            if (m == null || !m.getString("Password").equals(p.get("Password"))) {
                return ApiServer.answer("False", "Invalid Mobile Number or Password");
            }
            if (!m.optString("Active").equalsIgnoreCase("True")) {
                return ApiServer.answer("False", "Your account is inactive");
            }
            m.put("LoggedIn", true);
            JSONObject a = new JSONObject(s.data.getJSONObject("theme").toString());
            a.put("Status", "True").put("Message", "Login Successful").put("MemberId", m.get("MemberId"))
                    .put("MobileNo", m.get("MobileNo")).put("Name", m.get("Name")).put("Email", m.get("Email"))
                    .put("Tpass", m.get("Tpass")).put("TokenKey", "T" + m.get("MemberId")).put("Type", m.get("Type"));
            return new JSONArray().put(a);
        });
        s.on("/api/logout.aspx", p -> {
            JSONObject m = s.member("MobileNo", p.get("MobileNo"));
            if (m == null) {
                return ApiServer.answer("False", "Unknown member");
            }
            m.put("LoggedIn", false);
            return ApiServer.answer("True", "Logged out");
        });
        s.on("/api/Forgetpassword.aspx", p -> {
            JSONObject m = s.member("MobileNo", p.get("mobileno"));
            if (m == null) {
                return ApiServer.answer("False", "Mobile Number is not registered");
            }
            m.put("Otp", String.valueOf(100000 + new Random().nextInt(900000))).put("OtpVerified", false);
            return ApiServer.answer("True", "OTP sent to your mobile number");
        });
        s.on("/api/Otpcheck.aspx", p -> {
            JSONObject m = s.member("MobileNo", p.get("mobileno"));
            if (m == null || !m.has("Otp") || !m.getString("Otp").equals(p.get("otp"))) {
                return ApiServer.answer("False", "Invalid OTP");
            }
            m.remove("Otp");
            m.put("OtpVerified", true);
            return ApiServer.answer("True", "OTP verified");
        });
        s.on("/api/Newpassword.aspx", p -> {
            JSONObject m = s.member("MobileNo", p.get("mobileno"));
            if (m == null || !m.optBoolean("OtpVerified")) {
                return ApiServer.answer("False", "Verify the OTP first");
            }
            m.put("Password", p.get("newpassword")).put("OtpVerified", false);
            return ApiServer.answer("True", "Password changed successfully");
        });
    }
}
