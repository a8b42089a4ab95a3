/*
 * Compares the server's latest client version with the installed one. It either starts the
 * download service for the new package or tells the user the client is current. Every response
 * dismisses the progress dialog, and errors are shown as toasts.
 */
package cn.bridenia.app;

import android.content.Intent;

import cn.bridenia.app.parser.ClientVersionParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.VersionInfo;
import cn.bridenia.app.update.NotificationDownloadService;
import cn.bridenia.app.utils.CommonUtil;
import cn.bridenia.app.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 客户端版本检查http请求回调
 * 
 */
class VersionCheckResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    VersionCheckResponseHandler(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
    {
        activity.dismissProgress();
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.request_error));
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        ApiResult result = ClientVersionParser.parseClientVersion(new String(responseBody));
        if(!"00000".equals(result.getCode()))
        {
            activity.dismissProgress();
            ToastUtil.showToast(activity, result.getMessage());
            return;
        }
        activity.dismissProgress();
        VersionInfo versionInfo = (VersionInfo)result.getData();
        // With code "00000" but no data, the check ends silently after the progress dialog closes.
        if(versionInfo == null)
            return;
        // Both version strings are compared as decimal numbers. For example, latest "1.2" against
        // current "1.1" gives 1.2 > 1.1 and starts a download, while equal values show the
        // up-to-date toast.
        double latestVersion = Double.parseDouble(versionInfo.getLatestVersion());
        double currentVersion = Double.parseDouble(CommonUtil.getVersionName(activity, 0));
        if(latestVersion > currentVersion)
        {
            Intent intent = new Intent(activity, NotificationDownloadService.class);
            // The service receives id 0 and the download URL from the server data.
            intent.putExtra("id", 0);
            intent.putExtra("DownloadURL", versionInfo.getDownloadUrl());
            activity.startService(intent);
        } else
        {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.last_client));
        }
    }

    final MainActivity activity;
}
