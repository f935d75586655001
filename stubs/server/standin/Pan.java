package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * PAN card (UTI) paths: the member's details to pre-fill a PAN request, the request itself (list
 * "uti_registrations", status Pending), its status, PAN tokens bought from the wallet (list "pan_tokens",
 * read by Pan(UTI) History and the distributor's Token Detail and Self Token Report) and one token's status.
 */
public class Pan {

    static final BigDecimal TOKEN_PRICE = new BigDecimal("107");

    public static void register(ApiServer s) {
        s.on("/api/utidetail.aspx", p -> {
            JSONObject member = s.member("MemberId", p.get("member_id"));
            if (member == null) {
                return ApiServer.answer("False", "Invalid Member");
            }
            JSONObject request = request(s, member);
            JSONArray answer = ApiServer.answer("True", "Details Found");
            JSONObject detail = answer.getJSONObject(0);
            if (request != null) {
                for (String key : new String[]{"Customer_Name", "Address", "Contact_Person_Name", "Pin_Code", "State", "Email_Id", "Mobile_No"}) {
                    detail.put(key, request.getString(key));
                }
            } else {
                detail.put("Customer_Name", member.getString("Name")).put("Email_Id", member.optString("Email"))
                        .put("Mobile_No", member.getString("MobileNo"));
            }
            return answer;
        });
        s.on("/api/utiregiapi.aspx", p -> {
            JSONObject member = s.member("MemberId", p.get("Member_id"));
            if (member == null) {
                return ApiServer.answer("False", "Invalid Member");
            }
            for (String key : new String[]{"Customer_Name", "Address", "Contact_Person_Name", "State", "Email_Id"}) {
                if (p.getOrDefault(key, "").trim().isEmpty()) {
                    return ApiServer.answer("False", key.replace('_', ' ') + " is required");
                }
            }
            if (!p.getOrDefault("Pin_Code", "").matches("\\d{6}")) {
                return ApiServer.answer("False", "Invalid PIN Code");
            }
            if (!p.getOrDefault("Mobile_No", "").matches("\\d{10}")) {
                return ApiServer.answer("False", "Invalid Mobile Number");
            }
            if (request(s, member) != null) {
                return ApiServer.answer("False", "PAN Request Already Registered");
            }
            String id = "UTI" + (1001 + s.list("uti_registrations").length());
            JSONObject request = new JSONObject().put("MemberId", member.getString("MemberId")).put("Request_Id", id).put("Status", "Pending");
            for (String key : new String[]{"Customer_Name", "Address", "Contact_Person_Name", "Pin_Code", "State", "Email_Id", "Mobile_No"}) {
                request.put(key, p.get(key));
            }
            s.record("uti_registrations", request);
            return ApiServer.answer("True", "PAN Request Registered. Request Id : " + id);
        });
        s.on("/api/checkutistatusapi.aspx", p -> {
            JSONObject member = s.member("MemberId", p.get("member_id"));
            JSONObject request = member == null ? null : request(s, member);
            if (request == null) {
                return ApiServer.answer("False", "No PAN Request Found");
            }
            return ApiServer.answer("True", "Request Id : " + request.getString("Request_Id") + ", Status : " + request.getString("Status"));
        });
        s.on("/api/addtokenapi.aspx", p -> {
            JSONObject member = s.member("MemberId", p.get("member_id"));
            if (member == null) {
                return ApiServer.answer("False", "Invalid Member");
            }
            if (!p.getOrDefault("no_of_token", "").matches("\\d+") || Integer.parseInt(p.get("no_of_token")) < 1) {
                return ApiServer.answer("False", "Invalid Number of Tokens");
            }
            BigDecimal total = TOKEN_PRICE.multiply(new BigDecimal(p.get("no_of_token")));
            BigDecimal balance = new BigDecimal(member.get("Balance").toString());
            if (balance.compareTo(total) < 0) {
                return ApiServer.answer("False", "Insufficient Balance");
            }
            member.put("Balance", balance.subtract(total).doubleValue());
            String id = "PN" + (2001 + s.list("pan_tokens").length());
            s.record("pan_tokens", new JSONObject().put("MemberId", member.getString("MemberId")).put("Transactionid", id)
                    .put("Total_amt", total.toPlainString()).put("Pantoken", p.get("no_of_token")).put("Status", "Pending"));
            return ApiServer.answer("True", p.get("no_of_token") + " Token Added. Token Number : " + id);
        });
        s.on("/api/checktokenstatusapi.aspx", p -> {
            JSONArray tokens = s.list("pan_tokens");
            for (int i = 0; i < tokens.length(); i++) {
                JSONObject token = tokens.getJSONObject(i);
                if (token.getString("MemberId").equals(p.get("member_id")) && token.getString("Transactionid").equalsIgnoreCase(p.get("token_no"))) {
                    return ApiServer.answer("True", "Token " + token.getString("Transactionid") + " (" + token.getString("Pantoken")
                            + " Token) : " + token.optString("Status", "Pending"));
                }
            }
            return ApiServer.answer("False", "Token Not Found");
        });
    }

    /** The member's PAN request, or null. */
    static JSONObject request(ApiServer s, JSONObject member) throws Exception {
        JSONArray requests = s.list("uti_registrations");
        for (int i = 0; i < requests.length(); i++) {
            if (requests.getJSONObject(i).getString("MemberId").equals(member.getString("MemberId"))) {
                return requests.getJSONObject(i);
            }
        }
        return null;
    }
}
