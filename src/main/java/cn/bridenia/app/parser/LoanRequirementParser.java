/*
 * Turns a decrypted loan-requirements reply into a list of LoanInfo objects. After ResultParser
 * reads the status, only a 00000 reply has its data.requirements array walked, one LoanInfo per
 * element, with each value copied as a string by getString. Unlike the loan-application parser
 * there is no try block, so any parse failure reaches the caller.
 */
package cn.bridenia.app.parser;

import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.LoanInfo;
import cn.bridenia.app.utils.WebDataProcessor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;

/**
 * 贷款需求列表解析
 *
 */
public class LoanRequirementParser {

	public static ApiResult parseRequirements(String data) {
		
		ApiResult result = null;
		
		data = WebDataProcessor.decryption(data);
		JSONObject json = JSONObject.parseObject(data);
		result = ResultParser.parseResult(json);
		
		if(result.getCode().equals("00000")){
			JSONObject body = json.getJSONObject("data");
			JSONArray loanJSONArray = body.getJSONArray("requirements");
			// A missing or empty requirements array leaves data unset rather than holding an empty
			// list, so callers see null for both cases.
			if(loanJSONArray != null && loanJSONArray.size() > 0){
				// One LoanInfo is added per array element, from index 0 upward, so the list keeps
				// the reply's order.
				LinkedList<LoanInfo> loanList = new LinkedList<LoanInfo>();
				
				for (int i = 0; i < loanJSONArray.size(); i++) {
					JSONObject loanJSON = loanJSONArray.getJSONObject(i);
					LoanInfo loanInfo = new LoanInfo();
					loanInfo.setLoanId(loanJSON.getString("ID"));
					loanInfo.setOfLeUserId(loanJSON.getString("ofLeUserID"));
					loanInfo.setAmount(loanJSON.getString("entityTypeOfPID"));
					loanInfo.setTerm(loanJSON.getString("usageOfPID"));
					loanInfo.setRate(loanJSON.getString("guaranteeWayOfPID"));
					loanInfo.setPurpose(loanJSON.getString("mortgageTypeOfPID"));
					loanInfo.setStatus(loanJSON.getString("pledgeTypeOfPID"));
					loanInfo.setApplyTime(loanJSON.getString("assuranceTypeOfPID"));
					loanInfo.setApproveTime(loanJSON.getString("ofCityID"));
					loanInfo.setBankCard(loanJSON.getString("fullAddress"));
					loanInfo.setPhone(loanJSON.getString("amount"));
					loanInfo.setInstallment(loanJSON.getString("installMent"));
					loanInfo.setDuration(loanJSON.getString("duration"));
					loanInfo.setPeriod(loanJSON.getString("period"));
					loanInfo.setInstallmentByDay(loanJSON.getString("installMentByDay"));
					loanInfo.setPayBackAmount(loanJSON.getString("payBackAmount"));
					loanInfo.setPayBackInterest(loanJSON.getString("payBackInterest"));
					loanInfo.setRequirementStatus(loanJSON.getString("status"));
					loanInfo.setInterestRate(loanJSON.getString("interestRate"));
					loanInfo.setExtraInfo(loanJSON.getString("createDate"));
					loanInfo.setCreateBy(loanJSON.getString("createBy"));
					loanList.add(loanInfo);
				}
				// The list is attached only after every element is read; an element that fails to
				// parse aborts the whole call.
				result.setData(loanList);
			}
		}
		
		return result;
	}

}
