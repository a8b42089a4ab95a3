package cn.bridenia.app.fragment;

import cn.bridenia.app.R;
import cn.bridenia.app.parser.LoanApplicationParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.utils.ToastUtil;

import org.apache.http.Header;

class LoanRequestHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FmFragmentRequirement requirement;
	private final int index;

	LoanRequestHandler(FmFragmentRequirement requirement, int index) {
		this.requirement = requirement;
		this.index = index;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResult result = LoanApplicationParser
				.parseLoanApplication(new String(responseBody));
		if (result != null && "00000".equals(result.getCode())) {
			requirement.requirements.get(index).setLoanModel(
					(LoanModel) result.getData());
			// 更新adapter
			requirement.adapter.notifyDataSetChanged();
		}
		// 继续获取下一个申请记录信息
		loadNext();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		ToastUtil.showToast(requirement.activity,
				requirement.getResources()
						.getString(R.string.request_error));
		loadNext();
	}

	private void loadNext() {
		if (requirement.currentIndex + 1 < requirement.requirements.size()) {
			requirement.currentIndex += 1;
			requirement.loadApplications(
					requirement.requirements.get(requirement.currentIndex)
							.getLoanId(), requirement.currentIndex);
		} else {
			requirement.hideLoading();
		}
	}

}
