/*
 * Handles a file download for PictureViewerActivity. The downloaded temp file is copied to a path
 * built from the extract directory and the URL's file format, then handed to unzipAndShow.
 */
package cn.bridenia.app;

import android.content.Context;

import cn.bridenia.app.utils.FileUtil;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class PictureFileHandler extends FileAsyncHttpResponseHandler {

	final PictureViewerActivity activity;

	PictureFileHandler(PictureViewerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
		activity.dismissLoading();
		ToastUtil.showToast(activity, activity.getResources().getString(R.string.request_error));
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File file) {
		try {
			// The target path is extractDir, a dot, then the format FileUtil.getFileFormat reports
			// for downloadUrl.
			File targetFile = new File(activity.extractDir + "." + FileUtil.getFileFormat(activity.downloadUrl));
			// If the copy returns false, nothing is opened and no toast appears; the finally block
			// still dismisses the dialog.
			if (FileUtil.copyFile(file, targetFile)) {
				// 打开文件
				activity.unzipAndShow(targetFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(activity, activity.getResources().getString(R.string.request_error));
		} finally {
			activity.dismissLoading();
		}
	}
}
