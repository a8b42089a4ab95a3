/*
 * Implements the chat library's EMCallBack with three empty handlers, so an error, progress or
 * success report passes without any action.
 */
package cn.bridenia.app;

import com.easemob.EMCallBack;

class ChatLoginCallback implements EMCallBack
{
    @Override
    public void onError(int code, String error)
    {
    }

    @Override
    public void onProgress(int progress, String status)
    {
    }

    @Override
    public void onSuccess()
    {
    }

    ChatLoginCallback(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    final MainActivity activity;
}
