/*
 * Handles the final application-submit response for OtherInfoFragment. When the code is "00000",
 * it clears the cached loan model, hides loading, shows a success toast, closes each earlier loan
 * step through FragmentStack and pops this fragment. Any other code shows a fixed submit-error
 * text instead of the server's message. A network failure shows the request-error text.
 */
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
	final OtherInfoFragment fragment;

	SubmitApplicationHandler(OtherInfoFragment otherInfoFragment) {
		fragment = otherInfoFragment;
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
		ApiResult result = BaseResponseParser
				.parse( 
						new String(responseBody));
		if ("00000".equals(result.getCode())) {
			// Empties the cache that saveHoldingLoan wrote, so the next application starts without
			// the old data.
			AppUtil.saveParam("loan_model_cache",
					"");
			fragment.hideLoading();
			ToastUtil.showToast(fragment.activity, fragment.getResources().getString(R.string.submit_success));
			// Each step fragment class is closed before the pop, so going back does not return to
			// the finished form.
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
			fragment.getFragmentManager().popBackStack();
		} else {
			fragment.hideLoading();
			ToastUtil.showToast(fragment.activity, fragment.getResources().getString(
					R.string.submit_error));
		}
	}

	@Override
	public void onFailure(int statusCode, Header headers[], byte responseBody[],
			Throwable throwable) {
		fragment.hideLoading();
		ToastUtil.showToast(fragment.activity, fragment.getResources().getString(R.string.request_error));
	}
}
