// Stand-in for the Android-wheel widget library (kankan.wheel.widget): listener of a wheel's
// change of current row.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
