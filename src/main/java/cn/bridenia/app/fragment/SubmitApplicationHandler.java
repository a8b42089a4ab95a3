package cn.bridenia.app.fragment;

import cn.bridenia.app.R;
import cn.bridenia.app.parser.BaseResponseParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SubmitApplicationHandler extends
		AsyncHttpResponseHandler {
	final OtherInfoFragment act;

	SubmitApplicationHandler(OtherInfoFragment otherInfoFragment) {
		act = otherInfoFragment;
	}

	@Override
	public void onSuccess(int i, Header headers[], byte responseBody[]) {
		ApiResult result = BaseResponseParser
				.parse( 
						new String(responseBody));
		if ("00000".equals(result.getCode())) {
			AppUtil.saveParam("loan_model_cache",
					"");
			act.hideLoading();
			ToastUtil.showToast(act.activity, act.getResources().getString(R.string.submit_success));
			FragmentStack.getInstance()
					.closeFragments(
							LoanRequirementFragment.class);
			FragmentStack.getInstance()
					.closeFragments(
							BasicInfoFragment.class);
			FragmentStack.getInstance()
					.closeFragments(
							FamilyInfoFragment.class);
			FragmentStack.getInstance()
					.closeFragments(
							WorkInfoFragment.class);
			FragmentStack.getInstance()
					.closeFragments(
							IncomeInfoFragment.class);
			FragmentStack.getInstance()
					.closeFragments(
							LoanProgressFragment.class);
			FragmentStack.getInstance()
					.closeFragments(
							OrgInfoFragment.class);
			act.getFragmentManager().popBackStack();
		} else {
			act.hideLoading();
			ToastUtil.showToast(act.activity, act.getResources().getString(
					R.string.submit_error));
		}
	}

	@Override
	public void onFailure(int i, Header headers[], byte responseBody[],
			Throwable throwable) {
		act.hideLoading();
		ToastUtil.showToast(act.activity, act.getResources().getString(R.string.request_error));
	}
}
