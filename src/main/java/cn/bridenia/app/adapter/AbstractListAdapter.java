/*
 * Base wheel adapter that shows each item of a raw list as one centered, single-line TextView,
 * reusing convertView when it is already a TextView. Subclasses choose the label through
 * getItemText; the default casts each item to SetOption, so lists of other types need an override,
 * as TextWheelAdapter provides for City.
 */
package cn.bridenia.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bridenia.app.parser.model.SetOption;

import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 滚轮的选项适配器：每行显示一个 SetOption 的名称
 */
public abstract class AbstractListAdapter implements WheelViewAdapter {

	protected Context context;
	protected List items;

	public AbstractListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView;
		// A reused view keeps its earlier styling, so configureTextView runs only for newly
		// created views.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(context);
			configureTextView(textView);
		}
		textView.setText(getItemText(items.get(index)));
		return textView;
	}

	/**
	 * 行显示的文字
	 */
	protected CharSequence getItemText(Object item) {
		return ((SetOption) item).getValueName();
	}

	/**
	 * 行文字的样式
	 */
	protected void configureTextView(TextView textView) {
		// Opaque dark gray in ARGB form.
		textView.setTextColor(0xFF333333);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine(true);
		// Padding is in raw pixels, not dp, so it looks smaller on dense screens.
		textView.setPadding(0, 12, 0, 12);
	}
}
