/*
 * Robolectric tests for the recent-contacts tab and the chat screen, with both services reset
 * before each test. peer registers another user with a chat account on EMChatServer. startMain
 * signs in the test user and launches MainActivity. EMChatServer.send then delivers a message to
 * the user's chat id. The tests expect MainActivity to turn each new sender into a stored
 * IMContacts row with an unread count, and IMMessageActivity to show and send messages. Every
 * controller started is kept in started and torn down after the test.
 */
package cn.bridenia.app;

import static cn.bridenia.app.Ui.call;
import static cn.bridenia.app.Ui.obj;
import static cn.bridenia.app.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.bridenia.app.utils.AppUtil;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatServer;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.LendingServer;

/** The 最近联系 tab (contacts from new chat messages) and the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Holds the controllers of every activity launched here, so tearDown can end each one with its
	 * test.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void setUp() {
		LendingServer.start();
		LendingServer.reset();
		EMChatServer.reset();
	}

	@After
	public void tearDown() {
		// Each controller goes through pause, stop and destroy in lifecycle order.
		for (ActivityController<?> c : started)
			c.pause().stop().destroy();
	}

	@Test
	public void newMessageStoresContactAndShowsRow() throws Exception {
		// A PNG of width 7 is stored on the service. The width checked below shows that this exact
		// file was fetched as the avatar.
		String avatar = LendingServer.addFile("head.png", Ui.png(7));
		String peer = peer("13900000002", "李四", avatar);
		MainActivity main = startMain();
		// The badge is taken before the message arrives, while the contacts tab is not open.
		View badge = main.unreadBadge;

		// The message is sent to the chat id the app saved as userUUID, so it reaches the
		// signed-in user.
		EMChatServer.send(peer, AppUtil.getParam("userUUID", ""), "你好");
		ListView list = contactList(main);
		// The contact is expected to take its name from the peer's ID-card info.
		assertTrue(Ui.waitFor(() -> list.getCount() == 1 && "李四".equals(((de.greenrobot.daoexample.IMContacts) list.getItemAtPosition(0)).getName()), 10));
		assertEquals(View.VISIBLE, badge.getVisibility());

		View row = openContactsTab(main);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals("李四", text(row, R.id.name_text));
		// pop_text shows the unread count, which is 1 after one message.
		assertEquals("1", text(row, R.id.pop_text));
		ImageView head = (ImageView) row.findViewById(R.id.userhead_image);
		// Loading the avatar needs the clock to run, so waitRunning is used instead of Ui.waitFor.
		assertTrue(waitRunning(() -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 7));

		// a new start shows the stored contact, with the service down so nothing is fetched again
		started.remove(0).pause().stop().destroy();
		// The first main screen was removed from started so that tearDown skips it. With the
		// service stopped, any row must come from local storage.
		LendingServer.stop();
		MainActivity again = launch();
		assertTrue(Ui.waitFor(() -> contactList(again).getCount() == 1, 10));
		assertEquals("李四", text(openContactsTab(again), R.id.name_text));
	}

	@Test
	public void storedContactIsSelectedAndPhoneShownWithoutName() throws Exception {
		// With no name and no avatar, the row is expected to fall back to the phone number.
		String peer = peer("13900000003", null, null);
		MainActivity main = startMain();
		openContactsTab(main);
		String me = AppUtil.getParam("userUUID", "");
		EMChatServer.send(peer, me, "一");
		ListView list = contactList(main);
		// Waits until the stored contact has its phone, so the second message reaches an existing
		// row.
		assertTrue(Ui.waitFor(() -> list.getCount() == 1 && ((de.greenrobot.daoexample.IMContacts) list.getItemAtPosition(0)).getPhone() != null, 10));
		EMChatServer.send(peer, me, "二");
		// A second message from the same peer raises that row's count to 2 instead of adding a
		// row.
		assertTrue(waitRunning(() -> "2".equals(text(list.getChildAt(0), R.id.pop_text))));
		assertEquals(1, list.getCount());
		assertEquals("13900000003", text(list.getChildAt(0), R.id.name_text));
		// the contacts tab is open: no badge
		assertEquals(View.GONE, main.unreadBadge.getVisibility());
	}

	@Test
	public void chatShowsMessagesAndSendsText() throws Exception {
		IMMessageActivity chat = openChat("你好");
		ListView messages = (ListView) chat.findViewById(R.id.message_list);
		assertEquals("你好", rowText(messages, 0));
		// Opening the chat is expected to mark the conversation read.
		assertEquals(0, EMChatManager.getInstance().getConversation(peerIm).getUnreadMsgCount());

		EditText input = (EditText) chat.findViewById(R.id.message_input);
		View send = chat.findViewById(R.id.send_button);
		input.setText("在吗");
		// Typed text swaps the more button for the send button.
		assertEquals(View.VISIBLE, send.getVisibility());
		assertEquals(View.GONE, chat.findViewById(R.id.more_button).getVisibility());
		send.performClick();
		// Lets the send and the list refresh run before reading what the peer received.
		Ui.run(100);
		List<EMMessage> got = EMChatServer.received(peerIm);
		assertEquals(1, got.size());
		assertEquals("在吗", ((TextMessageBody) got.get(0).getBody()).getMessage());
		assertEquals(2, messages.getCount());
		assertEquals("在吗", rowText(messages, 1));
		// After sending, the more button shows again.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.more_button).getVisibility());
	}

	@Test
	public void expressionsInsertDeleteAndTouchHidesPanels() throws Exception {
		IMMessageActivity chat = openChat("你好");
		EditText input = (EditText) chat.findViewById(R.id.message_input);
		GridView grid = (GridView) chat.findViewById(R.id.emoji_panel);
		chat.findViewById(R.id.emoji_button).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.bottom_panel).getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		Ui.run(100);

		input.setText("ab");
		// The cursor is at the end, so the expression is appended.
		input.setSelection(2);
		// Grid item 1 inserts the token [:D], drawn as a single ImageSpan.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("ab[:D]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
		// The last grid item is delete.
		int delete = grid.getCount() - 1;
		// Deleting right after a token removes the whole [:D] at once, so ab[:D] becomes ab.
		grid.performItemClick(grid.getChildAt(delete), delete, delete);
		assertEquals("ab", input.getText().toString());
		// Plain text loses one character per press, so ab becomes a.
		grid.performItemClick(grid.getChildAt(delete), delete, delete);
		assertEquals("a", input.getText().toString());
		// An opening bracket with no closing one is not treated as a token, so [ab loses just the
		// b.
		input.setText("[ab");
		input.setSelection(3);
		grid.performItemClick(grid.getChildAt(delete), delete, delete);
		assertEquals("[a", input.getText().toString());

		// Focus and a shown keyboard come first, so the touch below has something to hide.
		input.requestFocus();
		shadowOf(chat).setCurrentFocus(input);
		InputMethodManager imm = (InputMethodManager) chat.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(input, 0);
		View list = chat.findViewById(R.id.message_list);
		// A touch on the message list hides the keyboard, the bottom panel and the grid, and
		// brings the emoji button back.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(!shadowOf(imm).isSoftInputVisible());
		assertEquals(View.GONE, chat.findViewById(R.id.bottom_panel).getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.emoji_button).getVisibility());
	}

	@Test
	public void pressToSpeakRecordsAndAnimates() throws Exception {
		IMMessageActivity chat = openChat("你好");
		chat.findViewById(R.id.more_button).performClick();
		// Voice mode sits behind the more button and shows the press-to-speak button.
		chat.findViewById(R.id.voice_mode_button).performClick();
		View speak = chat.findViewById(R.id.press_to_speak_button);
		assertEquals(View.VISIBLE, speak.getVisibility());
		ImageView anim = (ImageView) chat.findViewById(R.id.voice_anim_image);

		// Pressing starts recording: the animation view shows and gets a drawable within the wait.
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.VISIBLE, anim.getVisibility());
		assertTrue(Ui.waitFor(() -> anim.getDrawable() != null, 5));
		// Releasing at time 300 hides the animation.
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(View.GONE, anim.getVisibility());
	}

	/**
	 * Set by openChat to the peer's chat id. Tests read that id's conversation and what it
	 * received.
	 */
	private String peerIm;

	/** the other user sends the text; the logged-in user taps the contact row and the chat opens */
	private IMMessageActivity openChat(String text) throws Exception {
		peerIm = peer("13900000002", "李四", null);
		MainActivity main = startMain();
		EMChatServer.send(peerIm, AppUtil.getParam("userUUID", ""), text);
		ListView list = contactList(main);
		assertTrue(Ui.waitFor(() -> list.getCount() == 1 && "李四".equals(((de.greenrobot.daoexample.IMContacts) list.getItemAtPosition(0)).getName()), 10));
		// Tapping the row's item layout starts the chat. The started intent is then built into a
		// real IMMessageActivity.
		openContactsTab(main).findViewById(R.id.item_layout).performClick();
		ActivityController<IMMessageActivity> chat = Robolectric.buildActivity(IMMessageActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// Added so that tearDown destroys the chat too.
		started.add(chat);
		Ui.run(100);
		return chat.get();
	}

	/** lets the clock run (background loopers wait for it) until the condition holds */
	private static boolean waitRunning(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Runs up to 50 rounds of 250 of clock plus a 50 ms real sleep, which is at most 12500 of
		// clock and about 2.5 s of wall time.
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			Ui.run(250);
			Thread.sleep(50);
		}
		// The condition is checked once more, so a condition met in the last round still counts.
		return condition.getAsBoolean();
	}

	private String rowText(ListView list, int position) throws InterruptedException {
		// Lets the list lay out its rows, because getChildAt reads only rows that have been laid
		// out.
		Ui.run(100);
		return text(list.getChildAt(position), R.id.message_content_text);
	}

	private static ListView contactList(MainActivity main) {
		// The recent-contacts list lives in the tab content tab3.
		return (ListView) main.findViewById(R.id.tab3).findViewById(R.id.listview);
	}

	/** taps the 最近联系 tab and returns the first contact row */
	private static View openContactsTab(MainActivity main) throws InterruptedException {
		main.tabHost.setCurrentTab(2); // what a tap on the tab does (Robolectric's TabHost has no tab views to tap)
		// Lets the tab switch and list refresh run. The returned row is null when the list is
		// empty.
		Ui.run(100);
		return contactList(main).getChildAt(0);
	}

	/** the logged-in user, signed in; MainActivity creates its chat account */
	private MainActivity startMain() throws Exception {
		Ui.signIn("13800000001");
		MainActivity main = launch();
		// Waits for Ui.startedUp to hold before the test goes on.
		assertTrue(Ui.waitFor(Ui::startedUp, 10));
		return main;
	}

	private MainActivity launch() {
		// setup runs the activity through create, start and resume, and the controller is kept for
		// tearDown.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		started.add(c);
		return c.get();
	}

	/** another user on the service, with a chat account whose IM id the service knows */
	private String peer(String phone, String name, String avatar) throws Exception {
		// Registers the peer, whose token is used for each call below.
		String token = Ui.register(phone).getString("userLoginToken");
		JSONObject user = obj("userLoginToken", token);
		// The name comes only from ID-card info, so a null name leaves the peer without one.
		if (name != null)
			call("user.submit.IDCardInfo", obj("userLoginToken", token, "IDCardInfo", obj("name", name)));
		// The avatar travels with a loan application, which needs a requirement ID first.
		if (avatar != null) {
			String req = call("user.submit.requirement", user, "requirement", obj()).getJSONObject("data").getString("requirementID");
			call("user.submit.application", user, "application", obj("ofLeLoanRequirementID", req, "avaterOfMID", avatar));
		}
		// For 13900000002 the chat id is im13900000002.
		String imId = "im" + phone;
		EMChatManager.getInstance().createAccountOnServer(imId, "pw");
		// Registers the peer's chat id and password with the service, the link the contact row's
		// name and avatar depend on.
		call("user.submit.instantMessageID", user, "IMInfo_EaseMob", obj("clientType", "8210002", "instantMessageID", imId, "instantMessagePass", "pw"));
		return imId;
	}
}
