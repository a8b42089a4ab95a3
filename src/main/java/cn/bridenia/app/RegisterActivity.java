/*
 * Registration screen that chains server requests through separate handlers. A button requests an
 * SMS verification code. The next button sends the register request, whose success triggers login,
 * whose success triggers user validation, which finally opens the ID card page or the main screen.
 * The loading dialog is shown once in register and hidden by whichever handler ends the chain or
 * fails. Each request builds a new AsyncHttpClient but the same application-backed
 * PersistentCookieStore, so cookies set by one reply are sent with the next.
 */
package cn.bridenia.app;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.bridenia.app.utils.BaseRequestUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.utils.ToastUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

public class RegisterActivity extends BaseActivity implements OnClickListener {

	/**
	 * Package-private because LoginHandler reads the phone and password to store them after login.
	 */
	EditText phoneEdit;
	private EditText verifyEdit;
	EditText passwordEdit;
	private Button verifyButton;
	/**
	 * Kept so onDestroy can cancel a running countdown.
	 */
	private VerifyCodeTimer countDownTimer;
	private CheckBox agreeCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		setTitleText("注册");

		initViews();
		setListeners();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.register_phone_edit);
		verifyEdit = (EditText) findViewById(R.id.register_verify_edit);
		passwordEdit = (EditText) findViewById(R.id.register_password_edit);
		verifyButton = (Button) findViewById(R.id.register_get_verifycode_button);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_agree_checkbox);
	}

	private void setListeners() {
		findViewById(R.id.next_button).setOnClickListener(this);
		findViewById(R.id.title_left_button).setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_get_verifycode_button:
			requestVerifyCode();
			break;

		case R.id.next_button:
			if (validateInput()) {
				register();
			}
			break;

		case R.id.title_left_button:
			closeActivity();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching verifyButton after the screen is
		// gone.
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}

	private void requestVerifyCode() {
		String username = phoneEdit.getText().toString();
		// Both checks run before the countdown starts, so an empty or malformed number neither
		// locks the button nor sends a request.
		if (StringUtil.isEmpty(username)) {
			ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.username_null));
			return;
		}

		if (!StringUtil.isMobile(username)) {
			ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.username_format));
			return;
		}

		// 获取验证码倒计时
		countDownTimer = new VerifyCodeTimer(60000, 1000);
		// Counts 60 seconds in one-second ticks; it starts before the request is sent and runs
		// whatever the request's outcome.
		countDownTimer.start();

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));
		RequestParams params = BaseRequestUtil.getVerifySmsCodeParams(RegisterActivity.this, username);
		httpClient.post("https://emobile.lender.example/interface/requestservice.do", params, new RegisterVerifyHandler(this));
	}

	/**
	 * Checks run in order and stop at the first problem, each with its own toast: empty phone,
	 * phone format, empty password, password shorter than six characters, unchecked agreement box.
	 * For example, a five-character password is rejected and a six-character one passes.
	 */
	private boolean validateInput() {
		String mobileNo = phoneEdit.getText().toString();
		if (StringUtil.isEmpty(mobileNo)) {
			ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.mobileno_null));
			return false;
		}

		if (!StringUtil.isMobile(mobileNo)) {
			ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.mobileno_format));
			return false;
		}

		String password = passwordEdit.getText().toString();
		if (StringUtil.isEmpty(password)) {
			ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.userpassword_null));
			return false;
		}

		if (password.length() < 6) {
			ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.userpassword_length));
			return false;
		}
		
		if (!agreeCheckBox.isChecked()) {
			ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.agree_uncheck));
			return false;
		}

		return true;
	}

	class VerifyCodeTimer extends CountDownTimer {

		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			verifyButton.setText("获取验证码");
			verifyButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 45500 ms left shows 45; the button stays unclickable
			// until onFinish re-enables it.
			verifyButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
			verifyButton.setClickable(false);
		}
	}

	private void register() {
		// This dialog stays open through register, login and validation until a handler hides it.
		showLoading(getResources().getString(R.string.request));

		// 进行网络请求
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));
		RequestParams params = BaseRequestUtil.getRegisterInfoParams(RegisterActivity.this, phoneEdit.getText().toString(),
				passwordEdit.getText().toString(), verifyEdit.getText().toString());
		httpClient.post("https://emobile.lender.example/interface/requestservice.do", params, new RegisterInfoHandler(this));
	}

	/**
	 * Called by RegisterInfoHandler after registration succeeds, using the phone and password
	 * still in the fields.
	 */
	final void login() {

		// 进行网络请求
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));

		RequestParams params = BaseRequestUtil.getLoginRequestParams(RegisterActivity.this, phoneEdit.getText().toString(), passwordEdit.getText().toString());
		httpClient.post("https://emobile.lender.example/interface/requestservice.do", params, new LoginHandler(this));

	}

	/**
	 * Called by LoginHandler after the login details are saved; its handler chooses the next
	 * screen.
	 */
	final void validateUser() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));

		RequestParams params = BaseRequestUtil.getUserValidateParams(RegisterActivity.this);
		httpClient.post("https://emobile.lender.example/interface/requestservice.do", params, new UserValidateHandler(this));
	}

}
