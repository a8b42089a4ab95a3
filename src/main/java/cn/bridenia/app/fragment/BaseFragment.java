/*
 * Common base for the app's screens: it casts the host to MainActivity, keeps the fragment
 * registered in the shared FragmentStack from attach to detach, and runs the subclass's loadData
 * only on the first start. It also owns a loading dialog that subclasses show and hide, and a
 * handler whose callback shows that dialog for message 200.
 */
package cn.bridenia.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bridenia.app.MainActivity;
import cn.bridenia.app.R;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.view.MyProgressDialog;

public abstract class BaseFragment extends Fragment {

	protected MainActivity activity;
	// 进度条
    private MyProgressDialog progressDialog;
	protected boolean destroyed = false;
	private boolean dataLoaded = false;

	protected View.OnClickListener clickListener = new BaseClickListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		this.activity = (MainActivity) activity;
		FragmentStack.getInstance().push(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		FragmentStack.getInstance().remove(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Data is loaded only the first time
		if (!dataLoaded) {
			// A fragment coming back from the back stack starts again but keeps this flag, so its
			// data is not loaded a second time.
			loadData();
		}
		dataLoaded = true;
	}

	protected abstract void loadData();

	protected void setTitle(View view, String title) {
		if (!StringUtil.isEmpty(title))
            ((TextView) view.findViewById(R.id.title_text)).setText(title);
		else
            ((TextView) view.findViewById(R.id.title_text)).setText("微贷通");
	}

    private Handler handler = new Handler(new BaseMessageCallback(this));

	protected void showLoading(String message) {
		// Dropping any queued message 200 keeps a pending show from opening a second dialog after
		// this one.
		handler.removeMessages(200);
        progressDialog = new MyProgressDialog(activity, R.style.progress_dialog, message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
	}

	protected void hideLoading() {
		// Also cancels a queued show, so a dialog that has not appeared yet never does.
		handler.removeMessages(200);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
		}
	}
}
