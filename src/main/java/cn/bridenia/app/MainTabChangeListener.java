/*
 * Recolors the three tab indicator bars when the selected tab changes, giving the selected tab's
 * bar #087bc6 and the other two #009BFF.
 */
package cn.bridenia.app;

import android.graphics.Color;
import android.view.View;

/**
 * Tab切换监听
 * 
 */
class MainTabChangeListener implements android.widget.TabHost.OnTabChangeListener
{
    MainTabChangeListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onTabChanged(String tabId)
    {
        // tab01 maps to the loan indicator, tab02 to the activity indicator and tab03 to the
        // contact indicator; any other id changes nothing.
        if(tabId.equals("tab01"))
        {
            activity.loanTabIndicator.setBackgroundColor(Color.parseColor("#087bc6"));
            activity.activityTabIndicator.setBackgroundColor(Color.parseColor("#009BFF"));
            activity.contactTabIndicator.setBackgroundColor(Color.parseColor("#009BFF"));
            return;
        }
        if(tabId.equals("tab02"))
        {
            activity.loanTabIndicator.setBackgroundColor(Color.parseColor("#009BFF"));
            activity.activityTabIndicator.setBackgroundColor(Color.parseColor("#087bc6"));
            activity.contactTabIndicator.setBackgroundColor(Color.parseColor("#009BFF"));
            return;
        }
        if(tabId.equals("tab03"))
        {
            activity.loanTabIndicator.setBackgroundColor(Color.parseColor("#009BFF"));
            activity.activityTabIndicator.setBackgroundColor(Color.parseColor("#009BFF"));
            activity.contactTabIndicator.setBackgroundColor(Color.parseColor("#087bc6"));
            // Only tab03 also hides the unread badge; the other tabs leave its visibility as it
            // is.
            activity.unreadBadge.setVisibility(View.GONE);
        }
    }

    final MainActivity activity;
}
