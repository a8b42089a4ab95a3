package cn.bridenia.app;

import cn.bridenia.app.fragment.FmFragmentTab03;
import cn.bridenia.app.fragment.FragmentStack;

import de.greenrobot.daoexample.IMContacts;

class ContactSyncRunnable implements Runnable
{
    ContactSyncRunnable(MainActivity mainActivity, String s)
    {
        activity = mainActivity;
        contactName = s;
    }

    @Override
    public void run()
    {
        IMContacts contacts = new IMContacts();
        contacts.setImId(contactName);
        if(activity.dbHelper.insertContact(contacts) == 0L)
        {
            FmFragmentTab03 tab = (FmFragmentTab03)FragmentStack.getInstance().findFragment(FmFragmentTab03.class);
            if(tab != null)
                tab.selectContactByImId(contactName);
        } else
        {
            FmFragmentTab03 tab = (FmFragmentTab03)FragmentStack.getInstance().findFragment(FmFragmentTab03.class);
            if(tab != null)
                tab.addContact(contacts);
        }
        activity.updateUnreadBadge();
    }

    final MainActivity activity;
    private final String contactName;
}
