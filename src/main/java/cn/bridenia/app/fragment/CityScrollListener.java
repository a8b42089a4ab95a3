/*
 * Scroll listener for the city wheel; when scrolling stops, it has the fragment reload the areas
 * for the city now selected.
 */
package cn.bridenia.app.fragment;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class CityScrollListener implements OnWheelScrollListener {
	final LoanRequirementFragment fragment;
	CityScrollListener(LoanRequirementFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		fragment.loadAreas();
	}
}
