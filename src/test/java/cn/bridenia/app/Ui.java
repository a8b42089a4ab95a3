package cn.bridenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.MD5;
import cn.bridenia.app.utils.WebDataProcessor;
import stubs.server.LendingServer;

/** Test helper: runs the app's screens under Robolectric as Android would, and waits for their work. */
public final class Ui {

	/** Runs the main looper until the condition holds (background requests answer meanwhile), at most the given seconds. */
	public static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		// Multiplying by 1000L keeps large second counts from overflowing int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			// Runs what background threads posted to the main thread, so their answers get
			// handled.
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		// One last check after the deadline, so a condition met in the final round still counts.
		return condition.getAsBoolean();
	}

	/** The main screen's start-up has been answered and handled: the dictionary is stored and the chat account logged
	 * in. Tests wait for it, so that no answer of the start-up lands in the next test. */
	public static boolean startedUp() {
		return !AppUtil.getParam(AppUtil.PUB_VALUES_KEY, "").isEmpty()
				&& AppUtil.getParam("userUUID", "").equals(EMChatManager.getInstance().getCurrentUser());
	}

	/** Without a valid login, the main screen's start-up opens the login screen once for each of its three requests that
	 * send the token (the chat id asked for, then sent; the personal info): waits for the three and for the dictionary,
	 * so that no answer of the start-up lands in the next test. */
	public static void awaitLoginScreens() throws InterruptedException {
		// Each wait takes one started intent, so each of the three login screens must be asked
		// for.
		for (int i = 0; i < 3; i++)
			awaitStart(LoginActivity.class);
		assertTrue(waitFor(() -> !AppUtil.getParam(AppUtil.PUB_VALUES_KEY, "").isEmpty(), 10));
	}

	/** Waits until the app starts a screen, checks which, and takes its intent. */
	public static Intent awaitStart(Class<?> screen) throws InterruptedException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// peek leaves the intent queued, and the get below takes it, so each call checks exactly
		// one start.
		assertTrue(waitFor(() -> app.peekNextStartedActivity() != null, 15));
		Intent intent = app.getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Lets the screens run for the given time on the clock. */
	public static void run(long millis) throws InterruptedException {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
		waitFor(() -> false, 0);
	}

	/** The text a TextView inside the given view shows. */
	public static String text(View view, int id) {
		return ((android.widget.TextView) view.findViewById(id)).getText().toString();
	}

	/** Starts the manifest's launcher activity as Android does. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Starts the activity the app last asked Android to start, or returns null when it asked for none. */
	public static Activity next() throws Exception {
		return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws Exception {
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start and resume, and the intent is passed so the activity sees its
		// extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Ends the gallery stand-in the caller has just opened: puts the named pictures (each holding its name) in it,
	 * ticks them, taps 确定 and hands the result back to the caller. */
	public static void pickPictures(Activity caller, String... names) throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		for (String name : names)
			Files.write(new File(pictures, name).toPath(), name.getBytes());
		// Peeked before next() takes it, so the request can be answered with receiveResult below.
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity gallery = next();
		ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) root.getChildAt(0);
		// List items are paths matched by file name. For each match a fresh row view is built and
		// clicked, which ticks it.
		for (int i = 0; i < list.getCount(); i++)
			if (Arrays.asList(names).contains(new File((String) list.getItemAtPosition(i)).getName()))
				list.getAdapter().getView(i, null, list).performClick();
		root.getChildAt(1).performClick();
		// Robolectric does not pass a finished activity's result back by itself, so it is handed
		// over here.
		shadowOf(caller).receiveResult(asked, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
	}

	/** Sends a request to the service stand-in through its protocol (method, userInfo, then further parts of the
	 * request as key, value), checks that it succeeds and returns the answer. */
	public static JSONObject call(String method, JSONObject userInfo, Object... parts) throws Exception {
		JSONObject request = obj(parts).fluentPut("method", method).fluentPut("userInfo", userInfo);
		URLConnection c = new URL("https://service.example/interface/requestservice.do").openConnection();
		c.setDoOutput(true);
		// The encoded request is URL-encoded because it can hold '=' and other form characters.
		c.getOutputStream().write(("Call=" + URLEncoder.encode(WebDataProcessor.encryption(request.toJSONString()), "UTF-8")).getBytes());
		JSONObject answer = JSON.parseObject(WebDataProcessor.decryption(new String(c.getInputStream().readAllBytes(), "UTF-8")));
		// The method name is the failure message, so a failed check names the call.
		assertEquals(method, "00000", answer.getString("code"));
		return answer;
	}

	public static JSONObject obj(Object... keyValues) {
		JSONObject o = new JSONObject();
		// Keys sit at even places with their values after them. An odd count or a non-String key
		// throws.
		for (int i = 0; i < keyValues.length; i += 2)
			o.put((String) keyValues[i], keyValues[i + 1]);
		return o;
	}

	/** Registers the phone (password secret1) on the service; returns its login data (userID, userLoginToken). */
	public static JSONObject register(String phone) throws Exception {
		call("system.request.registrationSMS", obj("mobileNo", phone));
		// The SMS code must be asked for first. The password goes out as its MD5.
		return call("user.submit.registerInfo", obj("mobileNo", phone, "SMSCode", LendingServer.lastSmsCode(phone),
				"userPass", MD5.md5("secret1"))).getJSONObject("data");
	}

	/** Registers the phone and stores its login as the login screen does; returns the login token. */
	public static String signIn(String phone) throws Exception {
		JSONObject login = register(phone);
		AppUtil.saveParam("userId", login.getString("userID"));
		AppUtil.saveParam("userName", phone);
		AppUtil.saveParam("userPasswordIM", MD5.md5("secret1"));
		AppUtil.saveParam("userLoginToken", login.getString("userLoginToken"));
		return login.getString("userLoginToken");
	}

	/** A PNG picture of the given width (its height is 5), to tell pictures apart on the screen. */
	public static byte[] png(int width) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, 5, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/** Saves what the window of the activity shows as a PNG file. */
	public static void screenshot(Activity activity, String file) throws Exception {
		View view = activity.getWindow().getDecorView();
		// createBitmap throws on a zero size, which a view not yet laid out has.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
