package cn.bridenia.app;

import com.easemob.EMCallBack;

class ChatLoginCallback implements EMCallBack
{
    @Override
    public void onError(int i, String s)
    {
    }

    @Override
    public void onProgress(int i, String s)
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
