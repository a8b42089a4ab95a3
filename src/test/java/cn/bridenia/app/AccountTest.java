/*
 * Robolectric tests that drive the login, registration, password-reset and ID-card screens by
 * typing into their fields and clicking. They run against the in-process LendingServer and
 * EMChatServer, which are reset before each test. Most tests first create an account through the
 * service protocol with register, so the screens start from a known user whose password is
 * secret1. Results are read in three ways: the latest toast and dialog, which activities were
 * started or finished, and what the server stored and the app kept in AppUtil params. Asynchronous
 * replies are polled for with Ui.waitFor rather than assumed.
 */
package cn.bridenia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatServer;
import com.sun.net.httpserver.HttpServer;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.MD5;
import cn.bridenia.app.utils.WebDataProcessor;
import stubs.server.LendingServer;

/** The account jobs, each driven from its screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * PHONE is the account every test registers. ID is a card number the card check accepts,
	 * unlike the one tried first in submitIdCard.
	 */
	private static final String PHONE = "13800138000", ID = "11010519491231002X";

	/**
	 * Starts the services, then resets them so users, SMS codes and files from an earlier test do
	 * not carry into this one.
	 */
	@Before
	public void startService() {
		LendingServer.start();
		LendingServer.reset();
		EMChatServer.reset();
	}

	@Test
	public void logIn() throws Exception {
		// The account is created without its card, so a successful login is expected to lead to
		// the ID-card screen.
		register(false);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The shared field checks run first, and none of them may send a request.
		checkInputs(login, R.id.login_name_edit, R.id.login_password_edit, R.id.login_btn);
		logIn(login, "wrong12");
		// The wrong password is only refused by the server, so its toast arrives asynchronously
		// and has to be polled for.
		assertTrue(Ui.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10));

		((CheckBox) login.findViewById(R.id.remember_password_checkbox)).setChecked(true);
		// The remember box was ticked just before, so this successful login is the one that stores
		// phone and password.
		logIn(login, "secret1");
		Ui.awaitStart(RegisterIDCardActivity.class);
		assertTrue(login.isFinishing());
		// The saved userId param must equal the ID the server gave the user.
		assertEquals(LendingServer.users().get(0).getString("ID"), AppUtil.getParam("userId", ""));
		// A fresh login screen must read the remembered phone and password back into both fields.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(PHONE, again.usernameEdit.getText().toString());
		assertEquals("secret1", again.passwordEdit.getText().toString());
	}

	@Test
	public void registerOnScreens() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The register link is expected to start RegisterActivity, which Ui.next returns.
		login.findViewById(R.id.register_text).performClick();
		RegisterActivity reg = (RegisterActivity) Ui.next();
		checkInputs(reg, R.id.register_phone_edit, R.id.register_password_edit, R.id.next_button);
		submit(reg, R.id.register_phone_edit, PHONE, R.id.register_password_edit, "secret1", R.id.next_button);
		// With the agreement box unticked, the toast shows and no loading dialog appears, so no
		// request was made.
		assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		Button code = (Button) reg.findViewById(R.id.register_get_verifycode_button);
		code.performClick();
		// Requesting a code makes the server record one for PHONE. The button then shows its
		// countdown text and stops taking clicks.
		assertTrue(Ui.waitFor(() -> LendingServer.lastSmsCode(PHONE) != null, 10));
		assertTrue(code.getText().toString().endsWith("秒后重新获取") && !code.isClickable());
		// Runs 61000 of the clock so the countdown ends and the button shows the quoted label
		// again.
		Ui.run(61000);
		assertEquals("获取验证码", code.getText().toString());

		((CheckBox) reg.findViewById(R.id.register_agree_checkbox)).setChecked(true);
		// The phone field keeps PHONE from the earlier submit, so only the code and password
		// change here. The wrong code 1234 must be refused and must create no user.
		submit(reg, R.id.register_verify_edit, "1234", R.id.register_password_edit, "secret1", R.id.next_button);
		assertTrue(Ui.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
		assertTrue(LendingServer.users().isEmpty());

		// With the code the server actually sent, registration goes through.
		submit(reg, R.id.register_verify_edit, LendingServer.lastSmsCode(PHONE), R.id.register_password_edit, "secret1", R.id.next_button);
		Ui.awaitStart(RegisterIDCardActivity.class);
		// Both the register and login screens close once the card screen starts.
		assertTrue(reg.isFinishing() && login.isFinishing());
		JSONObject user = LendingServer.users().get(0);
		assertEquals(PHONE, user.getString("mobileNo"));
		// The service stores the MD5 of the password, not its text.
		assertEquals(MD5.md5("secret1"), user.getString("userPass"));
		assertEquals(user.getString("ID"), AppUtil.getParam("userId", ""));
		assertEquals("", AppUtil.getParam("userPassword", "")); // not remembered
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		register(false);
		// Kept so the wait below can see a new code replace the one sent during registration.
		String oldCode = LendingServer.lastSmsCode(PHONE);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_password_text).performClick();
		// The forgot-password link starts ForgetPasswordActivity.
		ForgetPasswordActivity forget = (ForgetPasswordActivity) Ui.next();
		checkInputs(forget, R.id.forget_phone_edit, R.id.forget_password_edit, R.id.forget_submit_button);

		Button code = (Button) forget.findViewById(R.id.forget_get_verifycode_button);
		code.performClick(); // the phone is still filled in
		assertTrue(Ui.waitFor(() -> !oldCode.equals(LendingServer.lastSmsCode(PHONE)), 10));
		// Right after the request, the button stops taking clicks.
		assertFalse(code.isClickable());

		// A wrong code is refused with the same toast as on registration.
		submit(forget, R.id.forget_verify_edit, "1234", R.id.forget_password_edit, "newpass1", R.id.forget_submit_button);
		assertTrue(Ui.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10));
		submit(forget, R.id.forget_verify_edit, LendingServer.lastSmsCode(PHONE), R.id.forget_password_edit, "newpass1", R.id.forget_submit_button);
		assertTrue(Ui.waitFor(() -> "密码重置成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10));
		assertTrue(forget.isFinishing());
		// The server now holds the MD5 of the new password.
		assertEquals(MD5.md5("newpass1"), LendingServer.users().get(0).getString("userPass"));

		// The first login screen is reused. Logging in with the new password opens the card
		// screen, and because the remember box was not ticked, no password is stored.
		logIn(login, "newpass1");
		Ui.awaitStart(RegisterIDCardActivity.class);
		assertEquals("", AppUtil.getParam("userPassword", "")); // not remembered
	}

	@Test
	public void submitIdCard() throws Exception {
		register(false);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(login, "secret1");
		// The card screen is built from the intent the login started.
		RegisterIDCardActivity card = Robolectric.buildActivity(RegisterIDCardActivity.class, Ui.awaitStart(RegisterIDCardActivity.class)).setup().get();
		submit(card, R.id.idcard_name_edit, "张三", R.id.idcard_num_edit, "110105194912310021", R.id.register_button);
		// The invalid number is refused on the screen itself, so the toast is read at once with no
		// wait.
		assertEquals("身份证无效，不是合法的身份证号码。", ShadowToast.getTextOfLatestToast());
		submit(card, R.id.idcard_name_edit, "张三", R.id.idcard_num_edit, ID, R.id.register_button);
		// A valid name and number pass, and the missing front photo is the next check.
		assertEquals("请选择身份证正面照片", ShadowToast.getTextOfLatestToast());

		// The front photo is opened from the text view and the back photo from the image view, and
		// both open the gallery.
		pick(card, R.id.idcard_front_photo_text, "front.jpg");
		pick(card, R.id.idcard_back_photo_image, "back.jpg");
		// The test's HttpServer is read from the system properties, where LendingServer is
		// expected to keep it under its class name.
		HttpServer http = (HttpServer) System.getProperties().get("stubs.server.LendingServer");
		// A context on the exact upload path is matched before the server's broader ones, so this
		// handler answers only the upload.
		http.createContext("/file/uploadToMediaBase.do", exchange -> { // the service's error answer: a code, no data
			// The request body is drained before replying.
			exchange.getRequestBody().readAllBytes();
			// The reply is encrypted with WebDataProcessor, the form in which the app decodes
			// replies, so the app reads the error code.
			byte[] answer = WebDataProcessor.encryption("{\"code\":\"10000\",\"desc\":\"上传失败\"}").getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		// The handler is removed in finally, so the retry and any later test reach the normal
		// upload handling even if the wait fails.
		try {
			card.findViewById(R.id.register_button).performClick();
			assertTrue(Ui.waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10));
		} finally {
			http.removeContext("/file/uploadToMediaBase.do");
		}
		// The loading dialog has been dismissed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The second try uploads normally and leads to the main screen.
		card.findViewById(R.id.register_button).performClick();
		Ui.awaitStart(MainActivity.class);
		assertTrue(card.isFinishing());

		JSONObject sent = LendingServer.users().get(0).getJSONObject("IDCardInfo");
		assertEquals("张三", sent.getString("name"));
		assertEquals(ID, sent.getString("number"));
		// The picked pictures hold their own names as bytes, so each stored file is compared with
		// the name that was picked.
		assertArrayEquals("front.jpg".getBytes(), LendingServer.files().get(sent.getString("frontPhotoOfMID")));
		assertArrayEquals("back.jpg".getBytes(), LendingServer.files().get(sent.getString("backPhotoOfMID")));
		// Each pair holds a key suffix for the idcard_user_ params and the value the app must have
		// kept; for example, idcard_user_name holds 张三.
		for (String[] kept : new String[][] { { "front", sent.getString("frontPhotoOfMID") },
				{ "back", sent.getString("backPhotoOfMID") }, { "name", "张三" }, { "num", ID } })
			assertEquals(kept[1], AppUtil.getParam("idcard_user_" + kept[0], ""));
	}

	@Test
	public void expiredLoginOpensLoginScreen() throws Exception {
		register(true); // a user with an ID card goes on to the main screen
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "secret1");
		Intent main = Ui.awaitStart(MainActivity.class);
		// Tokens expire after the login but before MainActivity starts, so its first calls meet an
		// expired login.
		LendingServer.expireTokens();
		Activity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// Waits for the login screens to be started.
		Ui.awaitLoginScreens();
		// The main screen itself stays open underneath.
		assertFalse(mainScreen.isFinishing());
	}

	/** Empty phone, bad phone, empty and short password: each shows its toast, and no request starts (no loading dialog). */
	private static void checkInputs(Activity screen, int phone, int password, int button) {
		// Each case lists phone, password and expected toast, and only one of the two values is
		// wrong per case.
		String[][] cases = { { "", "secret1", "请输入手机号" }, { "1380013", "secret1", "手机号格式不正确" },
				{ PHONE, "", "请输入密码" }, { PHONE, "12345", "密码长度不能少于6位" } };
		for (String[] c : cases) {
			submit(screen, phone, c[0], password, c[1], button);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// No loading dialog means the check stopped before any request was sent.
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	private static void logIn(LoginActivity login, String password) {
		submit(login, R.id.login_name_edit, PHONE, R.id.login_password_edit, password, R.id.login_btn);
	}

	/**
	 * Shared by every screen: it fills two fields and then presses the button, so any field it
	 * does not set keeps its earlier text.
	 */
	private static void submit(Activity screen, int field1, String value1, int field2, String value2, int button) {
		((EditText) screen.findViewById(field1)).setText(value1);
		((EditText) screen.findViewById(field2)).setText(value2);
		screen.findViewById(button).performClick();
	}

	/** Opens the gallery from the given view and picks the named picture in it. */
	private static void pick(Activity screen, int view, String picture) throws Exception {
		screen.findViewById(view).performClick();
		// The click must start the image selector before the picture is picked.
		assertEquals(MultiImageSelectorActivity.class.getName(), shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
		Ui.pickPictures(screen, picture);
	}

	/** Setup: registers PHONE (password secret1) on the service through its protocol, with an ID card when asked. */
	private static void register(boolean withCard) throws Exception {
		// Ui.register returns the service's reply, whose token lets the card be submitted as that
		// user.
		String token = Ui.register(PHONE).getString("userLoginToken");
		if (withCard)
			Ui.call("user.submit.IDCardInfo", Ui.obj("userLoginToken", token, "IDCardInfo", Ui.obj("name", "李四", "number", ID)));
	}
}
