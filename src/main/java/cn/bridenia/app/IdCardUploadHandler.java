/*
 * Handles the reply for one ID card image upload and drives RegisterIDCardActivity's upload chain:
 * a successful upload hands the returned file id to onImageUploaded, which starts the next side or
 * the form submission.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.BinaryUploadParser;
import cn.bridenia.app.parser.model.BinaryUploadResult;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class IdCardUploadHandler extends AsyncHttpResponseHandler {

	final RegisterIDCardActivity activity;

	IdCardUploadHandler(RegisterIDCardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

		BinaryUploadResult uploadResult = (BinaryUploadResult) BinaryUploadParser.parseBinaryUpload(new String(bytes)).getData();
		// A reply with no parsed data is routed to onFailure with a null throwable, which hides
		// the dialog and shows the error toast.
		if (uploadResult == null) {
			onFailure(statusCode, headers, bytes, null);
		} else if (uploadResult.isUploadingSuccess()) {
			activity.onImageUploaded(uploadResult.getBinaryIdentification());
		} else {
			// The server reported the upload as unsuccessful, so the same side, still selected by
			// uploadIndex, is sent again and retryCount is bumped.
			activity.uploadImage();
			activity.retryCount++;
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
		activity.hideLoading();
		ToastUtil.showToast(activity, activity.getResources().getString(R.string.request_error));
	}
}
