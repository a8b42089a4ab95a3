package cn.bridenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bridenia.app.utils.AppUtil;
import stubs.server.LendingServer;

/** Issue 2: starting the app from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startService() {
		LendingServer.start();
		LendingServer.reset();
	}

	/** Launches the launcher activity as Android does and returns the screen shown once the splash is over. */
	@SuppressWarnings("unchecked")
	private Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(type, launch).setup().get();
		assertEquals(SplashActivity.class, splash.getClass());
		Ui.run(3000);
		assertTrue(splash.isFinishing());
		return Ui.next();
	}

	@Test
	public void firstStartShowsGuideThenLoginLaterStartsGoStraightOn() throws Exception {
		Activity guide = launch();
		assertEquals(GuideActivity.class, guide.getClass());
		guide.findViewById(R.id.guide_start_button).performClick();
		assertEquals(LoginActivity.class, Ui.next().getClass());

		assertEquals(LoginActivity.class, launch().getClass());

		AppUtil.saveParam("userId", "1");
		Activity main = launch();
		assertEquals(MainActivity.class, main.getClass());
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		String[] names = { "贷款", "活动", "最近联系" };
		for (int i = 0; i < names.length; i++) {
			TextView label = (TextView) shadowOf(shadowOf(tabHost).getSpecByTag("tab0" + (i + 1))).getIndicatorAsView().findViewById(R.id.textView);
			assertEquals(names[i], label.getText().toString());
		}
	}
}
