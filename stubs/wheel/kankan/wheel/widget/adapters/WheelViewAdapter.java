// Stand-in for the Android-wheel widget library (kankan.wheel.widget): what gives a wheel its rows.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the library interface, declares no empty-item or data-observer methods.
 */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
