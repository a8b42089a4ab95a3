/*
 * Drives cold starts through the splash screen. A first start goes to the guide, a later start
 * goes straight to login, and a start with a stored user id goes to the main screen, whose three
 * tab labels are checked.
 */
package cn.bridenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bridenia.app.utils.AppUtil;
import stubs.server.LendingServer;

/** Starting the app from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Resets the service on every test, so each test begins from empty service state whether or
	 * not start had already run.
	 */
	@Before
	public void startService() {
		LendingServer.start();
		LendingServer.reset();
	}

	/** Launches the app and returns the screen shown once the splash is over. */
	private static Activity afterSplash() throws Exception {
		Activity splash = Ui.launch();
		assertEquals(SplashActivity.class, splash.getClass());
		Ui.run(3000);
		// The splash must have finished itself within the 3000 ms of clock time.
		assertTrue(splash.isFinishing());
		return Ui.next();
	}

	@Test
	public void firstStartShowsGuideThenLoginLaterStartsGoStraightOn() throws Exception {
		Activity guide = afterSplash();
		assertEquals(GuideActivity.class, guide.getClass());
		guide.findViewById(R.id.guide_start_button).performClick();
		assertEquals(LoginActivity.class, Ui.next().getClass());

		// A second launch in the same test skips the guide, so whatever records the first start
		// persists across launches.
		assertEquals(LoginActivity.class, afterSplash().getClass());

		// A stored user id alone is enough to go to the main screen.
		AppUtil.saveParam("userId", "1");
		Activity main = afterSplash();
		assertEquals(MainActivity.class, main.getClass());
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		String[] names = { "贷款", "活动", "最近联系" };
		for (int i = 0; i < names.length; i++) {
			// The tabs are looked up by the tags tab01 to tab03, and each label is read from the
			// textView inside the tab's indicator view.
			TextView label = (TextView) shadowOf(shadowOf(tabHost).getSpecByTag("tab0" + (i + 1))).getIndicatorAsView().findViewById(R.id.textView);
			assertEquals(names[i], label.getText().toString());
		}
		Ui.awaitLoginScreens(); // a user id but no login token
	}
}
