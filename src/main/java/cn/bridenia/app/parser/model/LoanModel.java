/*
 * Holds one loan applicant's record as a flat, serializable bean. It covers personal contact data,
 * employment and finances, enterprise details and legal-person details, plus up to three parallel
 * forms of many supporting documents: an OfMID string, an OfMURL string and a raw LinkedList of
 * paths. Every field is plain data reached only through its own getter and setter, and no method
 * computes, validates, converts or cross-checks anything. No constructor is declared, so a new
 * instance starts with every field null, lists and nested objects included. Related fields, such
 * as a document's id, URL and path list, are never kept in step, because each setter writes only
 * its own field.
 */
package cn.bridenia.app.parser.model;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Implements Serializable so a whole record can be written with Java serialization. That includes
 * the nested LoanInfo, UserProfile and ContactInfo objects and the lists. Writing succeeds only if
 * each non-null nested object and every list element is itself serializable; otherwise writeObject
 * throws NotSerializableException.
 */
public class LoanModel implements Serializable {
	/**
	 * Pinned at 1L so that records written earlier still deserialize after compatible field edits.
	 * With a matching UID, added fields come back null and removed fields are skipped. Change it
	 * only when old serialized records must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Record key held as a String with no format check; it stays null until setId is called.
	 */
	private String id ;
	
	/**
	 * Kept apart from the nested loanRequirementModel object; setting this id does not fill or
	 * replace that object, and setting the object does not change this id.
	 */
	private String ofLeLoanRequirementId;//意向单ID
	
	private String name;				//姓名
	/**
	 * The three phone fields are free text; nothing here checks their format, requires any of
	 * them, or stops the same number from appearing in more than one.
	 */
	private String phone1;			//本人电话
	private String phone2;			//企业电话
	private String phone3;			//车位电话
	private String aliasName;		//曾用名
	/**
	 * Paired with avaterOfMURL further down, but the two are set independently, so one may be
	 * non-null while the other is null.
	 */
	private String avaterOfMid;  //借款人头像
	private String pob;//籍贯
	private String qq;
	private String wechat;
	
	
	/**
	 * Fields ending in OfPID or OfMID are stored as plain strings. Whatever they refer to is
	 * resolved outside this class, and no lookup happens on get or set.
	 */
	private String careerOfPID;//职业
	private String titleOfPID;//职级
	private String titleOfMID;//职衔证明
	private String position;  //所担任职务
	/**
	 * Stored as text rather than a number, so a caller must parse a value such as "3". An empty or
	 * non-numeric string is accepted unchanged.
	 */
	private String employedYear;// 本单位从业年数
	private String residentialAddress;// 现住址地址
	
	/**
	 * Amount kept as a String; no currency, rounding or decimal handling happens in this class.
	 */
	private String monthlyFlowOfPID;// 月账户流水(元)
	private String creditStatusOfPID;// 征信状态
	
	/**
	 * Yes/no flags held as String rather than boolean. Null, empty and any other text are all
	 * possible, so readers must decide how each value maps to yes or no.
	 */
	private String hasLocalSocialInsurance;	//购买本地社保 是否
	private String hasLocalPublicFund; //购买本地公积金 是否
	
	
	private String estateTypeOfPID;//名下不动产
	
	/**
	 * Estate amounts are strings, so they must be parsed before any comparison. Compared as text,
	 * "900".compareTo("1200") is positive because '9' sorts after '1', even though 900 is the
	 * smaller amount.
	 */
	private String estateMonthlyPay;// 房产月还款
	private String estatePrice;// 房产评估价
	private String estateAttachmentOfMID;// 所有权证明
	
	/**
	 * Car status is a string like the estate type above, and it is not tied to drivingPermitOfMID
	 * or carPrice; any combination of nulls and values can be stored.
	 */
	private String hasCarStatusOfPID;// 名下车产


	private String drivingPermitOfMID;//行驶证
	private String carPrice;//新车市场价
	
	
	/**
	 * No combined household income is derived here. A caller wanting self plus spouse income must
	 * parse both strings and handle either one being null.
	 */
	private String selfAnnualIncome;//本人预计年收入
	private String spouseAnnualIncome;//配偶年收入
	
	private String familyAssets;//家庭资产
	private String familyAnnualExpenses;//家庭年支出
	
	/**
	 * Count and limit are independent strings, with no check that a nonzero limit comes with a
	 * nonzero count.
	 */
	private String creditCardNumber;//信用卡卡数
	private String creditCardCredit;//信用卡额度
	
	private String supportingPopulation;//抚养人口数量
	
	/**
	 * Another amount kept as text next to the two guarantor amounts below; none of the three are
	 * summed or compared with one another here.
	 */
	private String outLoanAmount;
	private String asPersonalGuarantorAmount;//作为个人担保金额
	private String asEnterpriseGuarantorAmount;//作为企业担保金额
	
	

	/**
	 * The marriage, residence, education and employee-card fields follow the same pattern: an
	 * OfPID value or OfMID id here, a matching OfMURL field further down and, for several of them,
	 * a PathList. Each is set on its own.
	 */
	private String marriageStatusOfPID;
	private String marriageOfMID;
	private String residenceOfMID;
	private String educationLevelOfPID;
	private String deplomaOfMID;//毕业证书
	private String degreeOfMID;
	private String employeeCardOfMID;//员工证
	/**
	 * Nested LoanInfo held by reference, so changes made to the object returned by the getter show
	 * up in this record.
	 */
	private LoanInfo loanRequirementModel;
	
