package cn.bridenia.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bridenia.app.R;
import cn.bridenia.app.parser.model.LoanInfo;

import com.viewpagerindicator.TabPageIndicator;

/**
 * Shows one loan request's application info as seven tabs, one page per title in tabTitles. Call
 * setRequirement before loadData runs, or every page is built with a null request.
 */
public class ApplicationFragment extends BaseFragment implements
		View.OnClickListener {
	private LoanInfo requirement;
	private android.support.v4.app.FragmentStatePagerAdapter adapter;
	private ViewPager viewPager;
	private TabPageIndicator indicator;
	/**
	 * The order here is the tab order, and each page is given its own position in it.
	 */
	private final static String[] tabTitles = new String[] { "基本信息", "家庭信息",
			"工作信息", "收支情况", "财产信息", "企业信息", "其他贷款信息" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.application, null);
		setTitle(view, "我的需求");
		initViews(view);
		bindListeners(view);
		return view;
	}

	protected void initViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
	}

	protected void bindListeners(View view) {
		view.findViewById(R.id.title_left_button).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		adapter = new TabPagerAdapter(activity.getSupportFragmentManager());
		// support-v4 r7's ViewPager adds its pages at once in setAdapter, which would re-enter the
		// fragment transaction now starting this fragment: set it once that transaction has run
		// (the indicator, measured before that, is wrap_content so it needs no pager yet)
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				viewPager.setAdapter(adapter);
				indicator.setViewPager(viewPager);
			}
		});
	}

	public void setRequirement(LoanInfo requirement) {
		this.requirement = requirement;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_button:
			// The title back button pops the top entry of this fragment's manager back stack.
			getFragmentManager().popBackStack();
			break;
		default:
			break;
		}
	}

	// A state adapter makes each opening's pages anew: a FragmentPagerAdapter would find the pages of
	// the request opened before again by their tags in the activity's fragment manager.
	class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getCount returns tabTitles.length, so position already lies in 0..6 and the modulo
			// only guards larger values.
			return LoanApplicationInfoFragment.newInstance(
                    requirement, tabTitles[position % tabTitles.length], position);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// toUpperCase leaves these Chinese titles unchanged; it only alters Latin letters.
			return tabTitles[position % tabTitles.length].toUpperCase();
		}
	}
}
