/*
 * Process-wide registry of attached fragments, filled and emptied by BaseFragment's attach and
 * detach, that lets code find or close screens by exact class. The instance and the list are both
 * created on first use.
 */
package cn.bridenia.app.fragment;

import android.support.v4.app.Fragment;

import java.util.Stack;

public class FragmentStack {

	private static FragmentStack instance;

	private static Stack<Fragment> fragments;

	private FragmentStack() {

	}

	public static FragmentStack getInstance() {
		if (instance == null) {
			instance = new FragmentStack();
		}
		return instance;
	}

	public void push(Fragment fragment) {
		if (fragments == null) {
			fragments = new Stack<Fragment>();
		}
		fragments.add(fragment);
	}

	public void remove(Fragment fragment) {
		if (fragments != null) {
			fragments.remove(fragment);
		}
	}

	public void popFragment(Fragment fragment) {
		if (fragment != null && fragment.getFragmentManager() != null) {
			fragment.getFragmentManager().popBackStack();
		}
	}

	public void closeFragments(Class clazz) {
		if (clazz != null && fragments != null) {
			for (Fragment f : fragments) {
				if (f.getClass().equals(clazz)) {
					// Each match pops the top back-stack entry of its manager, so two matches pop
					// two entries.
					popFragment(f);
				}
			}
		}
	}

	public Fragment findFragment(Class clazz) {
		Fragment find = null;
		if (clazz != null && fragments != null) {
			for (Fragment f : fragments) {
				if (f.getClass().equals(clazz)) {
					// There is no break, so the last registered match wins, which is the most
					// recently attached one.
					find = f;
				}
			}
		}
		return find;
	}
}
