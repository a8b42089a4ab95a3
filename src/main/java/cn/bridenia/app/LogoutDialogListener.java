/*
 * Handles the conflict dialog's button. It dismisses the dialog, clears the activity's stored
 * builder, finishes the main screen and opens the login screen in its place.
 */
package cn.bridenia.app;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutDialogListener implements DialogInterface.OnClickListener
{
    LogoutDialogListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.conflictBuilder = null;
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    final MainActivity activity;
}
