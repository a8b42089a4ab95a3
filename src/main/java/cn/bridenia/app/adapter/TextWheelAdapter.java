/*
 * Wheel adapter for region lists: each item must be a City and is labelled with its name, while
 * row styling comes from AbstractListAdapter.
 */
package cn.bridenia.app.adapter;

import android.content.Context;

import de.greenrobot.daoexample.City;

import java.util.List;

/**
 * 滚轮的地区适配器：每行显示一个 City 的名称
 */
public class TextWheelAdapter extends AbstractListAdapter {

	public TextWheelAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	protected CharSequence getItemText(Object item) {
		return ((City) item).getName();
	}
}
