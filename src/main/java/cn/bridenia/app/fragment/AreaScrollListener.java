/*
 * Scroll listener for the area wheel; it does nothing on either scroll event, because no wheel
 * depends on the area chosen.
 */
package cn.bridenia.app.fragment;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class AreaScrollListener implements OnWheelScrollListener {
	final LoanRequirementFragment fragment;
	AreaScrollListener(LoanRequirementFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		//Do nothing.
	}
}
