package app.pid;

/** One row of any list in the app: a beneficiary, a transaction, a member, a movie, a drawer item, ... */
public class BeneficiaryItem {
    public String accountBalance, accountHolderName, accountNumber, address, aepsKyc, amount, apiReferenceId;
    public String bankName, bankTransId, beneficiaryAccountNo, beneficiaryName, cardNo, cardNumber;
    public String cardOwner, censor, city, clientTransId, clientTransactionId, credit, creditAmount;
    public String currentWallet, customerName, date, debit, debitAmount, edgeBanner, emailId, firstName;
    public String holderName, ifsc, ifscCode, itemIcon, itemTitle, landLine, landMark, language, lastName;
    public String lastUpdate, memberId, memberName, memberType, mobileNo, mobileNumber, movieCode, name;
    public String narration, operator, orderId, panDate, panTime, panToken, panTotalAmount, panTransactionId;
    public String paymentDate, paymentTime, paymentTransactionId, pinCode, rechargeAmount, rechargeDate;
    public String rechargeStatus, rechargeTime, referenceId, rrnNumber, screenFormat, serviceType;
    public String settlementAccountNumber, settlementAmount, settlementDate, settlementStatus;
    public String settlementTime, settlementTransactionId, state, status, surcharge, time, title;
    public String tokenAmount, tokenCount, tokenDate, tokenTxnId, total, totalAmount, transDate, transId;
    public String transTime, transactionId, transactionType, transactionVia, transferAmount, transferStatus;
    public String transferSurcharge, transferTime, txnId, txnType, type, view, withdrawalAmount;
    public String validity;
    public String departureTime;
    public String arrivalTime;
    public String seats;
    public String company;
}
