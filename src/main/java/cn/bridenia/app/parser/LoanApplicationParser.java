/*
 * Turns a decrypted loan-application reply into a LoanModel and scores how much of that model is
 * filled in. parseLoanApplication decrypts the text, lets ResultParser read the status, and only
 * on code 00000 copies the application object's fields into a fresh LoanModel stored as the
 * result's data, along with the optional ID card, legal-person card and holding-loan objects.
 * calculateCompleteness takes such a model and counts its filled fields to give a whole-number
 * percentage. The two methods share no state; the second depends on the first only through the
 * getters it reads.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.ContactInfo;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.parser.model.UserProfile;
import cn.bridenia.app.utils.BigDecimalUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONObject;

/**
 * 贷款申请解析
 *
 */
public class LoanApplicationParser {

	/**
	 * Declared synchronized, so calls from several threads take the class lock and run one after
	 * another. Returns null if decryption or JSON parsing throws before ResultParser runs;
	 * otherwise returns a result whose data is a LoanModel only when the code is 00000 and an
	 * application object is present.
	 */
	public synchronized static ApiResult parseLoanApplication(String data) {

		ApiResult result = null;

		// Every step sits in one try, so any exception ends parsing early and the method still
		// returns whatever result it had built so far.
		try {
			data = WebDataProcessor.decryption(data);
			JSONObject json = JSONObject.parseObject(data);
			// ResultParser may also start the login screen when the code is 10005; this parser
			// then returns that result without data.
			result = ResultParser.parseResult(json);

			if(result.getCode().equals("00000")){
				// On a success reply with no data object, body is null and the next line throws;
				// the catch below then returns the result with code and message but no data.
				JSONObject body = json.getJSONObject("data");
				JSONObject applicationJSON = body.getJSONObject("application");
				
				// A success reply with no application object leaves data unset, so callers tell it
				// apart from a failure by the code, not by the data.
				if(applicationJSON != null){
					// A new model is built on each call and nothing is cached between calls, so
					// each result owns its own LoanModel.
					LoanModel loanModel = new LoanModel();
					// Each scalar is copied with getString, which yields null for an absent key
					// and the text form of a non-string value, so missing fields stay null in the
					// model.
					loanModel.setId(applicationJSON.getString("ID"));
					loanModel.setOfLeLoanRequirementId(applicationJSON.getString("ofLeLoanRequirementID"));
					loanModel.setName(applicationJSON.getString("name"));
					loanModel.setPhone1(applicationJSON.getString("phone1"));
					loanModel.setPhone2(applicationJSON.getString("phone2"));
					loanModel.setPhone3(applicationJSON.getString("phone3"));
					loanModel.setAliasName(applicationJSON.getString("aliasName"));
					loanModel.setAvaterOfMURL(applicationJSON.getString("avaterOfMURL"));
					loanModel.setPob(applicationJSON.getString("pob"));
					
					// Like the legal-person card, ofIDCard is optional; when it is absent, the
					// model's card stays unset.
					JSONObject idCardJSON = applicationJSON.getJSONObject("ofIDCard");
					// When present, the card's sixteen fields are copied key by key into a new
					// UserProfile before it is attached.
					if(idCardJSON != null){
						UserProfile idCard = new UserProfile();
						idCard.setId(idCardJSON.getString("ID"));
						idCard.setName(idCardJSON.getString("name"));
						idCard.setGender(idCardJSON.getString("gender"));
						idCard.setEthnic(idCardJSON.getString("ethnic"));
						idCard.setBirthday(idCardJSON.getString("birthday"));
						idCard.setAddress(idCardJSON.getString("address"));
						idCard.setOccupation(idCardJSON.getString("number"));
						idCard.setAuthority(idCardJSON.getString("authority"));
						idCard.setExpireDate(idCardJSON.getString("expireDate"));
						idCard.setFrontPhotoOfMURL(idCardJSON.getString("frontPhotoOfMURL"));
						idCard.setBackPhotoOfMURL(idCardJSON.getString("backPhotoOfMURL"));
						idCard.setDescription(idCardJSON.getString("description"));
						idCard.setCreateDate(idCardJSON.getString("createDate"));
						idCard.setCreateBy(idCardJSON.getString("createBy"));
						idCard.setUpdateDate(idCardJSON.getString("updateDate"));
						idCard.setUpdateBy(idCardJSON.getString("updateBy"));
					
						loanModel.setIdCard(idCard);
					}
					
					loanModel.setQq(applicationJSON.getString("qq"));
					loanModel.setWechat(applicationJSON.getString("wechat"));
					loanModel.setCareerOfPID(applicationJSON.getString("careerOfPID"));
					loanModel.setTitleOfPID(applicationJSON.getString("titleOfPID"));
					loanModel.setTitleOfMURL(applicationJSON.getString("titleOfMURL"));
					loanModel.setPosition(applicationJSON.getString("position"));
					
					// The org fields hold the organisation's details; keys ending in OfMURL and
					// OfPID are copied as plain strings, with no URL or ID lookup done here.
					loanModel.setOrgName(applicationJSON.getString("orgName"));
					loanModel.setOrgTypeOfPID(applicationJSON.getString("orgTypeOfPID"));
					loanModel.setOrgAddress(applicationJSON.getString("orgAddress"));
					loanModel.setOrgLicenseOfMURL(applicationJSON.getString("orgLicenseOfMURL"));
					loanModel.setOrgCodeCertificateOfMURL(applicationJSON.getString("orgCodeCertificateOfMURL"));
					loanModel.setOrgTaxCertificateOfMURL(applicationJSON.getString("orgTaxCertificateOfMURL"));
					loanModel.setOrgBankAccountPermitOfMURL(applicationJSON.getString("orgBankAccountPermitOfMURL"));
					loanModel.setOrgAuthCreditInquiryOfMURL(applicationJSON.getString("orgAuthCreditInquiryOfMURL"));
					loanModel.setOrgCreditReportOfMURL(applicationJSON.getString("orgCreditReportOfMURL"));
					loanModel.setOrgSpecialPermitOfMURL(applicationJSON.getString("orgSpecialPermitOfMURL"));
					loanModel.setOrgAccountFlowOfMURL(applicationJSON.getString("orgAccountFlowOfMURL"));
					loanModel.setOrgWaterBillOfMURL(applicationJSON.getString("orgWaterBillOfMURL"));
					loanModel.setOrgElectricityBillOfMURL(applicationJSON.getString("orgElectricityBillOfMURL"));
					loanModel.setOrgGasBillOfMURL(applicationJSON.getString("orgGasBillOfMURL"));
					loanModel.setOrgBusinessFieldOfMURL(applicationJSON.getString("orgBusinessFieldOfMURL"));
					loanModel.setOrgBusinessFieldTypeOfPID(applicationJSON.getString("orgBusinessFieldTypeOfPID"));
					loanModel.setOrgBusinessIncomeOfPID(applicationJSON.getString("orgBusinessIncomeOfPID"));
					
					// The legal-person card is read from the key legalPersonOfIdCard and filled
					// from the same sixteen keys as ofIDCard, into its own UserProfile.
					JSONObject legalPersonIdCardJSON = applicationJSON.getJSONObject("legalPersonOfIdCard");
					if(legalPersonIdCardJSON != null){
						UserProfile legalPersonIdCard = new UserProfile();
						legalPersonIdCard.setId(legalPersonIdCardJSON.getString("ID"));
						legalPersonIdCard.setName(legalPersonIdCardJSON.getString("name"));
						legalPersonIdCard.setGender(legalPersonIdCardJSON.getString("gender"));
						legalPersonIdCard.setEthnic(legalPersonIdCardJSON.getString("ethnic"));
						legalPersonIdCard.setBirthday(legalPersonIdCardJSON.getString("birthday"));
						legalPersonIdCard.setAddress(legalPersonIdCardJSON.getString("address"));
						legalPersonIdCard.setOccupation(legalPersonIdCardJSON.getString("number"));
						legalPersonIdCard.setAuthority(legalPersonIdCardJSON.getString("authority"));
						legalPersonIdCard.setExpireDate(legalPersonIdCardJSON.getString("expireDate"));
						legalPersonIdCard.setFrontPhotoOfMURL(legalPersonIdCardJSON.getString("frontPhotoOfMURL"));
						legalPersonIdCard.setBackPhotoOfMURL(legalPersonIdCardJSON.getString("backPhotoOfMURL"));
						legalPersonIdCard.setDescription(legalPersonIdCardJSON.getString("description"));
						legalPersonIdCard.setCreateDate(legalPersonIdCardJSON.getString("createDate"));
						legalPersonIdCard.setCreateBy(legalPersonIdCardJSON.getString("createBy"));
						legalPersonIdCard.setUpdateDate(legalPersonIdCardJSON.getString("updateDate"));
						legalPersonIdCard.setUpdateBy(legalPersonIdCardJSON.getString("updateBy"));
						loanModel.setLegalPersonIdCard(legalPersonIdCard);
					}
					
					// holdingLoan is optional as well; when present its seven values are copied
					// into a ContactInfo in the fixed order below.
					JSONObject holdingLoanJSON = applicationJSON.getJSONObject("holdingLoan");
					if(holdingLoanJSON != null){
						ContactInfo holdingLoan = new ContactInfo();
						holdingLoan.setId(holdingLoanJSON.getString("usageTypeOfPID"));
						holdingLoan.setName(holdingLoanJSON.getString("otherUsageTypeName"));
						holdingLoan.setPhone(holdingLoanJSON.getString("amount"));
						holdingLoan.setEmail(holdingLoanJSON.getString("periodPayment"));
						holdingLoan.setAddress(holdingLoanJSON.getString("installmen"));
						holdingLoan.setCompany(holdingLoanJSON.getString("remainInstallmen"));
						holdingLoan.setTitle(holdingLoanJSON.getString("description"));
						loanModel.setHoldingLoanModel(holdingLoan);
					}
					
					// Legal-person marriage, estate and credit values come from top-level keys of
					// the application, not from the legal-person card above.
					loanModel.setLegalPersonMarriageStatus(applicationJSON.getString("legalPersonMarriageStatusOfPID"));
					loanModel.setLegalPersonMarriageOfMURL(applicationJSON.getString("legalPersonMarriageOfMURL"));
					loanModel.setLegalPersonResidenceOfMURL(applicationJSON.getString("legalPersonResidenceOfMURL"));
					loanModel.setLegalPersonDeplomaOfMURL(applicationJSON.getString("legalPersonDeplomaOfMURL"));
					loanModel.setLegalPersonAddress(applicationJSON.getString("legalPersonAddress"));
					loanModel.setLegalPersonCreditCardNumber(applicationJSON.getString("legalPersonCreditCardNumber"));
					loanModel.setLegalPersonCreditCardCredit(applicationJSON.getString("legalPersonCreditCardCredit"));
					loanModel.setLegalPersonEstateTypeOfPID(applicationJSON.getString("legalPersonEstateTypeOfPID"));
					loanModel.setLegalPersonEstateMonthlyPay(applicationJSON.getString("legalPersonEstateMonthlyPay"));
					loanModel.setLegalPersonEstatePrice(applicationJSON.getString("legalPersonEstatePrice"));
					
					// Personal finance and estate fields; amounts such as carPrice and estatePrice
					// stay strings, so no number parsing can fail here.
					loanModel.setEmployedYear(applicationJSON.getString("employedYear"));
					loanModel.setResidentialAddress(applicationJSON.getString("residentialAddress"));
					loanModel.setMonthlyFlowOfPID(applicationJSON.getString("monthlyFlowOfPID"));
					loanModel.setCreditStatusOfPID(applicationJSON.getString("creditStatusOfPID"));
					loanModel.setHasLocalSocialInsurance(applicationJSON.getString("hasLocalSocialInsurance"));
					loanModel.setHasLocalPublicFund(applicationJSON.getString("hasLocalPublicFund"));
					loanModel.setEstateTypeOfPID(applicationJSON.getString("estateTypeOfPID"));
					loanModel.setEstateMonthlyPay(applicationJSON.getString("estateMonthlyPay"));
					loanModel.setEstatePrice(applicationJSON.getString("estatePrice"));
					loanModel.setEstateAttachmentOfMURL(applicationJSON.getString("estateAttachmentOfMURL"));
					loanModel.setHasCarStatusOfPID(applicationJSON.getString("hasCarStatusOfPID"));
					loanModel.setDrivingPermitOfMURL(applicationJSON.getString("drivingPermitOfMURL"));
					loanModel.setCarPrice(applicationJSON.getString("carPrice"));
					loanModel.setSelfAnnualIncome(applicationJSON.getString("selfAnnualIncome"));
					loanModel.setSpouseAnnualIncome(applicationJSON.getString("spouseAnnualIncome"));
					loanModel.setFamilyAssets(applicationJSON.getString("familyAssets"));
					loanModel.setFamilyAnnualExpenses(applicationJSON.getString("familyAnnualExpenses"));
					loanModel.setCreditCardNumber(applicationJSON.getString("creditCardNumber"));
					loanModel.setCreditCardCredit(applicationJSON.getString("creditCardCredit"));
					loanModel.setSupportingPopulation(applicationJSON.getString("supportingPopulation"));
					loanModel.setOutLoanAmount(applicationJSON.getString("outLoanAmount"));
					loanModel.setAsPersonalGuarantorAmount(applicationJSON.getString("asPersonalGuarantorAmount"));
					loanModel.setAsEnterpriseGuarantorAmount(applicationJSON.getString("asEnterpriseGuarantorAmount"));
					
					// Personal marriage, residence and education documents mirror the legal-person
					// ones read earlier, under keys without the legalPerson prefix.
					loanModel.setMarriageStatusOfPID(applicationJSON.getString("marriageStatusOfPID"));
					loanModel.setMarriageOfMURL(applicationJSON.getString("marriageOfMURL"));
					loanModel.setResidenceOfMURL(applicationJSON.getString("residenceOfMURL"));
					loanModel.setEducationLevelOfPID(applicationJSON.getString("educationLevelOfPID"));
					loanModel.setDeplomaOfMURL(applicationJSON.getString("deplomaOfMURL"));
					loanModel.setDegreeOfMURL(applicationJSON.getString("degreeOfMURL"));
					loanModel.setEmployeeCardOfMURL(applicationJSON.getString("employeeCardOfMURL"));
					
					// Audit fields are copied last; calculateCompleteness does not count them, nor
					// the ID or the requirement link.
					loanModel.setCreateDate(applicationJSON.getString("createDate"));
					loanModel.setCreateBy(applicationJSON.getString("createBy"));
					loanModel.setUpdateDate(applicationJSON.getString("updateDate"));
					loanModel.setUpdateBy(applicationJSON.getString("updateBy"));
					
					// Data is attached only once the whole model is built, so an exception in any
					// earlier setter or nested card leaves the result without data.
					result.setData(loanModel);
				}
			}
		} catch (Exception e) {
			// The exception is only printed; callers learn of a failure through a null result or a
			// result without data.
			e.printStackTrace();
		}

		// Null here means decryption or JSON parsing failed before a result existed.
		return result;
	}

