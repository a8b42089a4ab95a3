/*
 * Turns handler messages into progress UI on the main screen: what 200 shows a progress dialog
 * with a fixed text, and any other value dismisses it.
 */
package cn.bridenia.app;

import android.os.Message;

/**
 * 首页界面接收消息回调
 * 
 */
class MainMessageCallback implements android.os.Handler.Callback
{
    MainMessageCallback(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        if(message.what == 200)
        {
            activity.showProgress("\u52AA\u529B\u52A0\u8F7D\u4E2D");
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        } else
        {
            activity.dismissProgress();
            return false;
        }
    }

    final MainActivity activity;
}
