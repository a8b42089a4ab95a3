/*
 * Runs on the UI thread after the chat account is created. It copies the stored UUID into the
 * application, then submits the IM id through the creating task's activity.
 */
package cn.bridenia.app;

import cn.bridenia.app.utils.AppUtil;

class ImAccountReadyRunnable implements Runnable
{
    ImAccountReadyRunnable(CreateImAccountRunnable createTask)
    {
        task = createTask;
    }

    @Override
    public void run()
    {
        BaseApplication.getInstance().setUserUUID(AppUtil.getParam("userUUID", ""));
        task.activity.submitInstantMessageId();
    }

    final CreateImAccountRunnable task;
}
