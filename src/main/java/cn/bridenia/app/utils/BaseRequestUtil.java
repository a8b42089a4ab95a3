/*
 * Builds the encrypted request bodies the app posts to its server, one static builder per server
 * method. Each builder starts from getBaseRequestParams, which gives a new top-level JSON object
 * holding the calling key and a "params" object of device facts. The builder then adds a "method"
 * name and any method-specific objects such as "userInfo", serializes the whole tree, runs the
 * text through WebDataProcessor.encryption and stores the result as the only form field, "Call",
 * of a loopj RequestParams. The builders that need a login read the saved token through
 * AppUtil.getParam, and the endpoint constants are built by joining base hosts to fixed paths.
 */
package cn.bridenia.app.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.bridenia.app.parser.model.ContactInfo;
import cn.bridenia.app.parser.model.UserProfile;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.parser.model.LoanInfo;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

// 封装数据
public class BaseRequestUtil {
	/**
	 * Sent as "device_type" in every request built here; it is a fixed value, not read from the
	 * device.
	 */
	private static final String DEVICE_TYPE = "1000103";

	/**
	 * None of the builders in this class read these host and path constants, so the caller chooses
	 * which endpoint receives each RequestParams.
	 */
	public static final String BASE_PATH = "https://emobile.lending.example";
	public static final String BASE_DOWNLOAD_PIC_PATH = "https://pic.lending.example";
	public static final String BASE_FILE_PATH = "https://file.lending.example";
	public static final String BASE_PATH_IM = "https://im.lending.example";
	public static final String MF_BASE_PATH = "https://mobile.lending.example";
	/**
	 * getBaseRequestParams puts this value under "calling_key" at the top level of every body,
	 * beside "params" and outside it.
	 */
	public static final String CALLING_KEY = "YOUR_CALLING_KEY";
	/**
	 * Joins the shared request-service path onto BASE_PATH; the IM and MF endpoints below use the
	 * same path suffix and differ only in host.
	 */
	public static final String ACTION_EXTENSION_PATH = BASE_PATH + "/interface/requestservice.do";
	/**
	 * Has the same suffix as ACTION_EXTENSION_PATH but uses BASE_PATH_IM as its host.
	 */
	public static final String ACTION_EXTENSION_PATH_IM = BASE_PATH_IM
			+ "/interface/requestservice.do";
	// 同步接口上传图片接口
	public static final String FILE_SYNC_UPLOAD = BASE_FILE_PATH + "/file/upload.do";
	// 异步接口上传图片接口
	public static final String FILE_SYNC_UPLOAD_PATH = BASE_FILE_PATH + "/file/uploadToMediaBase.do";
	/**
	 * Third request-service endpoint, built on MF_BASE_PATH with the same path suffix as the two
	 * above.
	 */
	public static final String MF_ACTION_EXTENSION_PATH = MF_BASE_PATH
			+ "/interface/requestservice.do";


	/**
	 * Returns a fresh object on each call, so callers can add "method", "userInfo" and other keys
	 * without affecting other requests; the device values are read again on every call and are not
	 * cached here.
	 */
	public static JSONObject getBaseRequestParams(Context mContext) {
		// Top-level body; after a builder finishes it looks like {"calling_key":...,
		// "params":{device facts}, "method":"user.login", "userInfo":{...}}, and the whole object
		// is encrypted as one string.
		JSONObject jsonAll = new JSONObject();
		jsonAll.put("calling_key", CALLING_KEY);

		JSONObject jsonParams = new JSONObject();
		// Two separate identifiers come from CommonUtil here, one under "client_id" and one under
		// "device_id", so changing either helper changes a different key.
		jsonParams.put("client_id", CommonUtil.getDeviceId(mContext)); // 设备号
		jsonParams.put("device_id", CommonUtil.getDeviceMacId(mContext));// 设备标识
		jsonParams.put("device_type", DEVICE_TYPE);// 设备类型
		// Build.MODEL and Build.VERSION.RELEASE come from the Android platform at run time, not
		// from app settings.
		jsonParams.put("device_model", Build.MODEL);// 手机产品型号
		jsonParams.put("device_name", CommonUtil.getBluetoothName());// 设备名称
		// The version sent is whatever CommonUtil.getVersionName returns for this context and
		// argument.
		jsonParams.put("client_version", CommonUtil.getVersionName(mContext, 0));
		jsonParams.put("device_OSVersion", Build.VERSION.RELEASE);// 当前系统版本
		// The device facts are nested under "params"; the method-specific objects go at the top
		// level beside it.
		jsonAll.put("params", jsonParams);
		return jsonAll;
	}

