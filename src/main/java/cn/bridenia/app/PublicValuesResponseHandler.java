/*
 * Caches the raw public values response in app parameters under PUB_VALUES_KEY and passes the same
 * text to the set list parser.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.SetListParser;
import cn.bridenia.app.utils.AppUtil;

import org.apache.http.Header;

class PublicValuesResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    PublicValuesResponseHandler(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable)
    {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        AppUtil.saveParam(AppUtil.PUB_VALUES_KEY, new String(responseBody));
        // The parser's return value is not used here, and a failed request leaves the cached value
        // as it was.
        SetListParser.parseSetList(new String(responseBody));
    }

    final MainActivity activity;
}
