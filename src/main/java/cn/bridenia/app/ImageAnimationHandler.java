/*
 * Handler that sets the voice indicator image to voiceAnimFrames at index msg.what; codes of 100
 * or above are ignored, and lower codes must be valid indexes.
 */
package cn.bridenia.app;

import android.os.Handler;
import android.os.Message;

class ImageAnimationHandler extends Handler {

	final IMMessageActivity activity;

	ImageAnimationHandler(IMMessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what < 100) {
			activity.voiceAnimImage.setImageDrawable(activity.voiceAnimFrames[msg.what]);
		}
	}
}
