/*
 * Grid adapter for the emoji panel: each item string is a drawable name, resolved with
 * getIdentifier when the cell is bound and shown in an ImageView. Recycled ImageViews keep the
 * padding they were given when created.
 */
package cn.bridenia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情面板的适配器：每格显示与名称同名的表情图片（ee_1 ... 及 delete_expression）
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, List<String> names) {
		super(context, 0, names);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(getContext());
			// Converts 6 dp to pixels; at a density of 2.0 this gives 12 px.
			int padding = (int) (6 * getContext().getResources().getDisplayMetrics().density);
			imageView.setPadding(padding, padding, padding, padding);
		}
		// A name with no matching drawable resolves to 0, and the cell shows no image.
		int resId = getContext().getResources().getIdentifier(getItem(position), "drawable",
				getContext().getPackageName());
		imageView.setImageResource(resId);
		return imageView;
	}
}
