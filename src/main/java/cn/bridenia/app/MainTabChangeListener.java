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
    public void onTabChanged(String s)
    {
        if(s.equals("tab01"))
        {
            activity.tab01Layout.setBackgroundColor(Color.parseColor("#087bc6"));
            activity.tab02Layout.setBackgroundColor(Color.parseColor("#009BFF"));
            activity.tab03Layout.setBackgroundColor(Color.parseColor("#009BFF"));
            return;
        }
        if(s.equals("tab02"))
        {
            activity.tab01Layout.setBackgroundColor(Color.parseColor("#009BFF"));
            activity.tab02Layout.setBackgroundColor(Color.parseColor("#087bc6"));
            activity.tab03Layout.setBackgroundColor(Color.parseColor("#009BFF"));
            return;
        }
        if(s.equals("tab03"))
        {
            activity.tab01Layout.setBackgroundColor(Color.parseColor("#009BFF"));
            activity.tab02Layout.setBackgroundColor(Color.parseColor("#009BFF"));
            activity.tab03Layout.setBackgroundColor(Color.parseColor("#087bc6"));
            activity.tab03Badge.setVisibility(View.GONE);
        }
    }

    final MainActivity activity;
}
