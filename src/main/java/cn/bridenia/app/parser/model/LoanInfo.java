/*
 * A plain mutable bean for one loan requirement: String fields plus one LoanModel, each stored as
 * given through its setter with no parsing, checks or defaults, so every field starts null.
 * Getters exist for the id, the mapped fields, extraInfo and the LoanModel. The repayment fields,
 * ofLeUserId, createBy and requirementStatus have setters and no getters here. Setting one field
 * never updates another.
 */
package cn.bridenia.app.parser.model;

/**
 * A loan requirement, every value kept as a string. The stored names hold the service's keys:
 * amount is the entity type, term the usage, rate the guarantee way, purpose the mortgage type,
 * status the pledge type, applyTime the assurance type, approveTime the city id, bankName the
 * address detail, bankCard the full address, phone the amount and extraInfo the creation date. A
 * kept form stores these names, so they stay.
 */
public class LoanInfo {

    /**
     * Held as a String like every other field, so ids with leading zeros or letters keep their
     * exact text.
     */
    private String loanId;
    private String ofLeUserId;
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
     * Repayment values are stored as given; nothing here recomputes installmentByDay,
     * payBackAmount, payBackInterest or interestRate from the others, so a caller changing one
     * must set the related ones itself.
     */
    private String installment;
    private String duration;
    private String period;
    private String installmentByDay;
    private String payBackAmount;
    private String payBackInterest;
    private String interestRate;
    private String extraInfo;

    private String createBy;
    private String requirementStatus;
    /**
     * Held by reference: setLoanModel keeps the given object and getLoanModel returns that same
     * instance, so later changes to it show through this bean.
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

    public void setOfLeUserId(String ofLeUserId) {
        this.ofLeUserId = ofLeUserId;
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

    /**
     * The amount arrives as text, so its formatting and units stay exactly as the caller passes
     * them.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setInstallmentByDay(String installmentByDay) {
        this.installmentByDay = installmentByDay;
    }

    public void setPayBackAmount(String payBackAmount) {
        this.payBackAmount = payBackAmount;
    }

    public void setPayBackInterest(String payBackInterest) {
        this.payBackInterest = payBackInterest;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * The creation date stays in whatever text form the caller passes; no date parsing happens
     * here.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setRequirementStatus(String requirementStatus) {
        this.requirementStatus = requirementStatus;
    }
}