	// 登录
	public static RequestParams getLoginRequestParams(Context mContext, String mobileNo, String password) {
		// Login body adds method "user.login" and userInfo {mobileNo, userPass}; the password goes
		// into the JSON only as the output of MD5.md5, never as the text typed.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("mobileNo", mobileNo);
		jsonParams.put("userPass", MD5.md5(password));
		jsonAll.put("method", "user.login");
		jsonAll.put("userInfo", jsonParams);
		// The entire serialized tree, including calling key, device facts and method, is encrypted
		// as one string, so "Call" is the only parameter the request carries.
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		// getString("method") reads back the value put above, so the log records only the method
		// name and none of the request body.
		Log.i("=====getLoginRequestParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 获取注册短信验证码
	public static RequestParams getVerifySmsCodeParams(Context mContext, String mobileNo) {
		// Registration SMS request carries only the mobile number and no login token, so it can be
		// built before any account exists.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("mobileNo", mobileNo);
		jsonAll.put("method", "system.request.registrationSMS");
		jsonAll.put("userInfo", jsonParams);
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getVerifySmsCodeParams", jsonAll.getString("method"));
		return paramsCall;

	}

	// 获取密码找回短信验证码
	public static RequestParams getPassRecoverySmsCodeParams(Context mContext, String mobileNo) {
		// Same shape as getVerifySmsCodeParams; the two bodies differ only in the "method" value.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("mobileNo", mobileNo);
		jsonAll.put("method", "user.request.passRecoverySMSCode");
		jsonAll.put("userInfo", jsonParams);
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getPassRecoverySmsCodeParams", jsonAll.getString("method"));
		return paramsCall;

	}

	// 注册
	public static RequestParams getRegisterInfoParams(Context mContext, String mobileNo, String password,
			String smsCode) {
		// Registration puts the SMS code inside userInfo next to the mobile number and hashed
		// password.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("mobileNo", mobileNo);
		jsonParams.put("userPass", MD5.md5(password));
		jsonParams.put("SMSCode", smsCode);
		jsonAll.put("method", "user.submit.registerInfo");
		jsonAll.put("userInfo", jsonParams);
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getRegisterInfoParams", jsonAll.getString("method"));

		return paramsCall;
	}

	// 忘记密码
	public static RequestParams getForgetPasswordParams(Context mContext, String mobileNo, String newPassword,
			String smsCode) {
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("mobileNo", mobileNo);
		// The new password is hashed with MD5.md5 before it goes in, just like userPass at login
		// and registration.
		jsonParams.put("userNewPassword", MD5.md5(newPassword));
		jsonAll.put("method", "user.reset.password");
		jsonAll.put("userInfo", jsonParams);
		// Here the SMS code sits at the top level of the body, not inside userInfo as in
		// registration; keep each placement as it is when editing either builder, since the two
		// bodies differ in shape.
		jsonAll.put("resetPassSMSCode", smsCode);
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getForgetPasswordParams", jsonAll.getString("method"));

		return paramsCall;
	}

	// 查询公共值
	public static RequestParams getPubValParams(Context mContext) {
		// Base body plus method only, with no userInfo and no token, so it can be sent before
		// login.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		jsonAll.put("method", "system.query.pubValues");
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getPubValParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 提交借款需求
	public static RequestParams getSubmitRequirementParams(Context mContext, LoanInfo loanReq) {
		// Token goes in userInfo and the loan fields go in a top-level "requirement" object.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);

		JSONObject jsonUser = new JSONObject();
		// AppUtil.getParam falls back to "", so without a saved token the request is still built
		// and sends an empty userLoginToken.
		jsonUser.put("userLoginToken", AppUtil.getParam("userLoginToken", ""));

		jsonAll.put("method", "user.submit.requirement");
		jsonAll.put("userInfo", jsonUser);

		// Every key is put without an emptiness check, unlike getSubmitApplicationParams, so each
		// of these keys is present in every requirement body.
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("entityTypeOfPID", loanReq.getAmount());
		jsonParams.put("usageOfPID", loanReq.getTerm());
		jsonParams.put("guaranteeWayOfPID", loanReq.getRate());
		jsonParams.put("mortgageTypeOfPID", loanReq.getPurpose());
		jsonParams.put("pledgeTypeOfPID", loanReq.getStatus());
		jsonParams.put("assuranceTypeOfPID", loanReq.getApplyTime());
		jsonParams.put("ofCityID", loanReq.getApproveTime());
		jsonParams.put("addressDetail", loanReq.getBankName());
		jsonParams.put("fullAddress", loanReq.getBankCard());
		jsonParams.put("amount", loanReq.getPhone());

		jsonAll.put("requirement", jsonParams);
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getSubmitRequirementParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 提交借款申请
	public static RequestParams getSubmitApplicationParams(Context mContext, LoanModel loanInfo) {
		// Application body carries the token in userInfo, the applicant fields in "application"
		// and a separate top-level "holdingLoan" object.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);

		JSONObject jsonUser = new JSONObject();
		jsonUser.put("userLoginToken", AppUtil.getParam("userLoginToken", ""));

		jsonAll.put("method", "user.submit.application");
		jsonAll.put("userInfo", jsonUser);

		JSONObject jsonApplication = new JSONObject();
		// Each plain field is added only when StringUtil.isEmpty is false, so an empty value and a
		// missing value look the same: the key is absent. For example, a name of "" produces no
		// "name" key at all.
		if (!StringUtil.isEmpty(loanInfo.getOfLeLoanRequirementId()))
			jsonApplication.put("ofLeLoanRequirementID", loanInfo.getOfLeLoanRequirementId());
		if (!StringUtil.isEmpty(loanInfo.getName()))
			jsonApplication.put("name", loanInfo.getName());
		if (!StringUtil.isEmpty(loanInfo.getPhone1()))
			jsonApplication.put("phone1", loanInfo.getPhone1());
		if (!StringUtil.isEmpty(loanInfo.getPhone2()))
			jsonApplication.put("phone2", loanInfo.getPhone2());
		if (!StringUtil.isEmpty(loanInfo.getPhone3()))
			jsonApplication.put("phone3", loanInfo.getPhone3());
		if (!StringUtil.isEmpty(loanInfo.getAliasName()))
			jsonApplication.put("aliasName", loanInfo.getAliasName());
		if (!StringUtil.isEmpty(loanInfo.getAvaterOfMid()))
			jsonApplication.put("avaterOfMID", loanInfo.getAvaterOfMid());
		if (!StringUtil.isEmpty(loanInfo.getPob()))
			jsonApplication.put("pob", loanInfo.getPob());
		// 个人会员信息中的个人身份证信息==================================================================================
		JSONObject jsonIDCard = new JSONObject();
		// The nested ID-card object is added only when getIdCard returns non-null; a non-null card
		// whose fields are all empty still adds "ofIDCard" as {}.
		UserProfile IDCard = loanInfo.getIdCard();
		if (IDCard != null) {
			if (!StringUtil.isEmpty(IDCard.getName()))
				jsonIDCard.put("name", IDCard.getName());
			if (!StringUtil.isEmpty(IDCard.getOccupation()))
				jsonIDCard.put("number", IDCard.getOccupation());
			if (!StringUtil.isEmpty(IDCard.getCity()))
				jsonIDCard.put("frontPhotoOfMID", IDCard.getCity());
			if (!StringUtil.isEmpty(IDCard.getProvince()))
				jsonIDCard.put("backPhotoOfMID", IDCard.getProvince());
			// The card object joins the application only inside this branch, so a null card leaves
			// out the "ofIDCard" key entirely.
			jsonApplication.put("ofIDCard", jsonIDCard);
		}
		// 个人会员信息中的个人身份证信息==================================================================================
		if (!StringUtil.isEmpty(loanInfo.getQq()))
			jsonApplication.put("qq", loanInfo.getQq());
		if (!StringUtil.isEmpty(loanInfo.getWechat()))
			jsonApplication.put("wechat", loanInfo.getWechat());
		if (!StringUtil.isEmpty(loanInfo.getCareerOfPID()))
			jsonApplication.put("careerOfPID", loanInfo.getCareerOfPID());
		if (!StringUtil.isEmpty(loanInfo.getTitleOfPID()))
			jsonApplication.put("titleOfPID", loanInfo.getTitleOfPID());
		if (!StringUtil.isEmpty(loanInfo.getTitleOfMID()))
			jsonApplication.put("titleOfMID", loanInfo.getTitleOfMID());
		if (!StringUtil.isEmpty(loanInfo.getPosition()))
			jsonApplication.put("position", loanInfo.getPosition());
		if (!StringUtil.isEmpty(loanInfo.getOrgName()))
			jsonApplication.put("orgName", loanInfo.getOrgName());
		if (!StringUtil.isEmpty(loanInfo.getOrgTypeOfPID()))
			jsonApplication.put("orgTypeOfPID", loanInfo.getOrgTypeOfPID());
		if (!StringUtil.isEmpty(loanInfo.getOrgAddress()))
			jsonApplication.put("orgAddress", loanInfo.getOrgAddress());

		// 单位信息是否非空的判断：
		if (!StringUtil.isEmpty(loanInfo.getOrgLicenseOfMID()))
			jsonApplication.put("orgLicenseOfMID", loanInfo.getOrgLicenseOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgCodeCertificateOfMID()))
			jsonApplication.put("orgCodeCertificateOfMID", loanInfo.getOrgCodeCertificateOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgTaxCertificateOfMID()))
			jsonApplication.put("orgTaxCertificateOfMID", loanInfo.getOrgTaxCertificateOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgBankAccountPermitOfMID()))
			jsonApplication.put("orgBankAccountPermitOfMID", loanInfo.getOrgBankAccountPermitOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgAuthCreditInquiryOfMID()))
			jsonApplication.put("orgAuthCreditInquiryOfMID", loanInfo.getOrgAuthCreditInquiryOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgCreditReportOfMID()))
			jsonApplication.put("orgCreditReportOfMID", loanInfo.getOrgCreditReportOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgSpecialPermitOfMID()))
			jsonApplication.put("orgSpecialPermitOfMID", loanInfo.getOrgSpecialPermitOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgAccountFlowOfMID()))
			jsonApplication.put("orgAccountFlowOfMID", loanInfo.getOrgAccountFlowOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgWaterBillOfMID()))
			jsonApplication.put("orgWaterBillOfMID", loanInfo.getOrgWaterBillOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgElectricityBillOfMID()))
			jsonApplication.put("orgElectricityBillOfMID", loanInfo.getOrgElectricityBillOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgGasBillOfMID()))
			jsonApplication.put("orgGasBillOfMID", loanInfo.getOrgGasBillOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgBusinessFieldOfMID()))
			jsonApplication.put("orgBusinessFieldOfMID", loanInfo.getOrgBusinessFieldOfMID());
		if (!StringUtil.isEmpty(loanInfo.getOrgBusinessFieldTypeOfPID()))
			jsonApplication.put("orgBusinessFieldTypeOfPID", loanInfo.getOrgBusinessFieldTypeOfPID());
		if (!StringUtil.isEmpty(loanInfo.getOrgBusinessIncomeOfPID()))
			jsonApplication.put("orgBusinessIncomeOfPID", loanInfo.getOrgBusinessIncomeOfPID());
		// 法人身份证===================================================================
		JSONObject jsonLegalPersonIdCard = new JSONObject();
		// Same pattern as the applicant's card: the object is built only for a non-null
		// legal-person card and is attached under "legalPersonOfIdCard", possibly as {}.
		UserProfile legalPersonIdCard = loanInfo.getLegalPersonIdCard();
		if (legalPersonIdCard != null) {
			if (!StringUtil.isEmpty(legalPersonIdCard.getName()))
				jsonLegalPersonIdCard.put("name", legalPersonIdCard.getName());
			if (!StringUtil.isEmpty(legalPersonIdCard.getOccupation()))
				jsonLegalPersonIdCard.put("number", legalPersonIdCard.getOccupation());
			if (!StringUtil.isEmpty(legalPersonIdCard.getCity()))
				jsonLegalPersonIdCard.put("frontPhotoOfMID", legalPersonIdCard.getCity());
			if (!StringUtil.isEmpty(legalPersonIdCard.getProvince()))
				jsonLegalPersonIdCard.put("backPhotoOfMID", legalPersonIdCard.getProvince());
			// The legal-person card object is attached only inside this branch, so a null card
			// omits the key.
			jsonApplication.put("legalPersonOfIdCard", jsonLegalPersonIdCard);
		}
		// 法人身份证===================================================================
		if (!StringUtil.isEmpty(loanInfo.getLegalPersonMarriageStatus()))
			jsonApplication.put("legalPersonMarriageStatusOfPID", loanInfo.getLegalPersonMarriageStatus());
		if (!StringUtil.isEmpty(loanInfo.getLegalPersonMarriageOfMID()))
			jsonApplication.put("legalPersonMarriageOfMID", loanInfo.getLegalPersonMarriageOfMID());
		if (!StringUtil.isEmpty(loanInfo.getLegalPersonResidenceOfMID()))
			jsonApplication.put("legalPersonResidenceOfMID", loanInfo.getLegalPersonResidenceOfMID());
		if (!StringUtil.isEmpty(loanInfo.getLegalPersonDeplomaOfMID()))
			jsonApplication.put("legalPersonDeplomaOfMID", loanInfo.getLegalPersonDeplomaOfMID());
		if (!StringUtil.isEmpty(loanInfo.getLegalPersonAddress()))
			jsonApplication.put("legalPersonAddress", loanInfo.getLegalPersonAddress());
		if (!StringUtil.isEmpty(loanInfo.getLegalPersonCreditCardNumber()))
			jsonApplication.put("legalPersonCreditCardNumber", loanInfo.getLegalPersonCreditCardNumber());
		if (!StringUtil.isEmpty(loanInfo.getLegalPersonCreditCardCredit()))
			jsonApplication.put("legalPersonCreditCardCredit", loanInfo.getLegalPersonCreditCardCredit());
		if (!StringUtil.isEmpty(loanInfo.getLegalPersonEstateTypeOfPID()))
			jsonApplication.put("legalPersonEstateTypeOfPID", loanInfo.getLegalPersonEstateTypeOfPID());
		if (!StringUtil.isEmpty(loanInfo.getLegalPersonEstateMonthlyPay()))
			jsonApplication.put("legalPersonEstateMonthlyPay", loanInfo.getLegalPersonEstateMonthlyPay());
		if (!StringUtil.isEmpty(loanInfo.getLegalPersonEstatePrice()))
			jsonApplication.put("legalPersonEstatePrice", loanInfo.getLegalPersonEstatePrice());
		if (!StringUtil.isEmpty(loanInfo.getEmployedYear()))
			jsonApplication.put("employedYear", loanInfo.getEmployedYear());
		if (!StringUtil.isEmpty(loanInfo.getResidentialAddress()))
			jsonApplication.put("residentialAddress", loanInfo.getResidentialAddress());
		if (!StringUtil.isEmpty(loanInfo.getMonthlyFlowOfPID()))
			jsonApplication.put("monthlyFlowOfPID", loanInfo.getMonthlyFlowOfPID());
		if (!StringUtil.isEmpty(loanInfo.getCreditStatusOfPID()))
			jsonApplication.put("creditStatusOfPID", loanInfo.getCreditStatusOfPID());
		if (!StringUtil.isEmpty(loanInfo.getHasLocalSocialInsurance()))
			jsonApplication.put("hasLocalSocialInsurance", loanInfo.getHasLocalSocialInsurance());
		if (!StringUtil.isEmpty(loanInfo.getHasLocalPublicFund()))
			jsonApplication.put("hasLocalPublicFund", loanInfo.getHasLocalPublicFund());

		// 房产信息是否非空的确定:
		if (!StringUtil.isEmpty(loanInfo.getEstateTypeOfPID()))
			jsonApplication.put("estateTypeOfPID", loanInfo.getEstateTypeOfPID());
		if (!StringUtil.isEmpty(loanInfo.getEstateMonthlyPay()))
			jsonApplication.put("estateMonthlyPay", loanInfo.getEstateMonthlyPay());
		if (!StringUtil.isEmpty(loanInfo.getEstatePrice()))
			jsonApplication.put("estatePrice", loanInfo.getEstatePrice());
		if (!StringUtil.isEmpty(loanInfo.getEstateAttachmentOfMID()))
			jsonApplication.put("estateAttachmentOfMID", loanInfo.getEstateAttachmentOfMID());

		// 车辆信息的非空确定
		if (!StringUtil.isEmpty(loanInfo.getHasCarStatusOfPID()))
			jsonApplication.put("hasCarStatusOfPID", loanInfo.getHasCarStatusOfPID());
		if (!StringUtil.isEmpty(loanInfo.getDrivingPermitOfMID()))
			jsonApplication.put("drivingPermitOfMID", loanInfo.getDrivingPermitOfMID());
		if (!StringUtil.isEmpty(loanInfo.getCarPrice()))
			jsonApplication.put("carPrice", loanInfo.getCarPrice());

		// Income, asset and guarantee amounts are passed through as strings, with no conversion to
		// numbers here.
		if (!StringUtil.isEmpty(loanInfo.getSelfAnnualIncome()))
			jsonApplication.put("selfAnnualIncome", loanInfo.getSelfAnnualIncome());
		if (!StringUtil.isEmpty(loanInfo.getSpouseAnnualIncome()))
			jsonApplication.put("spouseAnnualIncome", loanInfo.getSpouseAnnualIncome());
		if (!StringUtil.isEmpty(loanInfo.getFamilyAssets()))
			jsonApplication.put("familyAssets", loanInfo.getFamilyAssets());
		if (!StringUtil.isEmpty(loanInfo.getFamilyAnnualExpenses()))
			jsonApplication.put("familyAnnualExpenses", loanInfo.getFamilyAnnualExpenses());
		if (!StringUtil.isEmpty(loanInfo.getCreditCardNumber()))
			jsonApplication.put("creditCardNumber", loanInfo.getCreditCardNumber());
		if (!StringUtil.isEmpty(loanInfo.getCreditCardCredit()))
			jsonApplication.put("creditCardCredit", loanInfo.getCreditCardCredit());
		if (!StringUtil.isEmpty(loanInfo.getSupportingPopulation()))
			jsonApplication.put("supportingPopulation", loanInfo.getSupportingPopulation());
		if (!StringUtil.isEmpty(loanInfo.getOutLoanAmount()))
			jsonApplication.put("outLoanAmount", loanInfo.getOutLoanAmount());
		if (!StringUtil.isEmpty(loanInfo.getAsPersonalGuarantorAmount()))
			jsonApplication.put("asPersonalGuarantorAmount", loanInfo.getAsPersonalGuarantorAmount());
		if (!StringUtil.isEmpty(loanInfo.getAsEnterpriseGuarantorAmount()))
			jsonApplication.put("asEnterpriseGuarantorAmount", loanInfo.getAsEnterpriseGuarantorAmount());

		if (!StringUtil.isEmpty(loanInfo.getMarriageStatusOfPID()))
			jsonApplication.put("marriageStatusOfPID", loanInfo.getMarriageStatusOfPID());
		if (!StringUtil.isEmpty(loanInfo.getMarriageOfMID()))
			jsonApplication.put("marriageOfMID", loanInfo.getMarriageOfMID());
		if (!StringUtil.isEmpty(loanInfo.getResidenceOfMID()))
			jsonApplication.put("residenceOfMID", loanInfo.getResidenceOfMID());
		if (!StringUtil.isEmpty(loanInfo.getEducationLevelOfPID()))
			jsonApplication.put("educationLevelOfPID", loanInfo.getEducationLevelOfPID());
		if (!StringUtil.isEmpty(loanInfo.getDeplomaOfMID()))
			jsonApplication.put("deplomaOfMID", loanInfo.getDeplomaOfMID());
		if (!StringUtil.isEmpty(loanInfo.getDegreeOfMID()))
			jsonApplication.put("degreeOfMID", loanInfo.getDegreeOfMID());
		if (!StringUtil.isEmpty(loanInfo.getEmployeeCardOfMID()))
			jsonApplication.put("employeeCardOfMID", loanInfo.getEmployeeCardOfMID());
		// "application" is attached once, after all of its keys are filled; holdingLoan is then
		// placed at the top level beside it, not inside it.
		jsonAll.put("application", jsonApplication);
		// 持有贷款信息====================================================================
		JSONObject jsonHoldingLoan = new JSONObject();
		// getHoldingLoanModel must return non-null, because holdingLoan is dereferenced at once; a
		// null value throws NullPointerException before any request is returned.
		ContactInfo holdingLoan = loanInfo.getHoldingLoanModel();
		if (!StringUtil.isEmpty(holdingLoan.getId()))
			jsonHoldingLoan.put("usageTypeOfPID", holdingLoan.getId());
		if (!StringUtil.isEmpty(holdingLoan.getName()))
			jsonHoldingLoan.put("otherUsageTypeName", holdingLoan.getName());
		if (!StringUtil.isEmpty(holdingLoan.getPhone()))
			jsonHoldingLoan.put("amount", holdingLoan.getPhone());
		if (!StringUtil.isEmpty(holdingLoan.getEmail()))
			jsonHoldingLoan.put("periodPayment", holdingLoan.getEmail());
		if (!StringUtil.isEmpty(holdingLoan.getAddress()))
			jsonHoldingLoan.put("installmen", holdingLoan.getAddress());
		if (!StringUtil.isEmpty(holdingLoan.getCompany()))
			jsonHoldingLoan.put("remainInstallmen", holdingLoan.getCompany());
		if (!StringUtil.isEmpty(holdingLoan.getTitle()))
			jsonHoldingLoan.put("description", holdingLoan.getTitle());
		// Unlike the two ID-card objects, "holdingLoan" is always attached, so a holding loan
		// whose fields are all empty is sent as {}.
		jsonAll.put("holdingLoan", jsonHoldingLoan);
		// 持有贷款信息====================================================================

		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		// The tag names the builder and the message is the method string, here
		// "user.submit.application".
		Log.i("=====getSubmitApplicationParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 查询借款需求
	public static RequestParams getQueryRequirementParams(Context mContext) {
		// Only the saved token is sent; the server method name selects what comes back.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("userLoginToken",
				AppUtil.getParam("userLoginToken", ""));
		jsonAll.put("userInfo", jsonParams);
		jsonAll.put("method", "user.query.requirement");

		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getQueryRequirementParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 查询借款申请
	public static RequestParams getQueryApplicationByRequirementIdParams(Context mContext, String requirementId) {
		// The requirement ID goes into a top-level "requirement" object under "ID".
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("userLoginToken",
				AppUtil.getParam("userLoginToken", ""));
		jsonAll.put("userInfo", jsonParams);
		jsonAll.put("method", "user.query.requirementApplication");

		JSONObject jsonRequirementId = new JSONObject();
		// Put without a check, so a null or empty requirementId still produces the request.
		jsonRequirementId.put("ID", requirementId);
		jsonAll.put("requirement", jsonRequirementId);
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getQueryApplicationByRequirementIdParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 提交个人身份证信息
	public static RequestParams getSubmitIDCardParams(Context mContext, UserProfile idCard) {
		// Submits the card through userInfo, where "IDCardInfo" sits next to the token rather than
		// at the top level.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("userLoginToken",
				AppUtil.getParam("userLoginToken", ""));

		// Unlike the application builder, every card value here is put without an emptiness check,
		// so all five keys are always written.
		JSONObject json = new JSONObject();
		json.put("name", idCard.getName());
		json.put("number", idCard.getOccupation());
		json.put("frontPhotoOfMID", idCard.getCity());
		json.put("backPhotoOfMID", idCard.getProvince());
		json.put("description", idCard.getName());
		jsonParams.put("IDCardInfo", json);

		jsonAll.put("userInfo", jsonParams);
		jsonAll.put("method", "user.submit.IDCardInfo");
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getSubmitIDCardParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 查询instantMessageID
	public static RequestParams getQueryInstantMessageIDParams(Context mContext) {
		// Query for the instant-message ID: token in userInfo plus a top-level object keyed
		// "IMInfo_EaseMob" that holds a fixed clientType and the saved user ID.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("userLoginToken",
				AppUtil.getParam("userLoginToken", ""));
		jsonAll.put("userInfo", jsonParams);
		jsonAll.put("method", "user.query.instantMessageID");

		JSONObject json = new JSONObject();
		json.put("clientType", "8210002");
		// The user ID comes from the "userId" setting; if none is saved, an empty string is sent.
		json.put("userID", AppUtil.getParam("userId", ""));
		jsonAll.put("IMInfo_EaseMob", json);
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getQueryInstantMessageIDParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 提交instantMessageID
	public static RequestParams getSubmitInstantMessageIDParams(Context mContext) {
		// Submit builder sends the same clientType and userID as the query, plus the IM ID and
		// password from the saved "userUUID" and "userPasswordIM" settings; each of the three
		// settings becomes "" if it is missing.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("userLoginToken",
				AppUtil.getParam("userLoginToken", ""));
		jsonAll.put("userInfo", jsonParams);
		jsonAll.put("method", "user.submit.instantMessageID");

		JSONObject json = new JSONObject();
		json.put("clientType", "8210002");
		json.put("userID", AppUtil.getParam("userId", ""));
		json.put("instantMessageID", AppUtil.getParam("userUUID", ""));
		json.put("instantMessagePass", AppUtil.getParam("userPasswordIM", ""));
		jsonAll.put("IMInfo_EaseMob", json);
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getSubmitInstantMessageIDParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 通过instantMessageID查询userID
	public static RequestParams getQueryUserIDByIMIDParams(Context mContext, String instantMessageID) {
		// The reverse lookup sends only the given instantMessageID in the IM object, with no
		// clientType or userID.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("userLoginToken",
				AppUtil.getParam("userLoginToken", ""));
		jsonAll.put("userInfo", jsonParams);
		jsonAll.put("method", "user.query.userIDByIMID");

		JSONObject json = new JSONObject();
		json.put("instantMessageID", instantMessageID);

		jsonAll.put("IMInfo_EaseMob", json);
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getQueryUserIDByIMIDParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 查询他人信息接口
	public static RequestParams getQueryPersonalInfoParams(Context mContext, String userID) {
		// Looks up another user by userID with no login token; a one-argument overload of the same
		// name sends the caller's own token to "user.query.personalInfo" instead.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("userID", userID);
		jsonAll.put("userInfo", jsonParams);
		jsonAll.put("method", "system.query.userInfo");

		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		// Both overloads log under the same tag, so the printed method value is the only thing in
		// the log that tells them apart.
		Log.i("=====getQueryPersonalInfoParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 用户登录校验接口
	public static RequestParams getUserValidateParams(Context mContext) {
		// Sends only the saved token under "user.validate", so the server can check the stored
		// token without other user data.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("userLoginToken",
				AppUtil.getParam("userLoginToken", ""));
		jsonAll.put("userInfo", jsonParams);
		jsonAll.put("method", "user.validate");

		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getUserValidateParams", jsonAll.getString("method"));
		return paramsCall;
	}

	// 版本检测接口
	public static RequestParams getVersionCheckParams(Context mContext) {
		// The version check body is the base body plus the method name, with no token.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		jsonAll.put("method", "system.query.latestClientVersion");
		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getVersionCheckParams", jsonAll.getString("method"));
		return paramsCall;
	}

	/*********** 我的接口 **************/
	// 查询个人详细信息接口
	public static RequestParams getQueryPersonalInfoParams(Context mContext) {
		// Overload with no userID: the saved token identifies whose details are returned.
		RequestParams paramsCall = new RequestParams();
		JSONObject jsonAll = getBaseRequestParams(mContext);
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("userLoginToken",
				AppUtil.getParam("userLoginToken", ""));
		jsonAll.put("userInfo", jsonParams);
		jsonAll.put("method", "user.query.personalInfo");

		paramsCall.put("Call", WebDataProcessor.encryption(jsonAll.toString()));
		Log.i("=====getQueryPersonalInfoParams", jsonAll.getString("method"));
		return paramsCall;
	}

}
