/*
 * Handles the requirement-submit response that OtherInfoFragment.submitRequirement requests. When
 * the code is "00000", it stores the returned requirement id in the loan model and calls
 * submitApplication. Any other code hides loading and shows the server's message.
 */
package cn.bridenia.app.fragment;

import cn.bridenia.app.R;
import cn.bridenia.app.parser.RequirementParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.RequirementInfo;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SubmitRequirementHandler extends AsyncHttpResponseHandler {
	final OtherInfoFragment fragment;

	SubmitRequirementHandler(OtherInfoFragment otherInfoFragment) {
		fragment = otherInfoFragment;
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
		ApiResult result =RequirementParser.parseRequirement(new
				String(responseBody));
		if ("00000".equals(result.getCode())) {
			// The data is cast to RequirementInfo, and its id must be stored before
			// submitApplication so the application params include it.
			fragment.loanModel.setOfLeLoanRequirementId(((RequirementInfo)result.getData()).getRequirementId());
			fragment.hideLoading();
			fragment.submitApplication();
		} else {
			fragment.hideLoading();
			ToastUtil.showToast(fragment.activity, result.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Header headers[], byte responseBody[],
			Throwable throwable) {
		fragment.hideLoading();
		ToastUtil.showToast(fragment.activity, fragment.getResources().getString(R.string.request_error));
	}
}
