package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The report paths: the design API's list of reports for the History grid (allowedReports), and each report's records of
 * the member (seeded, and written by the services through ApiServer.record), filtered by the dates
 * (d/M/yyyy or yyyy-MM-dd, either order), the status and the channel sent, with the totals the app reads.
 */
public class Reports {

    public static void register(ApiServer s) {
        s.on("/api/rechargehistoryapi.aspx", p -> twoTotals(s, "recharges", p, "Status", r -> !r.optString("Service_Type").equalsIgnoreCase("DTH")));
        s.on("/api/dthhistoryapi.aspx", p -> twoTotals(s, "recharges", p, "Status", r -> r.optString("Service_Type").equalsIgnoreCase("DTH")));
        s.on("/api/moneyhistoryapi.aspx", p -> twoTotals(s, "dmtTransfers", p, "Status", r -> true));
        s.on("/api/creditcardhistory.aspx", p -> twoTotals(s, "creditCardTransactions", p, "status", r -> true));
        s.on("/api/paytmhistory.aspx", p -> oneTotal(s, "aeps_settlements", p, "Amount"));
        s.on("/api/bbpsapihistory.aspx", p -> oneTotal(s, "bbpsTransactions", p, "Amount"));
        s.on("/api/Appaadhapayhistory.aspx", p -> oneTotal(s, "aadharPayHistory", p, "Amount"));
        s.on("/api/panhistory.aspx", p -> oneTotal(s, "pan_tokens", p, "Total_amt"));
        s.on("/api/aepshistory.aspx", p -> {
            JSONArray history = records(s, "aepsHistory", p, null);
            if (history == null) {
                return refused();
            }
            JSONObject answer = new JSONObject().put("History", history);
            for (String type : new String[]{"CashWithdrawal", "CashDeposit"}) {
                String code = type.equals("CashWithdrawal") ? "CW" : "CD";
                BigDecimal amount = BigDecimal.ZERO;
                int count = 0;
                for (int i = 0; i < history.length(); i++) {
                    String kind = history.getJSONObject(i).optString("Type").replace(" ", "");
                    if (kind.equalsIgnoreCase(type) || kind.equalsIgnoreCase(code)) {
                        amount = amount.add(new BigDecimal(history.getJSONObject(i).optString("Amount", "0")));
                        count++;
                    }
                }
                answer.put("Total_" + type + "_Amount", plain(amount)).put("Total_" + type + "_Count", String.valueOf(count));
            }
            return answer;
        });
        s.on("/api/addmoneyreport.aspx", p -> plainList(s, "add_money", p));
        s.on("/api/ministatementhistory.aspx", p -> plainList(s, "miniStatementHistory", p));
        s.on("/api/insurancehistory.aspx", p -> plainList(s, "insurance_payments", p));
        s.on("/api/hathwayreport.aspx", p -> plainList(s, "hathway_payments", p));
        s.on("/api/raiseticketreport.aspx", p -> plainList(s, "tickets", p));
    }

    /** The design API's reports allowed to this client (designapi.aspx?type=allowreport, served from Home's path). */
    static JSONObject allowedReports(ApiServer s) throws Exception {
        JSONArray data = new JSONArray(), reports = s.list("reports");
        for (int i = 0; i < reports.length(); i++) {
            data.put(new JSONObject().put("Name", reports.getString(i)));
        }
        return new JSONObject().put("Status", "True").put("Data", data);
    }

    /** Success and fail counts and amounts, and the rows of one kind (DTH, DMT, recharge and credit-card histories). */
    static Object twoTotals(ApiServer s, String list, Map<String, String> p, String statusField, Predicate<JSONObject> kind) throws Exception {
        JSONArray all = records(s, list, p, statusField), history = new JSONArray();
        if (all == null) {
            return refused();
        }
        for (int i = 0; i < all.length(); i++) {
            if (kind.test(all.getJSONObject(i))) {
                history.put(all.getJSONObject(i));
            }
        }
        BigDecimal success = BigDecimal.ZERO, fail = BigDecimal.ZERO;
        int successCount = 0, failCount = 0;
        for (int i = 0; i < history.length(); i++) {
            JSONObject row = history.getJSONObject(i);
            BigDecimal amount = new BigDecimal(row.optString("Amount", "0"));
            if (row.optString(statusField).equalsIgnoreCase("Success")) {
                success = success.add(amount);
                successCount++;
            } else if (row.optString(statusField).toLowerCase().startsWith("fail")) {
                fail = fail.add(amount);
                failCount++;
            }
        }
        return new JSONObject().put("Total_Success_Count", String.valueOf(successCount)).put("Total_Fail_Count", String.valueOf(failCount))
                .put("Total_Success_Amount", plain(success)).put("Total_Fail_Amount", plain(fail)).put("History", history);
    }

    /** The total amount and count, and the rows (AEPS settlement, BBPS, Aadhaar Pay and PAN histories). */
    static Object oneTotal(ApiServer s, String list, Map<String, String> p, String amountField) throws Exception {
        JSONArray history = records(s, list, p, null);
        if (history == null) {
            return refused();
        }
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < history.length(); i++) {
            total = total.add(new BigDecimal(history.getJSONObject(i).optString(amountField, "0")));
        }
        return new JSONObject().put("Total_Amount", plain(total)).put("Total_Count", String.valueOf(history.length())).put("History", history);
    }

    static Object plainList(ApiServer s, String list, Map<String, String> p) throws Exception {
        JSONArray history = records(s, list, p, null);
        return history == null ? refused() : new JSONObject().put("Status", "True").put("History", history);
    }

    static JSONObject refused() throws Exception {
        return new JSONObject().put("Status", "False").put("Message", "Invalid member or password").put("History", new JSONArray());
    }

    /** The member's records of the list within the filter, or null when the member or password is wrong. */
    static JSONArray records(ApiServer s, String list, Map<String, String> p, String statusField) throws Exception {
        JSONObject member = get(p, "MobileNo").isEmpty() ? s.member("MemberId", get(p, "Memberid")) : s.member("MobileNo", get(p, "MobileNo"));
        String pass = get(p, "tpass");
        if (member == null || pass.isEmpty() || !(pass.equals(member.getString("Password")) || pass.equals(member.getString("Tpass")))) {
            return null;
        }
        Date from = date(get(p, "fromdate")), to = date(get(p, "todate")), on = date(get(p, "date"));
        if (from != null && to != null && from.after(to)) {
            Date swap = from;
            from = to;
            to = swap;
        }
        String type = get(p, "type"), view = get(p, "view");
        JSONArray records = s.list(list), history = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            Date day = date(record.optString("Date"));
            if (!record.optString("MemberId", record.optString("Memberid")).equals(member.getString("MemberId"))
                    || from != null && day.before(from) || to != null && day.after(to) || on != null && !day.equals(on)
                    || statusField != null && !type.isEmpty() && !type.equalsIgnoreCase("all")
                    && !record.optString(statusField).toLowerCase().startsWith(type.toLowerCase())
                    || !view.isEmpty() && !view.equalsIgnoreCase("all") && !record.optString("Transaction_Via", record.optString("View")).equalsIgnoreCase(view)) {
                continue;
            }
            history.put(record);
        }
        return history;
    }

    static String get(Map<String, String> p, String name) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue() == null ? "" : e.getValue().trim();
            }
        }
        return "";
    }

    static Date date(String text) {
        for (String format : new String[]{"d/M/yyyy", "yyyy-M-d"}) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format);
                parser.setLenient(false);
                return parser.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    static String plain(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }
}