	/**
	 * A separate UserProfile from the two legal-person profiles below; replacing it leaves both of
	 * them untouched.
	 */
	private UserProfile idCard;
	/**
	 * legalPersonOfIdCard and legalPersonIdCard are two
	 * independent fields. Setting one never updates the other, so callers must read the one they
	 * wrote.
	 */
	private UserProfile legalPersonOfIdCard;
	
	/**
	 * Each of the twelve enterprise OfMID fields from orgLicenseOfMID down has an OfMURL
	 * counterpart and a PhotoPathList counterpart. orgTypeOfPID, orgName and orgAddress have
	 * neither.
	 */
	private String orgTypeOfPID;//企业性质
	private String orgName;//企业名称
	private String orgAddress;//企业地址
	private String orgLicenseOfMID;// 营业执照
	private String orgCodeCertificateOfMID;// 组织机构代码证
	private String orgTaxCertificateOfMID;// 税务登记证
	private String orgBusinessFieldOfMID;// 企业所属经营范围
	private String orgBusinessFieldTypeOfPID;// 企业所属经营范围类型
	private String orgBusinessIncomeOfPID;// 企业营业收入
	private String orgBankAccountPermitOfMID;// 开户行许可证
	private String orgAuthCreditInquiryOfMID;// 授权查询征信
	private String orgCreditReportOfMID;// 征信报告
	private String orgSpecialPermitOfMID;// 特殊许可证
	private String orgAccountFlowOfMID;// 企业账户流水
	private String orgWaterBillOfMID;// 水费单
	private String orgElectricityBillOfMID;// 电费单
	private String orgGasBillOfMID;// 天然气费单
	
	
	/**
	 * Marriage, residence and the deploma proof for the legal person each have a matching OfMURL
	 * field and PhotoPathList. The status, address, credit-card and estate fields are plain
	 * strings with no such pairs.
	 */
	private String legalPersonMarriageStatus;	//法人配偶婚姻状况
	private String legalPersonMarriageOfMID;	//法人婚姻状况证明
	private String legalPersonResidenceOfMID;	//法人居住证明
	private String legalPersonDeplomaOfMID;	//法人毕业证书
	private String legalPersonAddress; //法人地址
	/**
	 * Stored as strings like the applicant's own credit-card fields, and kept separate from them;
	 * setting one set never copies into the other.
	 */
	private String legalPersonCreditCardNumber;//法人信用卡卡数
	private String legalPersonCreditCardCredit;//法人信用卡额度
	private String legalPersonEstateTypeOfPID;//法人名下不动产
    private String legalPersonEstateMonthlyPay;//法人房产月还款
    private String legalPersonEstatePrice;//法人房产评估价
    
    
    /**
     * Unlike most document URLs, this one has no PhotoPathList counterpart.
     */
    private String avaterOfMURL;// 借款人头像URL
    
    /**
     * Pairs by name with titleOfMID and titlePhotoPathList, and each of the three is written only
     * by its own setter.
     */
    private String titleOfMURL;// 职衔证明 URL 
    
    
    /**
     * Listed apart from the other org URLs but part of the same twelve-way set as
     * orgBusinessFieldOfMID and orgBusinessFieldPhotoPathList.
     */
    private String orgBusinessFieldOfMURL; //企业所属经营范围 URL
    
    
    
    
    private String legalPersonMarriageOfMURL;
    private String legalPersonDeplomaOfMURL;
    
    
    private String degreeOfMURL;// 学位证书 URL 
    
   
    /**
     * Marriage, residence, deploma and degree URLs line up with marriagePathList,
     * residencePathList, deplomaPathList and degreePathList. employeeCardOfMURL has no list with a
     * matching name.
     */
    private String marriageOfMURL;// 配偶婚姻证明 URL
    private String residenceOfMURL;// 借款人固定住所 URL
    private String deplomaOfMURL;// 毕业文凭 URL 
    private String employeeCardOfMURL;// 职员证 URL
    
    private String orgLicenseOfMURL;// 营业执照 URL 
    private String orgCodeCertificateOfMURL;// 组织机构代码证 URL 
    private String orgTaxCertificateOfMURL;// 税务登记证 URL 
    private String orgBankAccountPermitOfMURL;// 开户行许可证 URL 
    private String orgAuthCreditInquiryOfMURL;// 授权查询征信 URL 
    private String orgCreditReportOfMURL;// 征信报告 URL
    private String orgSpecialPermitOfMURL;// 特殊许可证 URL
    private String orgAccountFlowOfMURL;// 企业账户流水 URL 
    private String orgWaterBillOfMURL;// 水费单 URL 
    private String orgElectricityBillOfMURL;// 电费单 URL 
    private String orgGasBillOfMURL;// 天然气费单 URL 
    
    
    /**
     * These two line up with drivingPermitPhotoPathList and estateAttachmentPhotoPathList below,
     * plus their OfMID fields above.
     */
    private String drivingPermitOfMURL;// 驾驶证 URL 
    private String estateAttachmentOfMURL;// 所有权证明 URL  
    private String legalPersonResidenceOfMURL;
    /**
     * Raw LinkedList fields declare no element type. The compiler cannot check what is added, and
     * each read of an element needs a cast. Every list is null until its setter runs, because none
     * is created here.
     */
    private LinkedList jobPhotoPathList;
    private LinkedList titlePhotoPathList;
    private LinkedList marriagePathList;
    private LinkedList residencePathList;
    private LinkedList deplomaPathList;
    private LinkedList degreePathList;
   
    private LinkedList estateAttachmentPhotoPathList;
    private LinkedList drivingPermitPhotoPathList;
    
