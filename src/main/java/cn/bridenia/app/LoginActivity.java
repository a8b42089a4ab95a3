/*
 * Login screen that prefills saved credentials, checks the typed phone number and password
 * locally, and posts a login request. onCreate binds the three inputs and routes the register,
 * forgot-password and login views to one onClick. It then restores the saved values. The login
 * button runs validateInput, which shows a toast for the first failing rule and returns false;
 * only a true result leads to login(), whose response goes to LoginResponseHandler.
 * requestUserValidate is package-visible and posts a separate request handled by
 * CheckRegisterResponseHandler.
 */
package cn.bridenia.app;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.BaseRequestUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

public class LoginActivity extends BaseActivity implements OnClickListener {

	EditText usernameEdit;
	EditText passwordEdit;
	CheckBox rememberPasswordCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// 设置标题栏内容
		setTitleText("登录");
		findViews();
		setListeners();
		// Must run after findViews, since it writes into the fields that findViews binds.
		restoreSavedLogin();

	}

	private void findViews() {
		usernameEdit = (EditText) findViewById(R.id.login_name_edit);
		passwordEdit = (EditText) findViewById(R.id.login_password_edit);
		rememberPasswordCheckBox = (CheckBox) findViewById(R.id.remember_password_checkbox);

	}

	private void setListeners() {
		findViewById(R.id.register_text).setOnClickListener(this);
		findViewById(R.id.forget_password_text).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
	}

	/**
	 * The username is always restored. The password and the checked box are restored only when the
	 * stored flag equals "1". Missing keys fall back to "" and "0", so a first launch leaves the
	 * password empty and the box unchecked.
	 */
	private void restoreSavedLogin() {
		usernameEdit.setText(AppUtil.getParam("userName", ""));
		// 判断记住密码多选框的状态
		if ("1".equals(AppUtil.getParam("isRemeberPassword", "0"))) {
			// 设置默认是记录密码状态
			passwordEdit.setText(AppUtil.getParam("userPassword", ""));
			rememberPasswordCheckBox.setChecked(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_text:
			openActivity(RegisterActivity.class);
			break;
		case R.id.forget_password_text:
			openActivity(ForgetPasswordActivity.class);
			break;
		case R.id.login_btn:
			if (validateInput())
				login();
			break;
		}

	}

	/**
	 * @return boolean 返回登录输入是否合法
	 */
	private boolean validateInput() {
		// Stays false unless every check passes; each failing branch only shows a toast. The
		// password is read only after the username passes, so an empty or non-mobile username
		// hides any password error.
		boolean isValid = false;

		String username = usernameEdit.getText().toString();
		if (StringUtil.isEmpty(username)) {
			ToastUtil.showToast(this, getResources().getString(R.string.username_null));
		}else if (!StringUtil.isMobile(username)) {
			ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.username_format));
		} else {
			String password = passwordEdit.getText().toString();
				if (StringUtil.isEmpty(password)) {
					ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.userpassword_null));
				}else if (password.length()<6) {
					ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.userpassword_length));
				} else {
					isValid = true;
				}
			}
		return isValid;
	}

	/**
	 * 执行登录接口请求
	 */
	private void login() {
		showLoading(getResources().getString(R.string.request));
		AsyncHttpClient client = new AsyncHttpClient();
		// PersistentCookieStore keeps cookies in the application context's preferences, so cookies
		// from this login are available to later clients given the same store.
		client.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));
		// The inputs are read again here rather than reused from validateInput; both reads happen
		// in the same click.
		client.post("https://service.example/interface/requestservice.do",
				BaseRequestUtil.getLoginRequestParams( this, usernameEdit.getText()
						.toString(), passwordEdit.getText()
						.toString()), new LoginResponseHandler(this));

	}

	/**
	 * 请求用户校验接口
	 */
	final void requestUserValidate() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));
		client.post("https://service.example/interface/requestservice.do",
				BaseRequestUtil.getUserValidateParams( this), new CheckRegisterResponseHandler(this));
	}
	
}
