/*
 * Scroll listener for the province wheel; when scrolling stops, it has the fragment reload cities
 * for the new province, which in turn reloads areas.
 */
package cn.bridenia.app.fragment;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class ProvinceScrollListener implements OnWheelScrollListener {
	final LoanRequirementFragment fragment;
	ProvinceScrollListener(LoanRequirementFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		fragment.loadCities();
	}
}