	 /**
	  * Enterprise path lists, one per enterprise document, matching the OfMID and OfMURL fields of
	  * the same name; their lengths are not checked against anything.
	  */
	 private LinkedList orgLicensePhotoPathList;
	 private LinkedList orgCodeCertificatePhotoPathList;
	 private LinkedList orgTaxCertificatePhotoPathList;
	 private LinkedList orgBankAccountPermitPhotoPathList;
	 private LinkedList orgAuthCreditInquiryPhotoPathList;
	 private LinkedList orgCreditReportPhotoPathList;
	 private LinkedList orgSpecialPermitPhotoPathList;
	 private LinkedList orgAccountFlowPhotoPathList;
	 private LinkedList orgWaterBillPhotoPathList;
	 private LinkedList orgElectricityBillPhotoPathList;
	 private LinkedList orgGasBillPhotoPathList;
	 private LinkedList orgBusinessFieldPhotoPathList;
	 
	 /**
	  * Legal-person path lists for the marriage, residence and deploma proofs, matching
	  * legalPersonMarriageOfMURL, legalPersonResidenceOfMURL and legalPersonDeplomaOfMURL.
	  */
	 private LinkedList legalPersonMarriagePhotoPathList;
	 private LinkedList legalPersonResidencePhotoPathList;
	 private LinkedList legalPersonDeplomaPhotoPathList;
	 /**
	  * This is separate from legalPersonOfIdCard.
	  */
	 private UserProfile legalPersonIdCard;
	 
		/**
		 * 负债情况
		 */
	 private ContactInfo holdingLoanModel;
	 
	 
    /**
     * Audit fields are plain strings. Nothing here stamps them, so createDate and updateDate stay
     * null unless a caller sets them, and no date format is enforced.
     */
    private String createDate;// 创建时间
    private String createBy;// 创建人
    private String updateDate;// 更新时间
    private String updateBy;// 更新人
    
    
    /**
     * Returns the stored reference, not a copy, or null if none was set.
     */
    public LoanInfo getLoanRequirementModel() {
		return loanRequirementModel;
	}
	/**
	 * Replaces the reference outright; passing null clears it, and ofLeLoanRequirementId is left
	 * as it was.
	 */
	public void setLoanRequirementModel(LoanInfo loanRequirementModel) {
		this.loanRequirementModel = loanRequirementModel;
	}
	/**
	 * Each OfMURL accessor only reads or replaces its own String. None of them derives a URL from
	 * the matching OfMID value, so the two can disagree.
	 */
	public String getAvaterOfMURL() {
		return avaterOfMURL;
	}
	public void setAvaterOfMURL(String avaterOfMURL) {
		this.avaterOfMURL = avaterOfMURL;
	}
	public String getTitleOfMURL() {
		return titleOfMURL;
	}
	public void setTitleOfMURL(String titleOfMURL) {
		this.titleOfMURL = titleOfMURL;
	}
	
