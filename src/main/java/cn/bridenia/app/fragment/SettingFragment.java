/*
 * Settings screen whose rows open fixed web pages in the activity's web view, start a version
 * check, or ask the user to confirm exit. Exit goes through a separate dialog activity started for
 * result with request code 105. Only a RESULT_OK reply to that code ends the app, in
 * onActivityResult. The title's left button pops the back stack.
 */
package cn.bridenia.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bridenia.app.AlertDialog;
import cn.bridenia.app.R;
import cn.bridenia.app.model.WebViewModel;
import cn.bridenia.app.utils.AppUtil;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting, null);
		setTitle(view, "设置");
		initViews(view);
		bindListeners(view);
		return view;
	}

	protected void initViews(View view) {
	}

	private void bindListeners(View view) {
		view.findViewById(R.id.title_left_button).setOnClickListener(this);
		view.findViewById(R.id.about_us_layout).setOnClickListener(this);
		view.findViewById(R.id.server_layout).setOnClickListener(this);
		view.findViewById(R.id.about_private_layout).setOnClickListener(this);
		view.findViewById(R.id.feedback_layout).setOnClickListener(this);
		view.findViewById(R.id.check_update_layout).setOnClickListener(this);
		view.findViewById(R.id.exit_btn).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.title_left_button:
			getFragmentManager().popBackStack();
			break;
		case R.id.about_us_layout:
			// Each page row builds a fresh WebViewModel with the app name as its title; only the
			// URL differs between them.
			WebViewModel about = new WebViewModel();
			about.setTitle(getResources().getString(
					R.string.app_name));
			about.setUrl("http://www.loanportal.example/adaptive/adaptive_aboutMe.html");
			activity.showWebView(about);
			break;
		case R.id.server_layout:
			WebViewModel server = new WebViewModel();
			server.setTitle(getResources().getString(
					R.string.app_name));
			server.setUrl("http://www.loanportal.example/adaptive/adaptive_manage.html");
			activity.showWebView(server);
			break;
		case R.id.about_private_layout:
			WebViewModel privacy = new WebViewModel();
			privacy.setTitle(getResources().getString(
					R.string.app_name));
			privacy.setUrl("http://www.loanportal.example/adaptive/adaptive_privacy.html");
			activity.showWebView(privacy);
			break;
		case R.id.check_update_layout:
			// Version checking is left entirely to the activity.
			activity.checkVersion();
			break;
		case R.id.exit_btn:
			// The dialog activity receives message and title strings, a cancel flag and position
			// -1 as extras.
			intent = new Intent(activity, AlertDialog.class);
			intent.putExtra("msg", getResources().getString(
					R.string.is_exit));
			intent.putExtra("title", getResources().getString(
					R.string.point));
			intent.putExtra("cancel", true);
			intent.putExtra("position", -1);
			// 105 must match the check in onActivityResult; with a different code there,
			// confirming exit would do nothing.
			startActivityForResult(intent, 105);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code or request code leaves the app running.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 105) {
				AppUtil.exitApp();
			}
		}
	}
}
