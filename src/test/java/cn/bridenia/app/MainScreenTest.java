/*
 * Robolectric tests that drive the main screen as a user would. signUp registers a user with an ID
 * card on LendingServer and resets EMChatServer. Each test then calls startMain, which launches
 * SplashActivity, runs its scheduled work and takes the MainActivity it started. Tests tap tabs,
 * the banner, the loan button and the settings page, and check views, toasts, AppUtil's stored
 * values and the activities and services the app starts. shown and waitShown find the fragment in
 * the tab host's container, and confirm carries an AlertDialog activity's result back to the main
 * screen, since Robolectric does not deliver it on its own.
 */
package cn.bridenia.app;

import static cn.bridenia.app.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.bridenia.app.fragment.LoanRequirementFragment;
import cn.bridenia.app.fragment.SettingFragment;
import cn.bridenia.app.fragment.WebViewFragment;
import cn.bridenia.app.update.NotificationDownloadService;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.MD5;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LendingServer;

/** MainActivity and its tabs, driven from the screens with the service and chat stand-ins running. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The phone number signUp signs in with. Every test uses this one user.
	 */
	private static final String PHONE = "13800138000";
	/**
	 * Used to read the app's string resources that the toasts and dialogs are compared against.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** A signed-in user with an ID card on the service, past the guide. */
	@Before
	public void signUp() throws Exception {
		LendingServer.start();
		// Reset follows start so the service holds no earlier test's users; imInfo relies on this
		// user being users().get(0).
		LendingServer.reset();
		EMChatServer.reset();
		// signIn returns the login token, which the ID card call below must carry.
		String token = Ui.signIn(PHONE);
		AppUtil.saveParam("isFirstIn", "1");
		// The card's name and number are what the app's start-up fetch later saves as
		// idcard_user_name and idcard_user_num, and startMain waits on that name.
		Ui.call("user.submit.IDCardInfo", Ui.obj("userLoginToken", token, "IDCardInfo", Ui.obj("name", "张三", "number", "110101199003071234")));
	}

	/** Starts the app at the splash screen, which goes on to the main screen; waits for its start-up work (the dictionary
	 * stored before is cleared, so that this start's answer can be waited for). */
	private MainActivity startMain() throws Exception {
		AppUtil.saveParam(AppUtil.PUB_VALUES_KEY, "");
		Robolectric.buildActivity(SplashActivity.class).setup();
		Ui.run(3000);
		// Ui.next takes the activity the splash screen started; the cast throws if it is anything
		// other than MainActivity.
		MainActivity main = (MainActivity) Ui.next();
		// Waiting on the saved card name, not only startedUp, makes sure the ID card fetch has
		// also finished.
		assertTrue(Ui.waitFor(() -> Ui.startedUp() && !AppUtil.getParam("idcard_user_name", "").isEmpty(), 10));
		return main;
	}

	private static Fragment shown(MainActivity main) {
		// The fragment now in the tab host's container, or null when no fragment has been put
		// there.
		return main.getSupportFragmentManager().findFragmentById(android.R.id.tabhost);
	}

	private static <T extends Fragment> T waitShown(MainActivity main, Class<T> type) throws Exception {
		// Both checks are needed: a fragment of the right type can be in place before its view is
		// created, and getView would then be null.
		assertTrue(Ui.waitFor(() -> type.isInstance(shown(main)) && shown(main).getView() != null, 10));
		// Gives the fragment's own loading work a second to run before the caller reads its views.
		Ui.run(1000);
		return type.cast(shown(main));
	}

	private static String url(View page) {
		// The WebView shadow records the URL most recently loaded, so this reads what the page was
		// told to show without any network.
		return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	private static JSONObject imInfo() {
		// Throws if the user has no IMInfo_EaseMob object on the service; null fields inside it
		// fail the callers' asserts.
		return LendingServer.users().get(0).getJSONObject("IMInfo_EaseMob");
	}

	/** Clicks OK on the AlertDialog a fragment started and hands its result back to the main screen. */
	private static void confirm(MainActivity main) throws Exception {
		// Only peeks, so the request intent stays queued and Ui.next below still receives the
		// dialog activity.
		Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
		Activity dialog = Ui.next();
		assertEquals(AlertDialog.class, dialog.getClass());
		dialog.findViewById(R.id.alert_ok_button).performClick();
		// OK must be clicked first, because only then do the dialog's result code and intent hold
		// the confirmed answer passed to the main screen.
		shadowOf(main).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	@Test
	public void startUpFetchesDictionaryAndIdCardAndSetsUpTheChatAccount() throws Exception {
		startMain();
		String imId = imInfo().getString("instantMessageID");
		assertTrue(EMChatServer.hasAccount(imId));
		// The service stores the chat password only as an MD5 hash.
		assertEquals(MD5.md5("secret1"), imInfo().getString("instantMessagePass"));
		assertEquals(imId, EMChatManager.getInstance().getCurrentUser());
		// Cleared in startMain, so a non-empty value here was fetched during this start.
		assertTrue(AppUtil.getParam(AppUtil.PUB_VALUES_KEY, "").length() > 0);
		assertEquals("张三", AppUtil.getParam("idcard_user_name", ""));
		assertEquals("110101199003071234", AppUtil.getParam("idcard_user_num", ""));

		// another start on a device that does not know the chat id: the service's id is used, no new account
		BaseApplication.getInstance().logout(null);
		AppUtil.saveParam("userUUID", "");
		startMain();
		assertEquals(imId, EMChatManager.getInstance().getCurrentUser());
		// The service's chat ID is unchanged, so this second start registered no new account.
		assertEquals(imId, imInfo().getString("instantMessageID"));
	}

	private static View tab(TabHost tabHost, int index) {
		// Tab specs are tagged from one: index 0 gives "tab01", index 2 gives "tab03".
		return shadowOf(shadowOf(tabHost).getSpecByTag("tab0" + (index + 1))).getIndicatorAsView();
	}

	private static int colour(View view) {
		// Throws ClassCastException if the indicator's background is not a plain colour.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void tabsMarkTheChosenTabAndContactsTabHidesItsBadge() throws Exception {
		MainActivity main = startMain();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// The badge sits on the third tab's indicator (index 2), the contacts tab.
		TextView badge = (TextView) tab(tabHost, 2).findViewById(R.id.pop_text);
		int chosen = Color.parseColor("#087bc6"), other = Color.parseColor("#009BFF");

		tabHost.setCurrentTab(1); // what a tap on the tab does (Robolectric's TabHost has no TabWidget to tap)
		assertEquals(other, colour(tab(tabHost, 0)));
		assertEquals(chosen, colour(tab(tabHost, 1)));

		// An incoming chat message to the signed-in user should make the badge appear; choosing
		// that tab must hide it again.
		EMChatServer.send("friend1", EMChatManager.getInstance().getCurrentUser(), "你好");
		assertTrue(Ui.waitFor(() -> badge.getVisibility() == View.VISIBLE, 10));
		tabHost.setCurrentTab(2);
		assertEquals(chosen, colour(tab(tabHost, 2)));
		assertEquals(other, colour(tab(tabHost, 1)));
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void bannerShowsThreeImagesScrollsAndOpensItsPage() throws Exception {
		MainActivity main = startMain();
		ViewPager pager = (ViewPager) main.findViewById(R.id.slide_show_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		Ui.run(1000);
		assertEquals(1, pager.getCurrentItem());
		Ui.run(2000);
		assertEquals(0, pager.getCurrentItem());
		// The banner images load asynchronously, so the first page is clicked only once its
		// picture is set.
		assertTrue(Ui.waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null, 10));

		pager.getChildAt(0).performClick();
		WebViewFragment web = waitShown(main, WebViewFragment.class);
		assertEquals("http://www.lender.example", url(web.getView()));
	}

	@Test
	public void wantLoanSyncsTheDictionaryFirstThenConfirmsAndOpensStepOne() throws Exception {
		MainActivity main = startMain();
		AppUtil.saveParam(AppUtil.PUB_VALUES_KEY, ""); // as when the start-up could not fetch the dictionary
		View wantLoan = main.findViewById(R.id.what_loan);
		wantLoan.performClick();
		// With no dictionary the click only shows this toast and starts a sync; Ui.next being null
		// shows no dialog or screen was started.
		assertEquals("正在同步信息，请稍后再试...", ShadowToast.getTextOfLatestToast());
		assertNull(Ui.next());
		assertTrue(Ui.waitFor(() -> !AppUtil.getParam(AppUtil.PUB_VALUES_KEY, "").isEmpty(), 10));

		// Now the dictionary is present, so the click goes through the confirmation dialog to step
		// one.
		wantLoan.performClick();
		confirm(main);
		View form = waitShown(main, LoanRequirementFragment.class).getView();
		assertEquals("贷款需求  1/8", text(form, R.id.title_text));
		// The wheel's first inner group must hold three child views.
		assertEquals(3, ((ViewGroup) ((ViewGroup) form.findViewById(R.id.wheel_view)).getChildAt(0)).getChildCount());
		assertEquals("", text(form, R.id.amount_edit));

		// with a form kept from before, step 1 shows it
		AppUtil.saveParam("loan_model_cache", "{\"loanRequirementModel\":{\"amount\":\"4500101\",\"phone\":\"250000\",\"approveTime\":\"110102\"}}");
		// Leaving step one and tapping the button again rebuilds the form, which then reads the
		// saved cache.
		form.findViewById(R.id.title_left_button).performClick();
		Ui.run(1000);
		wantLoan.performClick();
		confirm(main);
		form = waitShown(main, LoanRequirementFragment.class).getView();
		assertEquals("25", text(form, R.id.amount_edit));
		assertEquals("个人", text(form, R.id.entity_type_text));
		assertEquals("西湖区", text(form, R.id.address_text));
	}

	@Test
	public void activityTabShowsTheHomePageWithoutBackButton() throws Exception {
		MainActivity main = startMain();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		View tab2 = main.findViewById(R.id.tab2);
		// The activity tab loads its home page directly, so its title bar has no back button.
		assertEquals("http://www.loanportal.example", url(tab2));
		assertEquals(View.GONE, tab2.findViewById(R.id.title_left_button).getVisibility());
	}

	private SettingFragment openSettings(MainActivity main) throws Exception {
		// Settings open from the right-hand title button of the third tab's view.
		main.findViewById(R.id.tab3).findViewById(R.id.title_right_button).performClick();
		return waitShown(main, SettingFragment.class);
	}

	@Test
	public void settingsPageOpensInTheWebViewAndGoesBack() throws Exception {
		MainActivity main = startMain();
		openSettings(main).getView().findViewById(R.id.about_us_layout).performClick();
		View page = waitShown(main, WebViewFragment.class).getView();
		assertEquals("http://www.loanportal.example/adaptive/adaptive_aboutMe.html", url(page));
		page.findViewById(R.id.title_left_button).performClick();
		waitShown(main, SettingFragment.class);
	}

	@Test
	public void checkUpdateDownloadsNewerVersionOrSaysLatestOrShowsError() throws Exception {
		MainActivity main = startMain();
		View update = openSettings(main).getView().findViewById(R.id.check_update_layout);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

		// With no newer version registered, the check only toasts last_client and starts no
		// download service.
		update.performClick();
		assertTrue(Ui.waitFor(() -> context.getString(R.string.last_client).equals(ShadowToast.getTextOfLatestToast()), 10));
		assertNull(app.getNextStartedService());

		// Registers an APK file on the service and reports version 1.1 pointing at its URL, so the
		// next check finds an update.
		LendingServer.setLatestVersion("1.1", "https://file.lending.example/" + LendingServer.addFile("loan.apk", "new version".getBytes()));
		update.performClick();
		assertTrue(Ui.waitFor(() -> app.peekNextStartedService() != null, 10));
		Intent download = app.getNextStartedService();
		assertEquals(NotificationDownloadService.class.getName(), download.getComponent().getClassName());
		// Robolectric does not run started services, so the captured intent is used to build the
		// service and call onStartCommand with flags 0 and start ID 1.
		Robolectric.buildService(NotificationDownloadService.class, download).create().startCommand(0, 1);
		assertTrue(Ui.waitFor(() -> app.peekNextStartedActivity() != null, 10));
		Intent install = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's file must hold exactly the bytes uploaded above.
		assertEquals("new version", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));

		// Makes the service fail the next version query, which must surface as the request_error
		// toast.
		LendingServer.failNext("system.query.latestClientVersion");
		update.performClick();
		assertTrue(Ui.waitFor(() -> context.getString(R.string.request_error).equals(ShadowToast.getTextOfLatestToast()), 10));
	}

	@Test
	public void exitAsksFirstAndOkClosesTheApp() throws Exception {
		MainActivity main = startMain();
		openSettings(main).getView().findViewById(R.id.exit_btn).performClick();
		confirm(main);
		assertTrue(main.isFinishing());
		// OK on the exit dialog both finishes the screen and kills the app's process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void loginElsewhereOrRemovedAccountShowsItsDialogAndOkGoesToLogin() throws Exception {
		// Each message is checked on its own fresh start: a login elsewhere, then a removed
		// account.
		int[] messages = { R.string.connect_conflict, R.string.em_user_remove };
		for (int message : messages) {
			startMain();
			String imId = EMChatManager.getInstance().getCurrentUser();
			// Clears activities started earlier, so the wait below sees only the notice screen.
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // earlier notices
			if (message == R.string.connect_conflict) {
				EMChatServer.conflict(imId);
			} else {
				EMChatServer.removeAccount(imId);
			}
			assertTrue(Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10));
			AppUtil.saveParam(AppUtil.PUB_VALUES_KEY, ""); // the notice screen fetches the dictionary again
			// The notice is shown by a new MainActivity, which opens an android.app.AlertDialog
			// rather than the app's AlertDialog screen.
			MainActivity notice = (MainActivity) Ui.next();
			android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(context.getString(message), shadowOf(dialog).getMessage().toString());
			// By the time the notice shows, the chat client has already signed the user out.
			assertNull(EMChatManager.getInstance().getCurrentUser());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// OK finishes the notice screen, then LoginActivity must be the next activity started.
			assertTrue(Ui.waitFor(notice::isFinishing, 5));
			assertEquals(LoginActivity.class, Ui.next().getClass());
			assertTrue(Ui.waitFor(() -> !AppUtil.getParam(AppUtil.PUB_VALUES_KEY, "").isEmpty(), 10));
		}
	}
}
