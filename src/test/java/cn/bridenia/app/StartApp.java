package cn.bridenia.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.LendingServer;

/** The README's start command: launches the manifest's launcher activity, lets it run, prints and shoots the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		LendingServer.start();
		Activity screen = Ui.launch();
		System.out.println("Started: " + screen.getClass().getSimpleName());
		for (int i = 0; i < 10; i++) {
			Ui.run(1000);
			Activity next = Ui.next();
			if (next != null) {
				screen = next;
				System.out.println("Now showing: " + screen.getClass().getSimpleName());
			}
		}
		// This creates target first, so the PNG file can be opened there.
		new java.io.File("target").mkdirs();
		Ui.screenshot(screen, "target/start.png");
		System.out.println("Screen: " + screen.getClass().getSimpleName() + ", screenshot: target/start.png");
	}
}
