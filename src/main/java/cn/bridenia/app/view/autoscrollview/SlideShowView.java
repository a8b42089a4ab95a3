/*
 * A banner view that shows one ImageView per item in a ViewPager, and can page forward on a timer.
 * initData builds the views, loads their images, wires each click to the listener with its item,
 * and then sets the adapter. The adapter serves pages from the same imageViews list. When
 * auto-play is on, a Runnable on the view's handler advances the page and reposts itself.
 */
package cn.bridenia.app.view.autoscrollview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bridenia.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动滚动的轮播图
 */
public class SlideShowView extends FrameLayout {

	/**
	 * 轮播图点击回调
	 */
	public interface BannerOnClickListener {
		void bannerClick(IndexItemModel item);
	}

	private ViewPager viewPager;
	/**
	 * Shared by initData and the adapter; each call to initData appends to the list rather than
	 * replacing it.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private Handler handler = new Handler();

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.slide_show, this, true);
		viewPager = (ViewPager) findViewById(R.id.slide_show_pager);
	}

	/**
	 * 初始化数据
	 * 
	 * @param listener 点击回调
	 * @param context
	 * @param items 图片及网址
	 * @param isAutoPlay 是否自动滚动
	 * @param timeInterval 自动滚动的间隔(秒)
	 */
	public void initData(final BannerOnClickListener listener, Context context, List<IndexItemModel> items,
			boolean isAutoPlay, final int timeInterval) {
		// final lets each click listener keep its own item.
		for (final IndexItemModel item : items) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(item.getPic(), imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.bannerClick(item);
				}
			});
			imageViews.add(imageView);
		}
		// The adapter is set only after the list is filled, so getCount sees every item.
		viewPager.setAdapter(new SlidePagerAdapter());

		if (isAutoPlay) {
			// 定时翻到下一张，最后一张之后回到第一张
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The modulo wraps around after the last page; with 3 images, index 2 goes to
					// 0. At least one item is needed, since a size of 0 would make this divide by
					// zero.
					viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
					// The Runnable reposts itself each time; timeInterval is in seconds, hence the
					// factor of 1000.
					handler.postDelayed(this, timeInterval * 1000);
				}
			}, timeInterval * 1000);
		}
	}

	class SlidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The ImageViews themselves are used as the page keys returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same ImageView instance is re-added each time; destroyItem removes it first, so
			// it never has two parents.
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