	/**
	 * Counts 72 items: 70 string fields, each counting once when StringUtil.isEmpty reports it not
	 * empty, plus one each for the ID card and the legal-person card, which count by presence
	 * alone. Null input returns 0.
	 */
	public static int calculateCompleteness(LoanModel loan){
		// Starts as a raw count and is later overwritten with the percentage, so the same variable
		// holds two different units.
		int complete = 0;
		// A null loan skips every check and returns 0, the same as a model with nothing filled in.
		if(loan != null){
			// The checks roughly follow the parser's order; their order has no effect on the sum.
			if(StringUtil.isEmpty(loan.getName()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getPhone1()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getPhone2()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getPhone3()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getAliasName()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getAvaterOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getPob()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getQq()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getWechat()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getCareerOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getTitleOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getTitleOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getPosition()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgName()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgTypeOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgAddress()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgLicenseOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgCodeCertificateOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgTaxCertificateOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgBankAccountPermitOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgAuthCreditInquiryOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgCreditReportOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgSpecialPermitOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgAccountFlowOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgWaterBillOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgElectricityBillOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgGasBillOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgBusinessFieldOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgBusinessFieldTypeOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOrgBusinessIncomeOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getLegalPersonMarriageStatus()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getLegalPersonMarriageOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getLegalPersonResidenceOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getLegalPersonDeplomaOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getLegalPersonAddress()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getLegalPersonCreditCardNumber()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getLegalPersonCreditCardCredit()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getLegalPersonEstateTypeOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getLegalPersonEstateMonthlyPay()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getLegalPersonEstatePrice()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getEmployedYear()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getResidentialAddress()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getMonthlyFlowOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getCreditStatusOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getHasLocalSocialInsurance()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getHasLocalPublicFund()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getEstateTypeOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getEstateMonthlyPay()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getEstatePrice()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getEstateAttachmentOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getHasCarStatusOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getDrivingPermitOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getCarPrice()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getSelfAnnualIncome()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getSpouseAnnualIncome()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getFamilyAssets()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getFamilyAnnualExpenses()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getCreditCardNumber()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getCreditCardCredit()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getSupportingPopulation()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getOutLoanAmount()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getAsPersonalGuarantorAmount()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getAsEnterpriseGuarantorAmount()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getMarriageStatusOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getMarriageOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getResidenceOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getEducationLevelOfPID()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getDeplomaOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getDegreeOfMURL()) == false)
				complete++;
			if(StringUtil.isEmpty(loan.getEmployeeCardOfMURL()) == false)
				complete++;
			// A card set by the parser counts even if every field in it is null, since only the
			// object reference is checked.
			if(loan.getIdCard() != null)
				complete++;
			// The holding-loan object is not checked, so it adds nothing to the count.
			if(loan.getLegalPersonIdCard() != null)
				complete++;
			
			// percentage of the 72 checked items that are filled in
			complete = (int) BigDecimalUtil.round(BigDecimalUtil.mul(BigDecimalUtil.div(complete, 72), 100.0), 2);
		}
		// Worked example: 36 filled items give 36 / 72 = 0.5, times 100 = 50.0, so 50; all 72 give
		// 100. The int cast drops any fraction left after rounding to two places.
		return complete;
	}
	
}
