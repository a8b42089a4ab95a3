/*
 * Creates a chat server account under a freshly generated UUID and, once the account exists, hands
 * off to the UI thread to publish that id.
 */
package cn.bridenia.app;

import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.CommonUtil;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

class CreateImAccountRunnable implements Runnable
{
    CreateImAccountRunnable(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void run()
    {
        try
        {
            // The UUID is saved first and read back, so the server receives the stored value
            // together with the stored userPasswordIM.
            AppUtil.saveParam("userUUID", CommonUtil.getUUIDFormat());
            EMChatManager.getInstance().createAccountOnServer(AppUtil.getParam("userUUID", ""), AppUtil.getParam("userPasswordIM", ""));
            // Reached only when account creation throws nothing; an EaseMobException skips the
            // follow-up step.
            activity.runOnUiThread(new ImAccountReadyRunnable(this));
        }
        catch(EaseMobException e) { }
    }

    final MainActivity activity;
}
