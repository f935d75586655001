package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * AEPS paths of the stand-in server: the bank list (with the member's agent status), the fingerprint
 * transactions (balance enquiry, cash withdrawal, mini statement, Aadhaar Pay, cash deposit) against the
 * customers' bank accounts in seed.json "aepsAccounts", the agent registration and the ICICI cash deposit with OTP.
 * Withdrawals and Aadhaar Pay credit the member's wallet, deposits debit it. Records: "aepsHistory" (BE, CW, CD),
 * "miniStatementHistory" (MS), "aadharPayHistory" (M), "aepsAgentRegistrations", "iciciCashDeposits".
 */
public class Aeps {

    private static final Random RANDOM = new Random();

    public static void register(ApiServer s) {
        s.on("/Aepsbanklist.aspx", p -> {
            JSONObject member = s.member("MemberId", p.get("Memberid"));
            return new JSONObject().put("Status", "True")
                    .put("Aeps_Agent", member != null && isAgent(s, member.getString("MemberId")) ? "True" : "False")
                    .put("Agent_Name", member == null ? "" : member.getString("Name"))
                    .put("Banks", s.list("aepsBanks"));
        });
        s.on("/api/appaepstrans.aspx", p -> transaction(s, p, p.get("transactionType")));
        s.on("/api/appaepscashdeposit.aspx", p -> transaction(s, p, "CD"));
        s.on("/api/aepsagentregistration.aspx", p -> {
            JSONObject member = s.member("MemberId", p.get("Memberid"));
            if (member == null || !member.getString("Tpass").equals(p.get("Tpass"))) {
                return ApiServer.answer("False", "Invalid member or transaction password");
            }
            if (isAgent(s, member.getString("MemberId"))) {
                return ApiServer.answer("False", "Already registered as AEPS agent");
            }
            for (String field : new String[]{"Agent_Name", "Shop_Name", "Address", "Aadhar_No", "Pan_No", "Beneficiary_Name", "Account_No", "Ifsc", "Aadhar_Photo", "Pan_Photo", "Profile_Photo"}) {
                if (p.getOrDefault(field, "").isEmpty()) {
                    return ApiServer.answer("False", field.replace('_', ' ') + " missing");
                }
            }
            JSONObject record = new JSONObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().equals("Tpass")) {
                    record.put(e.getKey(), e.getValue());
                }
            }
            s.record("aepsAgentRegistrations", record);
            s.list("aepsAgents").put(member.getString("MemberId"));
            return ApiServer.answer("True", "AEPS agent registration successful");
        });

        s.on("/api/AEPSCashDepositWithOTP.aspx", p -> {
            JSONObject member = s.member("MemberId", p.get("merchantUserName"));
            JSONObject account = account(s, "Account_No", p.get("accountNumber"), p.get("iin"));
            double amount = amount(p.get("amount"));
            String refusal = member == null || !isAgent(s, member.getString("MemberId")) ? "Agent not registered for AEPS"
                    : account == null ? "Account number not found in ICICI Bank"
                    : amount <= 0 ? "Invalid amount"
                    : member.getDouble("Balance") < amount ? "Insufficient wallet balance" : null;
            if (refusal != null) {
                return new JSONObject().put("Status", "False").put("Message", refusal);
            }
            JSONObject deposit = new JSONObject().put("MemberId", member.getString("MemberId")).put("merchantTrnId", p.get("merchantTransactionId"))
                    .put("cdPkId", String.valueOf(100000 + RANDOM.nextInt(900000))).put("OTP", String.valueOf(100000 + RANDOM.nextInt(900000)))
                    .put("Account_No", account.getString("Account_No")).put("Mobile_Number", p.get("mobileNumber")).put("Amount", amount).put("Status", "OTP Sent");
            s.record("iciciCashDeposits", deposit);
            return new JSONObject().put("Status", "True").put("Message", "OTP sent to customer mobile")
                    .put("merchantTrnId", deposit.getString("merchantTrnId")).put("cdPkId", deposit.getString("cdPkId"));
        });
        s.on("/api/AEPSCashDepositOTPValidate.aspx", p -> {
            JSONObject deposit = deposit(s, p.get("merchantTrnId"));
            if (deposit == null || !deposit.getString("OTP").equals(p.get("OTP"))) {
                return new JSONObject().put("Status", "False").put("Message", "Invalid OTP");
            }
            deposit.put("Status", "OTP Verified");
            JSONObject account = account(s, "Account_No", deposit.getString("Account_No"), "508534");
            return new JSONObject().put("Status", "True").put("Message", "OTP verified").put("Account_Holder_Name", account.getString("Name"));
        });
        s.on("/api/AEPSCashDepositDoTransaction.aspx", p -> {
            JSONObject deposit = deposit(s, p.get("merchantTrnId"));
            if (deposit == null || !deposit.getString("cdPkId").equals(p.get("cdPkId")) || !deposit.getString("Status").equals("OTP Verified")) {
                return new JSONObject().put("Status", "False").put("Message", "OTP not verified");
            }
            JSONObject member = s.member("MemberId", deposit.getString("MemberId"));
            JSONObject account = account(s, "Account_No", deposit.getString("Account_No"), "508534");
            double amount = deposit.getDouble("Amount");
            if (member.getDouble("Balance") < amount) {
                return new JSONObject().put("Status", "False").put("Message", "Insufficient wallet balance");
            }
            member.put("Balance", member.getDouble("Balance") - amount);
            account.put("Balance", account.getDouble("Balance") + amount);
            String rrn = rrn();
            deposit.put("Status", "Success").put("RRN", rrn);
            history(s, member, "CD", amount, account, "ICICI Bank Ltd", rrn, deposit.getString("merchantTrnId"), deposit.getString("merchantTrnId"));
            return new JSONObject().put("Status", "True").put("Message", "Cash deposited").put("Beneficiary_Name", account.getString("Name"))
                    .put("Account_Number", account.getString("Account_No")).put("Mobile_Number", deposit.getString("Mobile_Number"))
                    .put("RRN", rrn).put("Date_Time", now());
        });
    }

    /** One fingerprint transaction; answers {code, details:{data|message}} as the app's receipts read it. */
    static JSONObject transaction(ApiServer s, Map<String, String> p, String type) throws Exception {
        JSONObject member = s.member("MemberId", p.get("merchantUserName"));
        String aadhaar = p.getOrDefault("aadhaarNumber", "");
        String iin = "CD".equals(type) ? "508534" : p.getOrDefault("nationalBankIdentificationNumber", "");
        JSONObject account = account(s, "Aadhaar", aadhaar, iin);
        double amount = amount(p.get("transactionAmount"));
        boolean moves = "CW".equals(type) || "M".equals(type) || "CD".equals(type);
        String refusal = member == null || !isAgent(s, member.getString("MemberId")) ? "Agent not registered for AEPS"
                : !"0".equals(p.get("errCode")) || p.getOrDefault("Piddata", "").isEmpty() || p.getOrDefault("sessionKey", "").isEmpty()
                    || p.getOrDefault("hmac", "").isEmpty() ? "Biometric data not valid, please scan again"
                : aadhaar.length() != 12 ? "Invalid Aadhaar number"
                : account == null ? "Aadhaar number not linked with the selected bank"
                : !"BE CW MS M CD".contains(type == null ? "-" : type) ? "Invalid transaction type"
                : moves && amount <= 0 ? "Invalid amount"
                : ("CW".equals(type) || "M".equals(type)) && account.getDouble("Balance") < amount ? "Insufficient balance in customer account"
                : "CD".equals(type) && member.getDouble("Balance") < amount ? "Insufficient wallet balance" : null;
        if (refusal != null) {
            return new JSONObject().put("code", "400").put("details", new JSONObject().put("message", refusal));
        }
        String bankName = bankName(s, iin);
        String rrn = rrn();
        String fpId = "FP" + System.currentTimeMillis() % 100000000L;
        String merchantTxnId = p.getOrDefault("merchantTransactionId", "");
        JSONObject data = new JSONObject().put("transactionType", type).put("requestTransactionTime", now()).put("bankRRN", rrn)
                .put("fpTransactionId", fpId).put("merchantTxnId", merchantTxnId).put("terminalId", "T" + member.getString("MemberId"));
        if ("CW".equals(type) || "M".equals(type)) {
            account.put("Balance", account.getDouble("Balance") - amount);
            member.put("Balance", member.getDouble("Balance") + amount);
            statement(account, "Dr", amount, "M".equals(type) ? "AADHAAR PAY " + member.getString("MemberId") : "AEPS CW " + rrn);
        } else if ("CD".equals(type)) {
            member.put("Balance", member.getDouble("Balance") - amount);
            account.put("Balance", account.getDouble("Balance") + amount);
            statement(account, "Cr", amount, "AEPS CD " + rrn);
        }
        data.put("balanceAmount", money(account.getDouble("Balance"))).put("transactionAmount", money(amount));
        if ("MS".equals(type)) {
            JSONArray rows = account.getJSONArray("Statement");
            JSONArray last = new JSONArray();
            for (int i = Math.max(0, rows.length() - 10); i < rows.length(); i++) {
                last.put(rows.getJSONObject(i));
            }
            data.put("miniStatementStructureModel", last);
            s.record("miniStatementHistory", new JSONObject().put("MemberId", member.getString("MemberId")).put("Bank_Name", bankName)
                    .put("Aadhaar", mask(aadhaar)).put("Mobile_Number", p.getOrDefault("mobileNumber", "")).put("RRN", rrn).put("Trans_Id", fpId)
                    .put("Merchant_Txn_Id", merchantTxnId).put("Account_Balance", money(account.getDouble("Balance"))).put("Rows", last.length()));
        } else if ("M".equals(type)) {
            s.record("aadharPayHistory", new JSONObject().put("MemberId", member.getString("MemberId")).put("RRN", rrn).put("Amount", money(amount))
                    .put("Account_Balance", money(account.getDouble("Balance"))).put("Transaction_Id", fpId).put("Client_Transaction_Id", merchantTxnId)
                    .put("Bank_Name", bankName).put("Transaction_Via", "Android").put("Type", "Aadhar Pay").put("Aadhaar", mask(aadhaar)));
        } else {
            history(s, member, type, amount, account, bankName, rrn, fpId, merchantTxnId);
        }
        return new JSONObject().put("code", "200").put("details", new JSONObject().put("data", data));
    }

    static void history(ApiServer s, JSONObject member, String type, double amount, JSONObject account, String bankName, String rrn, String transId, String reference) throws Exception {
        s.record("aepsHistory", new JSONObject().put("MemberId", member.getString("MemberId")).put("Api_Reference_Id", reference).put("Trans_Id", transId)
                .put("Bank_Trans_Id", rrn).put("Amount", money(amount)).put("Account_Balance", money(account.getDouble("Balance")))
                .put("Bank_Name", bankName).put("Type", type).put("View", "Android").put("Aadhaar", mask(account.getString("Aadhaar"))));
    }

    static boolean isAgent(ApiServer s, String memberId) throws Exception {
        JSONArray agents = s.list("aepsAgents");
        for (int i = 0; i < agents.length(); i++) {
            if (agents.getString(i).equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject account(ApiServer s, String field, String value, String iin) throws Exception {
        JSONArray accounts = s.list("aepsAccounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString(field).equals(value) && account.getString("Iin").equals(iin)) {
                return account;
            }
        }
        return null;
    }

    static JSONObject deposit(ApiServer s, String merchantTrnId) throws Exception {
        JSONArray deposits = s.list("iciciCashDeposits");
        for (int i = deposits.length() - 1; i >= 0; i--) {
            if (deposits.getJSONObject(i).getString("merchantTrnId").equals(merchantTrnId)) {
                return deposits.getJSONObject(i);
            }
        }
        return null;
    }

    static String bankName(ApiServer s, String iin) throws Exception {
        JSONArray banks = s.list("aepsBanks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getString("Iin").equals(iin)) {
                return banks.getJSONObject(i).getString("Bank_Name");
            }
        }
        return "";
    }

    static void statement(JSONObject account, String txnType, double amount, String narration) throws Exception {
        account.getJSONArray("Statement").put(new JSONObject().put("date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()))
                .put("txnType", txnType).put("amount", money(amount)).put("narration", narration));
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String mask(String aadhaar) {
        return aadhaar.length() > 4 ? "xxxxxxxx" + aadhaar.substring(aadhaar.length() - 4) : aadhaar;
    }

    static String rrn() {
        return String.valueOf(100000000000L + (long) (RANDOM.nextDouble() * 899999999999L));
    }

    static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }
}
