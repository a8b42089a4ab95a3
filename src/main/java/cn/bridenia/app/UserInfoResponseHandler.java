/*
 * Reads the user's chat credentials from the server response. When a UUID and password are present
 * they are saved and the chat login starts; otherwise the activity falls back to
 * startBackgroundSync.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.InstantMessageParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.InstantMessageInfo;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.StringUtil;

import org.apache.http.Header;

/**
 * 获取环信ID
 * 
 */
class UserInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    UserInfoResponseHandler(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    /**
     * A failed request takes neither path, so neither login nor sync starts.
     */
    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
    {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        ApiResult result = InstantMessageParser.parseInstantMessage(new String(responseBody));
        if(!"00000".equals(result.getCode()))
        {
            activity.startBackgroundSync();
            return;
        }
        InstantMessageInfo imInfo = (InstantMessageInfo)result.getData();
        // Null data or an empty UUID or password are handled like an error code, so both go to
        // background sync.
        if(imInfo == null || StringUtil.isEmpty(imInfo.getUuid()) || StringUtil.isEmpty(imInfo.getPassword()))
        {
            activity.startBackgroundSync();
        } else
        {
            // These are saved under the same keys CreateImAccountRunnable uses, replacing any
            // earlier values.
            AppUtil.saveParam("userUUID", imInfo.getUuid());
            AppUtil.saveParam("userPasswordIM", imInfo.getPassword());
            activity.loginIm();
        }
    }

    final MainActivity activity;
}
