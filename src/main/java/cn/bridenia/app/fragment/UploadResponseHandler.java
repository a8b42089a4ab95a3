/*
 * Handles each zip upload response for OtherInfoFragment. A success passes the returned identifier
 * to onFileUploaded. A rejected upload sends the same group again. A missing result or a network
 * failure skips to the next group. Every path except success adds one to failCount.
 */
package cn.bridenia.app.fragment;

import cn.bridenia.app.parser.BinaryUploadParser;
import cn.bridenia.app.parser.model.BinaryUploadResult;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UploadResponseHandler extends AsyncHttpResponseHandler {
	final OtherInfoFragment fragment;

	UploadResponseHandler(OtherInfoFragment otherInfoFragment) {
		fragment = otherInfoFragment;
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
		BinaryUploadResult result = (BinaryUploadResult) BinaryUploadParser
				.parseBinaryUpload(
						new String(responseBody)).getData();
		// onFailure is passed a null throwable here, so a response that gives no result is handled
		// like a network failure and its group is skipped.
		if (result == null)
			onFailure(statusCode, headers, responseBody, null);
		else if (result.isUploadingSuccess())
			fragment.onFileUploaded(result.getBinaryIdentification());
		else {
			// uploadIndex is not changed, so the same group is zipped and posted again.
			fragment.uploadCurrentZip();
			fragment.failCount++;
		}
	}

	@Override
	public void onFailure(int statusCode, Header headers[], byte responseBody[],
			Throwable throwable) {
		fragment.skipToNextUpload();
		fragment.failCount++;
	}
}
