package cn.bridenia.app.fragment;

import cn.bridenia.app.parser.BinaryUploadParser;
import cn.bridenia.app.parser.model.BinaryUploadResult;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UploadResponseHandler extends AsyncHttpResponseHandler {
	final OtherInfoFragment act;

	UploadResponseHandler(OtherInfoFragment otherInfoFragment) {
		act = otherInfoFragment;
	}

	@Override
	public void onSuccess(int i, Header headers[], byte responseBody[]) {
		BinaryUploadResult result = (BinaryUploadResult) BinaryUploadParser
				.parseBinaryUpload(
						new String(responseBody)).getData();
		if (result == null)
			onFailure(i, headers, responseBody, null);
		else if (result.isUploadingSuccess())
			act.onFileUploaded(result.getBinaryIdentification());
		else {
			act.uploadCurrentZip();
			act.failCount++;
		}
	}

	@Override
	public void onFailure(int i, Header headers[], byte responseBody[],
			Throwable throwable) {
		act.skipToNextUpload();
		act.failCount++;
	}
}
