/*
 * Downloads the file named by the starting intent's "DownloadURL" extra into the app's storage
 * folder and then opens it in the package installer. onStartCommand posts an ongoing progress
 * notification, starts an asynchronous HTTP GET and returns at once. The response handler's
 * callbacks later update, cancel or replace that same notification and stop the service.
 */
package cn.bridenia.app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import cn.bridenia.app.utils.CommonUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

/**
 * 下载新版本安装包，通知栏显示进度，下载完成后打开安装
 */
public class NotificationDownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Defaults to 0 when the caller passes no id; every later notify and cancel uses this id,
		// so they all act on one notification.
		final int id = intent.getIntExtra("id", 0);
		String url = intent.getStringExtra("DownloadURL");

		final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		final Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("正在下载新版本")
				.setProgress(100, 0, false)
				.setOngoing(true);
		manager.notify(id, builder.build());

		// The saved name is the text after the last '/', so ".../app-2.apk" is written as
		// base_path/app-2.apk.
		File target = new File(CommonUtil.base_path, url.substring(url.lastIndexOf("/") + 1));
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new FileAsyncHttpResponseHandler(target) {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// A total of 0 or less means the size is unknown, so the bar is left as it is and
				// no division by zero occurs.
				if (totalSize > 0) {
					// The product is taken as a long before dividing so large files cannot
					// overflow an int; e.g. 5,000,000 of 20,000,000 bytes gives 25.
					builder.setProgress(100, (int) (bytesWritten * 100L / totalSize), false);
					manager.notify(id, builder.build());
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				// The progress notification is removed before the installer opens.
				manager.cancel(id);
				// 打开安装界面
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// NEW_TASK is required because the activity is started from a service, not from an
				// activity.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
				stopSelf();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				// On failure the notification stays visible but becomes dismissible, and its bar
				// is hidden.
				builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
						.setContentTitle("新版本下载失败")
						.setProgress(0, 0, false)
						.setOngoing(false);
				manager.notify(id, builder.build());
				stopSelf();
			}
		});
		// If the process is killed, the system does not recreate the service with a null intent.
		return START_NOT_STICKY;
	}
}
