/*
 * Handles the response to the requirement-list request for FmFragmentRequirement. When the code is
 * "00000" and data is present, it replaces the fragment's list, refreshes the adapter and calls
 * loadSelectedApplications. That call chains the next load, so the loading indicator stays up. Any
 * other result, or a network failure, hides loading and shows a toast.
 */
package cn.bridenia.app.fragment;

import cn.bridenia.app.R;
import cn.bridenia.app.parser.LoanRequirementParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.LinkedList;

import org.apache.http.Header;

class RequirementListHandler extends AsyncHttpResponseHandler {

	final FmFragmentRequirement fragment;

	RequirementListHandler(FmFragmentRequirement fmFragmentRequirement) {
		fragment = fmFragmentRequirement;
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
		ApiResult result = LoanRequirementParser
				.parseRequirements(new String(
						responseBody));
		if ("00000".equals(result.getCode())) {
			if (result.getData() != null) {
				// The old list is emptied before the field is pointed at the newly parsed list.
				fragment.requirements.clear();
				fragment.requirements = (LinkedList) result
						.getData();
				fragment.adapter.notifyDataSetChanged();
				fragment.loadSelectedApplications();
			} else {
				fragment.hideLoading();
				ToastUtil.showToast(fragment.activity, fragment
						.getResources().getString(R.string.no_data));
			}
		} else {
			fragment.hideLoading();
			ToastUtil.showToast(fragment.activity,
					result.getMessage());
		}
	}

	@Override
	public void onFailure(int statusCode, Header headers[], byte responseBody[],
			Throwable throwable) {
		fragment.hideLoading();
		ToastUtil.showToast(fragment.activity, fragment.getResources().getString(R.string.request_error));
	}
}
