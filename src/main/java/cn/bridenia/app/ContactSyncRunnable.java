/*
 * Stores a chat contact for an IM id in the local database, mirrors the result in the contacts tab
 * when that fragment is on the fragment stack, and then refreshes the unread badge.
 */
package cn.bridenia.app;

import cn.bridenia.app.fragment.FmFragmentTab03;
import cn.bridenia.app.fragment.FragmentStack;

import de.greenrobot.daoexample.IMContacts;

class ContactSyncRunnable implements Runnable
{
    ContactSyncRunnable(MainActivity mainActivity, String imId)
    {
        activity = mainActivity;
        this.imId = imId;
    }

    @Override
    public void run()
    {
        IMContacts contact = new IMContacts();
        contact.setImId(imId);
        // A return value of 0 makes the tab select the entry with this id; any other value adds
        // the new contact object to the tab.
        if(activity.dbHelper.insertContact(contact) == 0L)
        {
            FmFragmentTab03 tab = (FmFragmentTab03)FragmentStack.getInstance().findFragment(FmFragmentTab03.class);
            // findFragment gives null when the tab is not present, and then only the database and
            // the badge change.
            if(tab != null)
                tab.selectContactByImId(imId);
        } else
        {
            FmFragmentTab03 tab = (FmFragmentTab03)FragmentStack.getInstance().findFragment(FmFragmentTab03.class);
            if(tab != null)
                tab.addContact(contact);
        }
        activity.updateUnreadBadge();
    }

    final MainActivity activity;
    private final String imId;
}