	/**
	 * Enterprise URL accessors appear in the same order as the enterprise URL fields, which makes
	 * a missing pair easy to spot when a document type is added.
	 */
	public String getOrgLicenseOfMURL() {
		return orgLicenseOfMURL;
	}
	public void setOrgLicenseOfMURL(String orgLicenseOfMURL) {
		this.orgLicenseOfMURL = orgLicenseOfMURL;
	}
	public String getOrgCodeCertificateOfMURL() {
		return orgCodeCertificateOfMURL;
	}
	public void setOrgCodeCertificateOfMURL(String orgCodeCertificateOfMURL) {
		this.orgCodeCertificateOfMURL = orgCodeCertificateOfMURL;
	}
	public String getOrgTaxCertificateOfMURL() {
		return orgTaxCertificateOfMURL;
	}
	public void setOrgTaxCertificateOfMURL(String orgTaxCertificateOfMURL) {
		this.orgTaxCertificateOfMURL = orgTaxCertificateOfMURL;
	}
	public String getOrgBankAccountPermitOfMURL() {
		return orgBankAccountPermitOfMURL;
	}
	public void setOrgBankAccountPermitOfMURL(String orgBankAccountPermitOfMURL) {
		this.orgBankAccountPermitOfMURL = orgBankAccountPermitOfMURL;
	}
	public String getOrgAuthCreditInquiryOfMURL() {
		return orgAuthCreditInquiryOfMURL;
	}
	public void setOrgAuthCreditInquiryOfMURL(String orgAuthCreditInquiryOfMURL) {
		this.orgAuthCreditInquiryOfMURL = orgAuthCreditInquiryOfMURL;
	}
	public String getOrgCreditReportOfMURL() {
		return orgCreditReportOfMURL;
	}
	public void setOrgCreditReportOfMURL(String orgCreditReportOfMURL) {
		this.orgCreditReportOfMURL = orgCreditReportOfMURL;
	}
	public String getOrgSpecialPermitOfMURL() {
		return orgSpecialPermitOfMURL;
	}
	public void setOrgSpecialPermitOfMURL(String orgSpecialPermitOfMURL) {
		this.orgSpecialPermitOfMURL = orgSpecialPermitOfMURL;
	}
	public String getOrgAccountFlowOfMURL() {
		return orgAccountFlowOfMURL;
	}
	public void setOrgAccountFlowOfMURL(String orgAccountFlowOfMURL) {
		this.orgAccountFlowOfMURL = orgAccountFlowOfMURL;
	}
	public String getOrgWaterBillOfMURL() {
		return orgWaterBillOfMURL;
	}
	public void setOrgWaterBillOfMURL(String orgWaterBillOfMURL) {
		this.orgWaterBillOfMURL = orgWaterBillOfMURL;
	}
	public String getOrgElectricityBillOfMURL() {
		return orgElectricityBillOfMURL;
	}
	public void setOrgElectricityBillOfMURL(String orgElectricityBillOfMURL) {
		this.orgElectricityBillOfMURL = orgElectricityBillOfMURL;
	}
	public String getOrgGasBillOfMURL() {
		return orgGasBillOfMURL;
	}
	public void setOrgGasBillOfMURL(String orgGasBillOfMURL) {
		this.orgGasBillOfMURL = orgGasBillOfMURL;
	}
	public String getOrgBusinessFieldOfMURL() {
		return orgBusinessFieldOfMURL;
	}
	public void setOrgBusinessFieldOfMURL(String orgBusinessFieldOfMURL) {
		this.orgBusinessFieldOfMURL = orgBusinessFieldOfMURL;
	}
	/**
	 * The legal-person URL accessors here do not touch the OfMID fields or the photo path lists of
	 * the same document.
	 */
	public String getLegalPersonMarriageOfMURL() {
		return legalPersonMarriageOfMURL;
	}
	public void setLegalPersonMarriageOfMURL(String legalPersonMarriageOfMURL) {
		this.legalPersonMarriageOfMURL = legalPersonMarriageOfMURL;
	}
	public String getLegalPersonResidenceOfMURL() {
		return legalPersonResidenceOfMURL;
	}
	public void setLegalPersonResidenceOfMURL(String legalPersonResidenceOfMURL) {
		this.legalPersonResidenceOfMURL = legalPersonResidenceOfMURL;
	}
	public String getLegalPersonDeplomaOfMURL() {
		return legalPersonDeplomaOfMURL;
	}
	public void setLegalPersonDeplomaOfMURL(String legalPersonDeplomaOfMURL) {
		this.legalPersonDeplomaOfMURL = legalPersonDeplomaOfMURL;
	}
	public String getEstateAttachmentOfMURL() {
		return estateAttachmentOfMURL;
	}
	public void setEstateAttachmentOfMURL(String estateAttachmentOfMURL) {
		this.estateAttachmentOfMURL = estateAttachmentOfMURL;
	}
	public String getDrivingPermitOfMURL() {
		return drivingPermitOfMURL;
	}
	public void setDrivingPermitOfMURL(String drivingPermitOfMURL) {
		this.drivingPermitOfMURL = drivingPermitOfMURL;
	}
	public String getMarriageOfMURL() {
		return marriageOfMURL;
	}
	public void setMarriageOfMURL(String marriageOfMURL) {
		this.marriageOfMURL = marriageOfMURL;
	}
	public String getResidenceOfMURL() {
		return residenceOfMURL;
	}
	public void setResidenceOfMURL(String residenceOfMURL) {
		this.residenceOfMURL = residenceOfMURL;
	}
	public String getDeplomaOfMURL() {
		return deplomaOfMURL;
	}
	public void setDeplomaOfMURL(String deplomaOfMURL) {
		this.deplomaOfMURL = deplomaOfMURL;
	}
	public String getDegreeOfMURL() {
		return degreeOfMURL;
	}
	public void setDegreeOfMURL(String degreeOfMURL) {
		this.degreeOfMURL = degreeOfMURL;
	}
	public String getEmployeeCardOfMURL() {
		return employeeCardOfMURL;
	}
	public void setEmployeeCardOfMURL(String employeeCardOfMURL) {
		this.employeeCardOfMURL = employeeCardOfMURL;
	}
	/**
	 * Returns whatever string was last set, unchanged, or null for a fresh instance.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOfLeLoanRequirementId() {
		return ofLeLoanRequirementId;
	}
	public void setOfLeLoanRequirementId(String ofLeLoanRequirementId) {
		this.ofLeLoanRequirementId = ofLeLoanRequirementId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone1() {
		return phone1;
	}
	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}
	public String getPhone2() {
		return phone2;
	}
	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}
	public String getPhone3() {
		return phone3;
	}
	public void setPhone3(String phone3) {
		this.phone3 = phone3;
	}
	public String getAliasName() {
		return aliasName;
	}
	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}
	/**
	 * The accessor keeps the lowercase "Mid" spelling of its field, so JavaBeans introspection
	 * exposes it as property avaterOfMid, distinct from avaterOfMURL.
	 */
	public String getAvaterOfMid() {
		return avaterOfMid;
	}
	public void setAvaterOfMid(String avaterOfMid) {
		this.avaterOfMid = avaterOfMid;
	}
	public String getPob() {
		return pob;
	}
	public void setPob(String pob) {
		this.pob = pob;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getWechat() {
		return wechat;
	}
	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
	/**
	 * The OfPID and OfMID accessors from here on store and return strings exactly as given.
	 */
	public String getCareerOfPID() {
		return careerOfPID;
	}
	public void setCareerOfPID(String careerOfPID) {
		this.careerOfPID = careerOfPID;
	}
	public String getTitleOfPID() {
		return titleOfPID;
	}
	public void setTitleOfPID(String titleOfPID) {
		this.titleOfPID = titleOfPID;
	}
	public String getTitleOfMID() {
		return titleOfMID;
	}
	public void setTitleOfMID(String titleOfMID) {
		this.titleOfMID = titleOfMID;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	/**
	 * Enterprise name and type accessors come before the address accessor, unlike the field order;
	 * this has no effect on behaviour.
	 */
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getOrgTypeOfPID() {
		return orgTypeOfPID;
	}
	public void setOrgTypeOfPID(String orgTypeOfPID) {
		this.orgTypeOfPID = orgTypeOfPID;
	}
	public String getOrgAddress() {
		return orgAddress;
	}
	public void setOrgAddress(String orgAddress) {
		this.orgAddress = orgAddress;
	}
	public String getOrgLicenseOfMID() {
		return orgLicenseOfMID;
	}
	public void setOrgLicenseOfMID(String orgLicenseOfMID) {
		this.orgLicenseOfMID = orgLicenseOfMID;
	}
	public String getOrgCodeCertificateOfMID() {
		return orgCodeCertificateOfMID;
	}
	public void setOrgCodeCertificateOfMID(String orgCodeCertificateOfMID) {
		this.orgCodeCertificateOfMID = orgCodeCertificateOfMID;
	}
	public String getOrgTaxCertificateOfMID() {
		return orgTaxCertificateOfMID;
	}
	public void setOrgTaxCertificateOfMID(String orgTaxCertificateOfMID) {
		this.orgTaxCertificateOfMID = orgTaxCertificateOfMID;
	}
	public String getOrgBankAccountPermitOfMID() {
		return orgBankAccountPermitOfMID;
	}
	public void setOrgBankAccountPermitOfMID(String orgBankAccountPermitOfMID) {
		this.orgBankAccountPermitOfMID = orgBankAccountPermitOfMID;
	}
	public String getOrgAuthCreditInquiryOfMID() {
		return orgAuthCreditInquiryOfMID;
	}
	public void setOrgAuthCreditInquiryOfMID(String orgAuthCreditInquiryOfMID) {
		this.orgAuthCreditInquiryOfMID = orgAuthCreditInquiryOfMID;
	}
	public String getOrgCreditReportOfMID() {
		return orgCreditReportOfMID;
	}
	public void setOrgCreditReportOfMID(String orgCreditReportOfMID) {
		this.orgCreditReportOfMID = orgCreditReportOfMID;
	}
	public String getOrgSpecialPermitOfMID() {
		return orgSpecialPermitOfMID;
	}
	public void setOrgSpecialPermitOfMID(String orgSpecialPermitOfMID) {
		this.orgSpecialPermitOfMID = orgSpecialPermitOfMID;
	}
	public String getOrgAccountFlowOfMID() {
		return orgAccountFlowOfMID;
	}
	public void setOrgAccountFlowOfMID(String orgAccountFlowOfMID) {
		this.orgAccountFlowOfMID = orgAccountFlowOfMID;
	}
	public String getOrgWaterBillOfMID() {
		return orgWaterBillOfMID;
	}
	public void setOrgWaterBillOfMID(String orgWaterBillOfMID) {
		this.orgWaterBillOfMID = orgWaterBillOfMID;
	}
	public String getOrgElectricityBillOfMID() {
		return orgElectricityBillOfMID;
	}
	public void setOrgElectricityBillOfMID(String orgElectricityBillOfMID) {
		this.orgElectricityBillOfMID = orgElectricityBillOfMID;
	}
	public String getOrgGasBillOfMID() {
		return orgGasBillOfMID;
	}
	public void setOrgGasBillOfMID(String orgGasBillOfMID) {
		this.orgGasBillOfMID = orgGasBillOfMID;
	}
	public String getOrgBusinessFieldOfMID() {
		return orgBusinessFieldOfMID;
	}
	public void setOrgBusinessFieldOfMID(String orgBusinessFieldOfMID) {
		this.orgBusinessFieldOfMID = orgBusinessFieldOfMID;
	}
	public String getOrgBusinessFieldTypeOfPID() {
		return orgBusinessFieldTypeOfPID;
	}
	public void setOrgBusinessFieldTypeOfPID(String orgBusinessFieldTypeOfPID) {
		this.orgBusinessFieldTypeOfPID = orgBusinessFieldTypeOfPID;
	}
	public String getOrgBusinessIncomeOfPID() {
		return orgBusinessIncomeOfPID;
	}
	public void setOrgBusinessIncomeOfPID(String orgBusinessIncomeOfPID) {
		this.orgBusinessIncomeOfPID = orgBusinessIncomeOfPID;
	}
	/**
	 * Legal-person accessors only touch the legal-person fields; none of them copy into or read
	 * from the applicant's matching personal fields.
	 */
	public String getLegalPersonMarriageStatus() {
		return legalPersonMarriageStatus;
	}
	public void setLegalPersonMarriageStatus(String legalPersonMarriageStatus) {
		this.legalPersonMarriageStatus = legalPersonMarriageStatus;
	}
	public String getLegalPersonMarriageOfMID() {
		return legalPersonMarriageOfMID;
	}
	public void setLegalPersonMarriageOfMID(String legalPersonMarriageOfMID) {
		this.legalPersonMarriageOfMID = legalPersonMarriageOfMID;
	}
	public String getLegalPersonResidenceOfMID() {
		return legalPersonResidenceOfMID;
	}
	public void setLegalPersonResidenceOfMID(String legalPersonResidenceOfMID) {
		this.legalPersonResidenceOfMID = legalPersonResidenceOfMID;
	}
	public String getLegalPersonDeplomaOfMID() {
		return legalPersonDeplomaOfMID;
	}
	public void setLegalPersonDeplomaOfMID(String legalPersonDeplomaOfMID) {
		this.legalPersonDeplomaOfMID = legalPersonDeplomaOfMID;
	}
	public String getLegalPersonAddress() {
		return legalPersonAddress;
	}
	public void setLegalPersonAddress(String legalPersonAddress) {
		this.legalPersonAddress = legalPersonAddress;
	}
	public String getLegalPersonCreditCardNumber() {
		return legalPersonCreditCardNumber;
	}
	public void setLegalPersonCreditCardNumber(String legalPersonCreditCardNumber) {
		this.legalPersonCreditCardNumber = legalPersonCreditCardNumber;
	}
	public String getLegalPersonCreditCardCredit() {
		return legalPersonCreditCardCredit;
	}
	public void setLegalPersonCreditCardCredit(String legalPersonCreditCardCredit) {
		this.legalPersonCreditCardCredit = legalPersonCreditCardCredit;
	}
	public String getLegalPersonEstateTypeOfPID() {
		return legalPersonEstateTypeOfPID;
	}
	public void setLegalPersonEstateTypeOfPID(String legalPersonEstateTypeOfPID) {
		this.legalPersonEstateTypeOfPID = legalPersonEstateTypeOfPID;
	}
	public String getLegalPersonEstateMonthlyPay() {
		return legalPersonEstateMonthlyPay;
	}
	public void setLegalPersonEstateMonthlyPay(String legalPersonEstateMonthlyPay) {
		this.legalPersonEstateMonthlyPay = legalPersonEstateMonthlyPay;
	}
	public String getLegalPersonEstatePrice() {
		return legalPersonEstatePrice;
	}
	public void setLegalPersonEstatePrice(String legalPersonEstatePrice) {
		this.legalPersonEstatePrice = legalPersonEstatePrice;
	}
	/**
	 * Returns the raw text; a caller needing a number of years must parse it and handle null or
	 * non-numeric values.
	 */
	public String getEmployedYear() {
		return employedYear;
	}
	public void setEmployedYear(String employedYear) {
		this.employedYear = employedYear;
	}
	public String getResidentialAddress() {
		return residentialAddress;
	}
	public void setResidentialAddress(String residentialAddress) {
		this.residentialAddress = residentialAddress;
	}
	public String getMonthlyFlowOfPID() {
		return monthlyFlowOfPID;
	}
	public void setMonthlyFlowOfPID(String monthlyFlowOfPID) {
		this.monthlyFlowOfPID = monthlyFlowOfPID;
	}
	public String getCreditStatusOfPID() {
		return creditStatusOfPID;
	}
	public void setCreditStatusOfPID(String creditStatusOfPID) {
		this.creditStatusOfPID = creditStatusOfPID;
	}
	/**
	 * Returns the stored text as is; no conversion to Boolean happens, so null, empty and any
	 * other text are all possible results.
	 */
	public String getHasLocalSocialInsurance() {
		return hasLocalSocialInsurance;
	}
	public void setHasLocalSocialInsurance(String hasLocalSocialInsurance) {
		this.hasLocalSocialInsurance = hasLocalSocialInsurance;
	}
	public String getHasLocalPublicFund() {
		return hasLocalPublicFund;
	}
	public void setHasLocalPublicFund(String hasLocalPublicFund) {
		this.hasLocalPublicFund = hasLocalPublicFund;
	}
	public String getEstateTypeOfPID() {
		return estateTypeOfPID;
	}
	public void setEstateTypeOfPID(String estateTypeOfPID) {
		this.estateTypeOfPID = estateTypeOfPID;
	}
	public String getEstateMonthlyPay() {
		return estateMonthlyPay;
	}
	public void setEstateMonthlyPay(String estateMonthlyPay) {
		this.estateMonthlyPay = estateMonthlyPay;
	}
	public String getEstatePrice() {
		return estatePrice;
	}
	public void setEstatePrice(String estatePrice) {
		this.estatePrice = estatePrice;
	}
	public String getEstateAttachmentOfMID() {
		return estateAttachmentOfMID;
	}
	public void setEstateAttachmentOfMID(String estateAttachmentOfMID) {
		this.estateAttachmentOfMID = estateAttachmentOfMID;
	}
	public String getHasCarStatusOfPID() {
		return hasCarStatusOfPID;
	}
	public void setHasCarStatusOfPID(String hasCarStatusOfPID) {
		this.hasCarStatusOfPID = hasCarStatusOfPID;
	}
	public String getDrivingPermitOfMID() {
		return drivingPermitOfMID;
	}
	public void setDrivingPermitOfMID(String drivingPermitOfMID) {
		this.drivingPermitOfMID = drivingPermitOfMID;
	}
	public String getCarPrice() {
		return carPrice;
	}
	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}
	/**
	 * Income getters return unparsed strings; no total or ratio is computed anywhere in this
	 * class.
	 */
	public String getSelfAnnualIncome() {
		return selfAnnualIncome;
	}
	public void setSelfAnnualIncome(String selfAnnualIncome) {
		this.selfAnnualIncome = selfAnnualIncome;
	}
	public String getSpouseAnnualIncome() {
		return spouseAnnualIncome;
	}
	public void setSpouseAnnualIncome(String spouseAnnualIncome) {
		this.spouseAnnualIncome = spouseAnnualIncome;
	}
	public String getFamilyAssets() {
		return familyAssets;
	}
	public void setFamilyAssets(String familyAssets) {
		this.familyAssets = familyAssets;
	}
	public String getFamilyAnnualExpenses() {
		return familyAnnualExpenses;
	}
	public void setFamilyAnnualExpenses(String familyAnnualExpenses) {
		this.familyAnnualExpenses = familyAnnualExpenses;
	}
	public String getCreditCardNumber() {
		return creditCardNumber;
	}
	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}
	public String getCreditCardCredit() {
		return creditCardCredit;
	}
	public void setCreditCardCredit(String creditCardCredit) {
		this.creditCardCredit = creditCardCredit;
	}
	public String getSupportingPopulation() {
		return supportingPopulation;
	}
	public void setSupportingPopulation(String supportingPopulation) {
		this.supportingPopulation = supportingPopulation;
	}
	/**
	 * Returns the raw amount string; it is independent of the two guarantor amounts that follow.
	 */
	public String getOutLoanAmount() {
		return outLoanAmount;
	}
	public void setOutLoanAmount(String outLoanAmount) {
		this.outLoanAmount = outLoanAmount;
	}
	public String getAsPersonalGuarantorAmount() {
		return asPersonalGuarantorAmount;
	}
	public void setAsPersonalGuarantorAmount(String asPersonalGuarantorAmount) {
		this.asPersonalGuarantorAmount = asPersonalGuarantorAmount;
	}
	public String getAsEnterpriseGuarantorAmount() {
		return asEnterpriseGuarantorAmount;
	}
	public void setAsEnterpriseGuarantorAmount(String asEnterpriseGuarantorAmount) {
		this.asEnterpriseGuarantorAmount = asEnterpriseGuarantorAmount;
	}
	public String getMarriageStatusOfPID() {
		return marriageStatusOfPID;
	}
	public void setMarriageStatusOfPID(String marriageStatusOfPID) {
		this.marriageStatusOfPID = marriageStatusOfPID;
	}
	public String getMarriageOfMID() {
		return marriageOfMID;
	}
	public void setMarriageOfMID(String marriageOfMID) {
		this.marriageOfMID = marriageOfMID;
	}
	public String getResidenceOfMID() {
		return residenceOfMID;
	}
	public void setResidenceOfMID(String residenceOfMID) {
		this.residenceOfMID = residenceOfMID;
	}
	public String getEducationLevelOfPID() {
		return educationLevelOfPID;
	}
	public void setEducationLevelOfPID(String educationLevelOfPID) {
		this.educationLevelOfPID = educationLevelOfPID;
	}
	public String getDeplomaOfMID() {
		return deplomaOfMID;
	}
	public void setDeplomaOfMID(String deplomaOfMID) {
		this.deplomaOfMID = deplomaOfMID;
	}
	public String getDegreeOfMID() {
		return degreeOfMID;
	}
	public void setDegreeOfMID(String degreeOfMID) {
		this.degreeOfMID = degreeOfMID;
	}
	public String getEmployeeCardOfMID() {
		return employeeCardOfMID;
	}
	public void setEmployeeCardOfMID(String employeeCardOfMID) {
		this.employeeCardOfMID = employeeCardOfMID;
	}
	/**
	 * The audit accessors are plain pass-throughs; nothing sets these values when another setter
	 * runs.
	 */
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getCreateBy() {
		return createBy;
	}
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getUpdateBy() {
		return updateBy;
	}
	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}
	/**
	 * Returns the stored profile reference, so edits made to it change this record directly.
	 */
	public UserProfile getIdCard() {
		return idCard;
	}
	public void setIdCard(UserProfile idCard) {
		this.idCard = idCard;
	}
	/**
	 * Works only on legalPersonOfIdCard; the field named legalPersonIdCard has its own accessors
	 * near the end of the class.
	 */
	public UserProfile getLegalPersonOfIdCard() {
		return legalPersonOfIdCard;
	}
	public void setLegalPersonOfIdCard(UserProfile legalPersonOfIdCard) {
		this.legalPersonOfIdCard = legalPersonOfIdCard;
	}
	/**
	 * Returns the live list. Adding to it changes this record without calling the setter, and a
	 * null result means no list was ever set.
	 */
	public LinkedList getMarriagePathList() {
		return marriagePathList;
	}
	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list are visible
	 * here.
	 */
	public void setMarriagePathList(LinkedList marriagePathList) {
		this.marriagePathList = marriagePathList;
	}
	public LinkedList getResidencePathList() {
		return residencePathList;
	}
	public void setResidencePathList(LinkedList residencePathList) {
		this.residencePathList = residencePathList;
	}
	public LinkedList getDeplomaPathList() {
		return deplomaPathList;
	}
	public void setDeplomaPathList(LinkedList deplomaPathList) {
		this.deplomaPathList = deplomaPathList;
	}
	public LinkedList getDegreePathList() {
		return degreePathList;
	}
	public void setDegreePathList(LinkedList degreePathList) {
		this.degreePathList = degreePathList;
	}
	public LinkedList getJobPhotoPathList() {
		return jobPhotoPathList;
	}
	public void setJobPhotoPathList(LinkedList jobPhotoPathList) {
		this.jobPhotoPathList = jobPhotoPathList;
	}
	public LinkedList getTitlePhotoPathList() {
		return titlePhotoPathList;
	}
	public void setTitlePhotoPathList(LinkedList titlePhotoPathList) {
		this.titlePhotoPathList = titlePhotoPathList;
	}
	
	/**
	 * Estate and driving-permit list accessors behave like the others: the getter returns the live
	 * list and the setter keeps the caller's reference.
	 */
	public LinkedList getEstateAttachmentPhotoPathList() {
		return estateAttachmentPhotoPathList;
	}
	public void setEstateAttachmentPhotoPathList(
			LinkedList estateAttachmentPhotoPathList) {
		this.estateAttachmentPhotoPathList = estateAttachmentPhotoPathList;
	}
	public LinkedList getDrivingPermitPhotoPathList() {
		return drivingPermitPhotoPathList;
	}
	public void setDrivingPermitPhotoPathList(LinkedList drivingPermitPhotoPathList) {
		this.drivingPermitPhotoPathList = drivingPermitPhotoPathList;
	}
	/**
	 * Enterprise list accessors follow the same field order as the enterprise URL accessors. Each
	 * one reads or replaces a single list reference and never copies its elements.
	 */
	public LinkedList getOrgLicensePhotoPathList() {
		return orgLicensePhotoPathList;
	}
	public void setOrgLicensePhotoPathList(LinkedList orgLicensePhotoPathList) {
		this.orgLicensePhotoPathList = orgLicensePhotoPathList;
	}
	public LinkedList getOrgCodeCertificatePhotoPathList() {
		return orgCodeCertificatePhotoPathList;
	}
	public void setOrgCodeCertificatePhotoPathList(
			LinkedList orgCodeCertificatePhotoPathList) {
		this.orgCodeCertificatePhotoPathList = orgCodeCertificatePhotoPathList;
	}
	public LinkedList getOrgTaxCertificatePhotoPathList() {
		return orgTaxCertificatePhotoPathList;
	}
	public void setOrgTaxCertificatePhotoPathList(
			LinkedList orgTaxCertificatePhotoPathList) {
		this.orgTaxCertificatePhotoPathList = orgTaxCertificatePhotoPathList;
	}
	public LinkedList getOrgBankAccountPermitPhotoPathList() {
		return orgBankAccountPermitPhotoPathList;
	}
	public void setOrgBankAccountPermitPhotoPathList(
			LinkedList orgBankAccountPermitPhotoPathList) {
		this.orgBankAccountPermitPhotoPathList = orgBankAccountPermitPhotoPathList;
	}
	public LinkedList getOrgAuthCreditInquiryPhotoPathList() {
		return orgAuthCreditInquiryPhotoPathList;
	}
	public void setOrgAuthCreditInquiryPhotoPathList(
			LinkedList orgAuthCreditInquiryPhotoPathList) {
		this.orgAuthCreditInquiryPhotoPathList = orgAuthCreditInquiryPhotoPathList;
	}
	public LinkedList getOrgCreditReportPhotoPathList() {
		return orgCreditReportPhotoPathList;
	}
	public void setOrgCreditReportPhotoPathList(
			LinkedList orgCreditReportPhotoPathList) {
		this.orgCreditReportPhotoPathList = orgCreditReportPhotoPathList;
	}
	public LinkedList getOrgSpecialPermitPhotoPathList() {
		return orgSpecialPermitPhotoPathList;
	}
	public void setOrgSpecialPermitPhotoPathList(
			LinkedList orgSpecialPermitPhotoPathList) {
		this.orgSpecialPermitPhotoPathList = orgSpecialPermitPhotoPathList;
	}
	public LinkedList getOrgAccountFlowPhotoPathList() {
		return orgAccountFlowPhotoPathList;
	}
	public void setOrgAccountFlowPhotoPathList(
			LinkedList orgAccountFlowPhotoPathList) {
		this.orgAccountFlowPhotoPathList = orgAccountFlowPhotoPathList;
	}
	public LinkedList getOrgWaterBillPhotoPathList() {
		return orgWaterBillPhotoPathList;
	}
	public void setOrgWaterBillPhotoPathList(LinkedList orgWaterBillPhotoPathList) {
		this.orgWaterBillPhotoPathList = orgWaterBillPhotoPathList;
	}
	public LinkedList getOrgElectricityBillPhotoPathList() {
		return orgElectricityBillPhotoPathList;
	}
	public void setOrgElectricityBillPhotoPathList(
			LinkedList orgElectricityBillPhotoPathList) {
		this.orgElectricityBillPhotoPathList = orgElectricityBillPhotoPathList;
	}
	public LinkedList getOrgGasBillPhotoPathList() {
		return orgGasBillPhotoPathList;
	}
	public void setOrgGasBillPhotoPathList(LinkedList orgGasBillPhotoPathList) {
		this.orgGasBillPhotoPathList = orgGasBillPhotoPathList;
	}
	public LinkedList getOrgBusinessFieldPhotoPathList() {
		return orgBusinessFieldPhotoPathList;
	}
	public void setOrgBusinessFieldPhotoPathList(
			LinkedList orgBusinessFieldPhotoPathList) {
		this.orgBusinessFieldPhotoPathList = orgBusinessFieldPhotoPathList;
	}
	/**
	 * Legal-person list accessors change only their own list and leave the matching OfMID and
	 * OfMURL strings as they were.
	 */
	public LinkedList getLegalPersonMarriagePhotoPathList() {
		return legalPersonMarriagePhotoPathList;
	}
	public void setLegalPersonMarriagePhotoPathList(
			LinkedList legalPersonMarriagePhotoPathList) {
		this.legalPersonMarriagePhotoPathList = legalPersonMarriagePhotoPathList;
	}
	public LinkedList getLegalPersonResidencePhotoPathList() {
		return legalPersonResidencePhotoPathList;
	}
	public void setLegalPersonResidencePhotoPathList(
			LinkedList legalPersonResidencePhotoPathList) {
		this.legalPersonResidencePhotoPathList = legalPersonResidencePhotoPathList;
	}
	public LinkedList getLegalPersonDeplomaPhotoPathList() {
		return legalPersonDeplomaPhotoPathList;
	}
	public void setLegalPersonDeplomaPhotoPathList(
			LinkedList legalPersonDeplomaPhotoPathList) {
		this.legalPersonDeplomaPhotoPathList = legalPersonDeplomaPhotoPathList;
	}
	/**
	 * Accessor for legalPersonIdCard, the field declared after the path lists; legalPersonOfIdCard
	 * is read and written by separate methods above.
	 */
	public UserProfile getLegalPersonIdCard() {
		return legalPersonIdCard;
	}
	public void setLegalPersonIdCard(UserProfile legalPersonIdCard) {
		this.legalPersonIdCard = legalPersonIdCard;
	}
	/**
	 * Returns the nested ContactInfo by reference, or null if setHoldingLoanModel was never
	 * called.
	 */
	public ContactInfo getHoldingLoanModel() {
		return holdingLoanModel;
	}
	/**
	 * Replaces the reference outright; the previous object is not modified, and passing null
	 * clears the field.
	 */
	public void setHoldingLoanModel(ContactInfo holdingLoanModel) {
		this.holdingLoanModel = holdingLoanModel;
	}

	
	
}
