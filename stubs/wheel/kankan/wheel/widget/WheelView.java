// Stand-in for the Android-wheel widget library (kankan.wheel.widget): the picker wheel, here a
// scrolling vertical list of the adapter's rows with the current row marked. A tap on a row makes
// it current and calls the scrolling listeners (started, then finished).
package kankan.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class WheelView extends ScrollView {

	private static final int CURRENT_ROW_COLOR = 0xFFDDDDDD;

	private final LinearLayout rows;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private int currentItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		rows.removeAllViews();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			final int index = i;
			View row = adapter.getItem(i, null, rows);
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingStarted(WheelView.this);
					}
					setCurrentItem(index);
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingFinished(WheelView.this);
					}
				}
			});
			rows.addView(row);
		}
		setCurrentItem(currentItem);
	}

	/** an index outside the rows is taken as the nearest row */
	public void setCurrentItem(int index) {
		int count = rows.getChildCount();
		currentItem = Math.max(0, Math.min(index, count - 1));
		for (int i = 0; i < count; i++) {
			rows.getChildAt(i).setBackgroundColor(i == currentItem ? CURRENT_ROW_COLOR : Color.TRANSPARENT);
		}
		if (count > 0) {
			final View current = rows.getChildAt(currentItem);
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(0, current.getTop() - (getHeight() - current.getHeight()) / 2);
				}
			});
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}
}
