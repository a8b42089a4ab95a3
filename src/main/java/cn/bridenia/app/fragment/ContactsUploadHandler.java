package cn.bridenia.app.fragment;

import cn.bridenia.app.parser.UserIdParser;
import cn.bridenia.app.parser.model.ApiResult;

import org.apache.http.Header;

/**
 * One step of a sequential walk. Each reply stores the user id for contacts[currentIndex] before
 * the next contact is requested.
 */
class ContactsUploadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FmFragmentTab03 tab;

	ContactsUploadHandler(FmFragmentTab03 tab) {
		this.tab = tab;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		ApiResult result = UserIdParser
				.parseUserId(new String(responseBody));
		// Only code 00000 moves on; with any other code the walk stops at this contact.
		if ("00000".equals(result.getCode())) {
			if (result.getData() != null) {
				tab.contacts.get(tab.currentIndex).setLeUserId(
						result.getData().toString());
			}
			fetchNext();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// The walk goes on past a contact whose id can't be had
		fetchNext();
	}

	// Walk through all contacts, then start fetching their personal info
	private void fetchNext() {
		// With 3 contacts, indexes 0, 1 and 2 are fetched. After 2 the index resets to 0 and
		// personal info fetching starts.
		if (tab.contacts.size() > (tab.currentIndex + 1)) {
			tab.currentIndex += 1;
			tab.fetchUserIds();
		} else {
			tab.currentIndex = 0;
			tab.fetchPersonalInfo();
		}
	}

}
