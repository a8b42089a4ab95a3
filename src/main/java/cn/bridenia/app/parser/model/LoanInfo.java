package cn.bridenia.app.parser.model;

/**
 * Loan record in which every value, including amount, rate, term and dates, is kept as an unparsed
 * string.
 */
public class LoanInfo {

    private String loanId;
    private String loanNo;
    private String amount;
    private String term;
    private String rate;
    private String purpose;
    private String status;
    private String applyTime;
    private String approveTime;
    private String bankName;
    private String bankCard;
    private String phone;

    /**
     * These fields have setters only and cannot be read back through this class.
     */
    private String borrowerName;
    private String borrowerIdNumber;
    private String contractNo;
    private String repaymentDate;
    private String overdueDays;
    private String serviceFee;
    private String remark;
    private String extraInfo;

    private String channel;
    private String createdBy;
    /**
     * LoanModel is the only non-string field.
     */
    private LoanModel loanModel;
    public LoanModel getLoanModel() {
        return loanModel;
    }

    public void setLoanModel(LoanModel loanModel) {
        this.loanModel = loanModel;
    }



    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public void setBorrowerIdNumber(String borrowerIdNumber) {
        this.borrowerIdNumber = borrowerIdNumber;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
