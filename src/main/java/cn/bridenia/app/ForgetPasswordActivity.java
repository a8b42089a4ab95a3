/*
 * Password reset screen: the user enters a phone number, asks for an SMS code, then submits the
 * phone, code and a new password. Both requests POST to the same service URL with a cookie store
 * bound to the Application. Their parameters come from BaseRequestUtil, and each response goes to
 * its own handler class that receives this activity. After a valid phone number is entered, a
 * countdown disables the code button for 60 seconds.
 */
package cn.bridenia.app;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import cn.bridenia.app.utils.BaseRequestUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

/**
 * 找回密码：手机号、短信验证码、新密码
 */
public class ForgetPasswordActivity extends BaseActivity implements OnClickListener {

	private EditText phoneEdit;
	private EditText verifyEdit;
	private EditText passwordEdit;
	private Button verifyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);

		setTitleText("找回密码");

		phoneEdit = (EditText) findViewById(R.id.forget_phone_edit);
		verifyEdit = (EditText) findViewById(R.id.forget_verify_edit);
		passwordEdit = (EditText) findViewById(R.id.forget_password_edit);
		verifyButton = (Button) findViewById(R.id.forget_get_verifycode_button);

		findViewById(R.id.forget_submit_button).setOnClickListener(this);
		findViewById(R.id.title_left_button).setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The code request checks only the phone number, not the password.
		case R.id.forget_get_verifycode_button:
			requestVerifyCode();
			break;

		case R.id.forget_submit_button:
			// Submitting checks the phone and password locally; the verify code is sent as typed,
			// even when empty.
			if (validateInput()) {
				resetPassword();
			}
			break;

		case R.id.title_left_button:
			closeActivity();
			break;

		default:
			break;
		}
	}

	private void requestVerifyCode() {
		String username = phoneEdit.getText().toString();
		// The empty check runs before the format check, so an empty box shows the "empty" message
		// rather than the format one.
		if (StringUtil.isEmpty(username)) {
			ToastUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.username_null));
			return;
		}

		if (!StringUtil.isMobile(username)) {
			ToastUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.username_format));
			return;
		}

		// 获取验证码倒计时
		new VerifyCodeTimer(60000, 1000).start();

		AsyncHttpClient httpClient = new AsyncHttpClient();
		// Built on the Application context, so the cookie store is not tied to this screen's
		// lifetime.
		httpClient.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));
		RequestParams params = BaseRequestUtil.getPassRecoverySmsCodeParams(ForgetPasswordActivity.this, username);
		httpClient.post("https://emobile.lender.example/interface/requestservice.do", params, new ForgetPasswordCallbackHandler(this));
	}

	/**
	 * Checks run in order and stop at the first failure, which shows one toast; the password needs
	 * at least 6 characters, so "12345" is rejected and "123456" passes.
	 */
	private boolean validateInput() {
		String mobileNo = phoneEdit.getText().toString();
		if (StringUtil.isEmpty(mobileNo)) {
			ToastUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.mobileno_null));
			return false;
		}

		if (!StringUtil.isMobile(mobileNo)) {
			ToastUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.mobileno_format));
			return false;
		}

		String password = passwordEdit.getText().toString();
		if (StringUtil.isEmpty(password)) {
			ToastUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.userpassword_null));
			return false;
		}

		// Only a minimum length is enforced; there is no upper bound.
		if (password.length() < 6) {
			ToastUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.userpassword_length));
			return false;
		}

		return true;
	}

	/**
	 * Updates the enclosing activity's verifyButton, so it must be started only after onCreate has
	 * assigned that field.
	 */
	class VerifyCodeTimer extends CountDownTimer {

		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			verifyButton.setText("获取验证码");
			// Makes the button clickable again once the 60 seconds are over.
			verifyButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 5400 ms left shows 5; clickable is set false on every
			// tick as well.
			verifyButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
			verifyButton.setClickable(false);
		}
	}

	private void resetPassword() {
		// The dialog stays up after this method returns; this method only starts the request.
		showLoading(getResources().getString(R.string.request));

		// 进行网络请求
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));
		RequestParams params = BaseRequestUtil.getForgetPasswordParams(ForgetPasswordActivity.this, phoneEdit.getText().toString(),
				passwordEdit.getText().toString(), verifyEdit.getText().toString());
		httpClient.post("https://emobile.lender.example/interface/requestservice.do", params, new ForgetPasswordResultHandler(this));
	}

}
