package cn.bridenia.app.fragment;

import cn.bridenia.app.R;
import cn.bridenia.app.parser.LoanRequirementParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.LinkedList;

import org.apache.http.Header;

class RequirementListHandler extends AsyncHttpResponseHandler {

	final FmFragmentRequirement act;

	RequirementListHandler(FmFragmentRequirement fmFragmentRequirement) {
		act = fmFragmentRequirement;
	}

	@Override
	public void onSuccess(int i, Header headers[], byte responseBody[]) {
		ApiResult result = LoanRequirementParser
				.parseRequirements(new String(
						responseBody));
		if ("00000".equals(result.getCode())) {
			if (result.getData() != null) {
				act.requirements.clear();
				act.requirements = (LinkedList) result
						.getData();
				act.adapter.notifyDataSetChanged();
				act.loadSelectedApplications();
			} else {
				act.hideLoading();
				ToastUtil.showToast(act.activity, act
						.getResources().getString(R.string.no_data));
			}
		} else {
			act.hideLoading();
			ToastUtil.showToast(act.activity,
					result.getMessage());
		}
	}

	@Override
	public void onFailure(int i, Header headers[], byte responseBody[],
			Throwable throwable) {
		act.hideLoading();
		ToastUtil.showToast(act.activity, act.getResources().getString(R.string.request_error));
	}
}
