/*
 * Starts the chat login only when the response parses to code "00000"; any other code, and any
 * failed request, take no action.
 */
package cn.bridenia.app;

import cn.bridenia.app.parser.InstantMessageParser;

import org.apache.http.Header;

class UuidCheckResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    UuidCheckResponseHandler(MainActivity mainActivity)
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
        // Only the result code is used, and the parsed data is ignored.
        if("00000".equals(InstantMessageParser.parseInstantMessage(new String(responseBody)).getCode()))
            activity.loginIm();
    }

    final MainActivity activity;
}
