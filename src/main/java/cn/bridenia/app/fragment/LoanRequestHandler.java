/*
 * Handles one loan-application request in a walk over the fragment's requirements, one request at
 * a time. Success stores the parsed LoanModel at index and refreshes the list, while failure shows
 * a toast. In either case the walk moves on to the next entry, or hides the loading dialog after
 * the last one.
 */
package cn.bridenia.app.fragment;

import cn.bridenia.app.R;
import cn.bridenia.app.parser.LoanApplicationParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.utils.ToastUtil;

import org.apache.http.Header;

class LoanRequestHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FmFragmentRequirement fragment;
	/**
	 * Position fixed when the request was sent, used only for storing the result; loadNext
	 * advances the fragment's shared currentIndex instead.
	 */
	private final int index;

	LoanRequestHandler(FmFragmentRequirement fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResult result = LoanApplicationParser
				.parseLoanApplication(new String(responseBody));
		if (result != null && "00000".equals(result.getCode())) {
			fragment.requirements.get(index).setLoanModel(
					(LoanModel) result.getData());
			// 更新adapter
			fragment.adapter.notifyDataSetChanged();
		}
		// 继续获取下一个申请记录信息
		loadNext();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		ToastUtil.showToast(fragment.activity,
				fragment.getResources()
						.getString(R.string.request_error));
		loadNext();
	}

	private void loadNext() {
		// Example: with three requirements and currentIndex 2, 3 is not below 3, so the walk ends.
		if (fragment.currentIndex + 1 < fragment.requirements.size()) {
			fragment.currentIndex += 1;
			fragment.loadApplication(
					fragment.requirements.get(fragment.currentIndex)
							.getLoanId(), fragment.currentIndex);
		} else {
			fragment.hideLoading();
		}
	}

}
