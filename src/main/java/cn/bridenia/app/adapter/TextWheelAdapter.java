package cn.bridenia.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.daoexample.City;

import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 滚轮的地区适配器：每行显示一个 City 的名称
 */
public class TextWheelAdapter implements WheelViewAdapter {

	protected Context context;
	protected List items;

	public TextWheelAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(context);
			configureTextView(textView);
		}
		textView.setText(((City) items.get(index)).getName());
		return textView;
	}

	/**
	 * 行文字的样式
	 */
	protected void configureTextView(TextView textView) {
		textView.setTextColor(0xFF333333);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine(true);
		textView.setPadding(0, 12, 0, 12);
	}
}
