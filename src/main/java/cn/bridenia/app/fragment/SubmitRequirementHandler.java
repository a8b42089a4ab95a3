package cn.bridenia.app.fragment;

import cn.bridenia.app.R;
import cn.bridenia.app.parser.RequirementParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.RequirementInfo;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SubmitRequirementHandler extends AsyncHttpResponseHandler {
	final OtherInfoFragment act;

	SubmitRequirementHandler(OtherInfoFragment otherInfoFragment) {
		act = otherInfoFragment;
	}

	@Override
	public void onSuccess(int i, Header headers[], byte responseBody[]) {
		ApiResult result =RequirementParser.parseRequirement(new
				String(responseBody));
		if ("00000".equals(result.getCode())) {
			act.loanModel.setOfLeLoanRequirementId(((RequirementInfo)result.getData()).getRequirementId());
			act.hideLoading();
			act.submitApplication();
		} else {
			act.hideLoading();
			ToastUtil.showToast(act.activity, result.getMessage());
		}
	}

	@Override
	public void onFailure(int i, Header headers[], byte responseBody[],
			Throwable throwable) {
		act.hideLoading();
		ToastUtil.showToast(act.activity, act.getResources().getString(R.string.request_error));
	}
}
