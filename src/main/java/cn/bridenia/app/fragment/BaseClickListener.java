/*
 * Shared click listener that pops the top entry of the fragment's back stack, whatever view was
 * clicked.
 */
package cn.bridenia.app.fragment;

import android.view.View;

class BaseClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	BaseClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getFragmentManager().popBackStack();
	}
}
