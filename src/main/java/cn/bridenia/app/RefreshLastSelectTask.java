/*
 * Runnable that calls the chat message list's refreshSelectLast whenever it is queued and run.
 */
package cn.bridenia.app;

class RefreshLastSelectTask implements Runnable {

	final IMMessageActivity activity;

	RefreshLastSelectTask(IMMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageListView.refreshSelectLast();
	}
}
