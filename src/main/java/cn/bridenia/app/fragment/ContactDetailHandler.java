/*
 * Response handler for one contact's personal-info request. On a parsed result with data, it
 * copies the name, mobile and avatar id into the contact at the tab's currentIndex, refreshes the
 * list adapter and saves that contact through the activity's database helper.
 */
package cn.bridenia.app.fragment;

import cn.bridenia.app.parser.PersonalInfoParser;
import cn.bridenia.app.parser.model.ApiResult;
import cn.bridenia.app.parser.model.PersonalInfo;

import org.apache.http.Header;

class ContactDetailHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FmFragmentTab03 tab;

	ContactDetailHandler(FmFragmentTab03 tab) {
		this.tab = tab;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResult result = PersonalInfoParser
				.parseUserInfo(new String(responseBody));
		if (result != null && result.getData() != null) {
			PersonalInfo model = (PersonalInfo) result.getData();
			tab.contacts.get(tab.currentIndex).setName(model.getFullName());
			tab.contacts.get(tab.currentIndex).setPhone(model.getMobile());
			tab.contacts.get(tab.currentIndex).setHead(model.getAvatarMediaId());
			tab.adapter.notifyDataSetChanged();
			tab.activity.dbHelper.updateContact(tab.contacts.get(tab.currentIndex));
		}
	}

	/**
	 * Failures are ignored, and the contact keeps the fields it had.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
	}

}
