package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recharge paths: operator lists by type (prepaid, postpaid, DTH), the operator finder (by the number's first four
 * digits), plans by operator and circle grouped by plan type, and the recharge itself, which debits the member's
 * wallet and records the recharge in the list "recharges" (read by Recharge History and DTH History).
 */
public class Recharge {

    public static void register(ApiServer s) {
        s.on("/api/dthoprator.aspx", p -> {
            JSONObject member = s.member("MobileNo", p.get("MobileNo"));
            if (member == null || !member.getString("Tpass").equals(p.get("Tpass"))) {
                return new JSONObject().put("Status", "False").put("Message", "Invalid Credentials");
            }
            JSONArray history = new JSONArray();
            JSONArray operators = s.list("operators");
            for (int i = 0; i < operators.length(); i++) {
                JSONObject operator = operators.getJSONObject(i);
                if (operator.getString("type").equalsIgnoreCase(p.getOrDefault("type", ""))) {
                    history.put(operator);
                }
            }
            return new JSONObject().put("Status", "True").put("History", history);
        });
        s.on("/api/opratorfinder.aspx", p -> {
            JSONObject member = s.member("MemberId", p.get("Member_ID"));
            if (member == null || !member.getString("Tpass").equals(p.get("Tpass"))) {
                return ApiServer.answer("False", "Invalid Credentials");
            }
            String number = p.getOrDefault("Mobile_Number", "");
            JSONArray series = s.list("numberSeries");
            for (int i = 0; i < series.length(); i++) {
                JSONObject one = series.getJSONObject(i);
                if (number.length() == 10 && number.startsWith(one.getString("Prefix"))) {
                    JSONArray found = ApiServer.answer("True", "Operator Found");
                    found.getJSONObject(0).put("Operator", one.getString("Operator")).put("Circle", one.getString("Circle"));
                    return found;
                }
            }
            return ApiServer.answer("False", "Operator Not Found");
        });
        s.on("/api/browseplan.aspx", p -> {
            JSONObject member = s.member("MemberId", p.get("Member_ID"));
            if (member == null || !member.getString("Password").equals(p.get("Tpass"))) {
                return new JSONObject().put("Status", "False").put("Message", "Invalid Credentials");
            }
            JSONObject plans = new JSONObject();
            JSONArray all = s.list("plans");
            for (int i = 0; i < all.length(); i++) {
                JSONObject plan = all.getJSONObject(i);
                if (plan.getString("OperatorCode").equals(p.get("OperatorCode")) && plan.getString("CircleId").equals(p.get("CircleId"))) {
                    if (!plans.has(plan.getString("PlanType"))) {
                        plans.put(plan.getString("PlanType"), new JSONArray());
                    }
                    plans.getJSONArray(plan.getString("PlanType")).put(plan);
                }
            }
            return new JSONObject().put("Status", "True").put("Plans", plans);
        });
        s.on("/api/recharge.aspx", p -> {
            JSONObject member = s.member("MemberId", p.get("memberid"));
            if (member == null || !member.getString("Tpass").equals(p.get("tpass"))) {
                return ApiServer.answer("False", "Invalid Transaction Password");
            }
            JSONObject operator = null;
            JSONArray operators = s.list("operators");
            for (int i = 0; i < operators.length(); i++) {
                if (operators.getJSONObject(i).getString("operator_id").equals(p.get("operator_code"))) {
                    operator = operators.getJSONObject(i);
                }
            }
            if (operator == null) {
                return ApiServer.answer("False", "Invalid Operator");
            }
            String number = p.getOrDefault("mobile_no", "");
            double amount;
            try {
                amount = Double.parseDouble(p.getOrDefault("amount", ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (number.isEmpty() || amount <= 0) {
                return ApiServer.answer("False", "Invalid Number or Amount");
            }
            if (member.getDouble("Balance") < amount) {
                return ApiServer.answer("False", "Insufficient Balance");
            }
            member.put("Balance", member.getDouble("Balance") - amount);
            String transId = "RC" + (100001 + s.list("recharges").length());
            s.record("recharges", new JSONObject().put("MemberId", member.getString("MemberId")).put("Mobile_No", number)
                    .put("Card_No", number).put("Amount", p.get("amount")).put("Operator", operator.getString("operator_name"))
                    .put("Service_Type", operator.getString("type")).put("Circle", p.getOrDefault("circle_code", ""))
                    .put("trans_id", transId).put("Status", "Success"));
            return ApiServer.answer("True", "Recharge of Rs " + p.get("amount") + " on " + number + " done. Transaction Id " + transId);
        });
    }
}
