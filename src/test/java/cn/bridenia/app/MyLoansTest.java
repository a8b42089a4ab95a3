package cn.bridenia.app;

import static cn.bridenia.app.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static cn.bridenia.app.Ui.call;
import static cn.bridenia.app.Ui.obj;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.bridenia.app.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LendingServer;

/** 我的贷款: the request list, a request's details, its application's seven pages, and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class MyLoansTest {

	private JSONObject user;

	@Before
	public void signIn() throws Exception {
		LendingServer.start();
		LendingServer.reset();
		// `call` takes this object first on every request, so each request carries the login
		// token.
		user = obj("userLoginToken", Ui.signIn("13800138006"));
	}

	@Test
	public void listShowsEachRequestWithItsApplicationsCompleteness() throws Exception {
		application(requirement("250000"), "张三", zipOfImages());
		application(requirement("80000"), "张三", null); // name and ID card: 2 of 72 items
		MainActivity main = openMyLoans();
		ListView list = (ListView) top(main).findViewById(R.id.listview);
		// Applications load after the rows, so the wait is on row 1's percentage. 2 of 72 is 2.78
		// and shows as "2 %", so the value is cut down, not rounded.
		assertTrue(Ui.waitFor(() -> list.getChildCount() == 2 && "2 %".equals(text(list.getChildAt(1), R.id.progress_val_text)), 10));
		assertEquals("25 万", text(list.getChildAt(0), R.id.loan_money_text));
		assertEquals("8 万", text(list.getChildAt(1), R.id.loan_money_text));
		assertEquals(LendingServer.requirements().get(0).getString("createDate"), text(list.getChildAt(0), R.id.loan_date_text));
		// The 2 name and card items plus the 9 from the photo zip make 11 items. 11 of 72 is 15.3,
		// which shows as 15.
		assertEquals("15 %", text(list.getChildAt(0), R.id.progress_val_text)); // 11 of 72 items
		assertEquals(15, ((ProgressBar) list.getChildAt(0).findViewById(R.id.progress_bar)).getProgress());

		// the first request's application can't be had: the toast shows, and the next one's still loads
		LendingServer.failNext("user.query.requirementApplication");
		// Only the first request's application call fails, and the second still goes out.
		reopenMyLoans(main);
		ListView again = (ListView) top(main).findViewById(R.id.listview);
		// The loading dialog must be closed too, so the toast is checked only after every
		// application call has ended.
		assertTrue(Ui.waitFor(() -> again.getChildCount() == 2 && "2 %".equals(text(again.getChildAt(1), R.id.progress_val_text))
				&& !ShadowDialog.getLatestDialog().isShowing(), 10));
		assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listWithoutRequestsOrServiceShowsToasts() throws Exception {
		MainActivity main = openMyLoans();
		assertTrue(Ui.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 10));
		LendingServer.expireTokens();
		reopenMyLoans(main);
		// An expired token gets its own toast, different from the network failure one.
		assertTrue(Ui.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10));
		LendingServer.stop(); // the service refuses connections (the next test's setUp starts it again)
		reopenMyLoans(main);
		// The wait here is longer than the others.
		assertTrue(Ui.waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 30));
	}

	@Test
	public void requestDetailsAndApplicationPages() throws Exception {
		// There are three requests: one with a full application, one with an application lacking a
		// card and an amount, and one with none.
		application(requirement("250000"), "张三", zipOfImages());
		call("user.submit.application", user, "application", obj("ofLeLoanRequirementID", requirement("80000"), "name", "王五"),
				"holdingLoan", obj("description", "房贷")); // no ID card, no amount
		requirement("60000"); // no application
		// Rows follow the order of submission, so row 0 is the 250000 request.
		MainActivity main = openRequest(0);
		View details = top(main);
		assertEquals("25 万", text(details, R.id.amount_text));
		assertEquals("个人", text(details, R.id.entity_type_text));
		assertEquals("经营周转", text(details, R.id.usage_text));
		assertEquals("抵押", text(details, R.id.guarantee_way_text));
		assertEquals("住宅", text(details, R.id.mortgage_type_text));
		assertEquals("个人保证", text(details, R.id.assurance_type_text));
		assertEquals("杭州市", text(details, R.id.address_text));
		assertEquals("浙江省杭州市西湖区文三路 1 号", text(details, R.id.address_detail_text));

		details.findViewById(R.id.next_button).performClick();
		// The details screen shows the request's own fields. The next button opens its
		// application.
		Ui.run(100);
		View application = top(main);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) application.findViewById(R.id.indicator)).getChildAt(0);
		// The application has seven pages, chosen by the tabs of the indicator.
		assertEquals(7, tabs.getChildCount());
		int[] ids = { R.id.name_text, R.id.marriage_status_text, R.id.career_text, R.id.self_annual_income_text,
				R.id.estate_type_text, R.id.org_name_text };
		String[] values = { "张三", "已婚", "企业职员", "12.5 万", "商品房（无贷款）", "杭州文三科技有限公司" };
		for (int i = 0; i < 6; i++) {
			tabs.getChildAt(i).performClick();
			Ui.run(500);
			assertEquals(values[i], text(application, ids[i]));
			if (i == 0) // each side of the applicant's card shows its own photo
				assertEquals("3 4", photoWidths(application));
		}
		// the enterprise page: the legal person's own card with its two photos, marital status by its label,
		// and the account-flow photos under their own label
		assertEquals("李四", text(application, R.id.idcard_name_text));
		// The legal person's card was made with widths 5 and 6, so it is not the applicant's.
		assertEquals("5 6", photoWidths(application));
		assertEquals("已婚", text(application, R.id.legal_person_marriage_status_text));
		assertNotNull(application.findViewById(R.id.org_account_flow_text).getTag());
		tabs.getChildAt(6).performClick();
		Ui.run(500);
		// The holding loan's 50000 shows as "5 万".
		assertEquals("5 万", text(application, R.id.amount_text));
		assertEquals("房贷", text(application, R.id.description_text));

		// each other request shows its own application, or none
		for (int row = 1; row < 3; row++) {
			// The first back leaves the application and the second leaves the details, returning
			// to the list.
			top(main).findViewById(R.id.title_left_button).performClick();
			Ui.run(100);
			top(main).findViewById(R.id.title_left_button).performClick();
			Ui.run(100);
			((ListView) top(main).findViewById(R.id.listview)).getChildAt(row).findViewById(R.id.content_layout).performClick();
			Ui.run(100);
			top(main).findViewById(R.id.next_button).performClick();
			Ui.run(500);
			assertEquals(row == 1 ? "王五" : "", text(top(main), R.id.name_text));
			((ViewGroup) ((ViewGroup) top(main).findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1).performClick();
			Ui.run(500);
			// A label with no photo zip behind it reads "无图片".
			assertEquals("无图片", text(top(main), R.id.marriage_text));
			((ViewGroup) ((ViewGroup) top(main).findViewById(R.id.indicator)).getChildAt(0)).getChildAt(6).performClick();
			Ui.run(500);
			assertEquals("", text(top(main), R.id.amount_text)); // a holding loan with no amount, or none
		}
	}

	/** The widths of the pictures that the card's front and back images show, once loaded. */
	private static String photoWidths(View page) throws Exception {
		// The images load after the page shows, so both drawables are waited for before their
		// widths are read.
		ImageView front = (ImageView) page.findViewById(R.id.idcard_front_photo_image), back = (ImageView) page.findViewById(R.id.idcard_back_photo_image);
		assertTrue(Ui.waitFor(() -> front.getDrawable() instanceof BitmapDrawable && back.getDrawable() instanceof BitmapDrawable, 10));
		return ((BitmapDrawable) front.getDrawable()).getBitmap().getWidth() + " " + ((BitmapDrawable) back.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void photoLabelOpensViewerDownloadingItsZipOnce() throws Exception {
		application(requirement("250000"), "张三", zipOfImages());
		MainActivity main = openRequest(0);
		top(main).findViewById(R.id.next_button).performClick();
		Ui.run(100);
		View application = top(main);
		((ViewGroup) ((ViewGroup) application.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1).performClick();
		Ui.run(500);
		// Only labels with a zip open the viewer, and the residence label has none.
		assertEquals("无图片", text(application, R.id.residence_text));
		View label = application.findViewById(R.id.marriage_text);
		label.performClick();
		Activity viewer = Ui.next();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		// The zip holds two entries, so the viewer has two pages, titled by entry name.
		assertTrue(Ui.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 10));
		assertEquals("a.png", pager.getAdapter().getPageTitle(0));
		Ui.run(100);
		View dots = viewer.findViewById(R.id.indicator); // a tap on the dots' right side turns the page
		long t = SystemClock.uptimeMillis();
		// The touch lands one pixel inside the dots' right edge.
		dots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dots.getWidth() - 1, 1, 0));
		dots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, dots.getWidth() - 1, 1, 0));
		assertEquals(1, pager.getCurrentItem());
		viewer.findViewById(R.id.title_left_button).performClick();
		assertTrue(viewer.isFinishing());

		LendingServer.reset(); // the service forgets the zip: a second opening must use the stored file
		label.performClick();
		Activity again = Ui.next();
		ViewPager pager2 = (ViewPager) again.findViewById(R.id.pager);
		// The same two pages come back even though the service no longer has the zip.
		assertTrue(Ui.waitFor(() -> pager2.getAdapter() != null && pager2.getAdapter().getCount() == 2, 10));
	}

	// --- setup through the service's protocol ---

	private String requirement(String amount) throws Exception {
		return call("user.submit.requirement", user, "requirement", obj("entityTypeOfPID", "4500101", // 个人
				"usageOfPID", "6600002", "guaranteeWayOfPID", "6600103", "mortgageTypeOfPID", "6600201", // 经营周转, 抵押, 住宅
				"pledgeTypeOfPID", "6600301", "assuranceTypeOfPID", "6600401", "ofCityID", "1101", // 个人保证, 杭州市
				"addressDetail", "文三路 1 号", "fullAddress", "浙江省杭州市西湖区文三路 1 号", "amount", amount))
				.getJSONObject("data").getString("requirementID");
	}

	/** An application with a name and ID card; with a photo zip, 9 more items on several pages. */
	private void application(String requirementId, String name, String zip) throws Exception {
		JSONObject a = obj("ofLeLoanRequirementID", requirementId, "name", name, "ofIDCard", card(name, 3, 4));
		// The zip is used for the marriage and account-flow items, and with the other fields it
		// makes the 9 extra items.
		if (zip != null)
			a.putAll(obj("legalPersonOfIdCard", card("李四", 5, 6), "marriageStatusOfPID", "3300002", "marriageOfMID", zip, // 已婚
					"legalPersonMarriageStatusOfPID", "3300002",
					"careerOfPID", "3800103", "selfAnnualIncome", "125000", "estateTypeOfPID", "7000102", // 企业职员, 商品房（无贷款）
					"orgName", "杭州文三科技有限公司", "orgAccountFlowOfMID", zip));
		// The holding loan always has 50000 and "房贷".
		call("user.submit.application", user, "application", a, "holdingLoan", obj("amount", "50000", "description", "房贷"));
	}

	/** A card whose front and back photos are pictures of the given widths. */
	private static JSONObject card(String name, int frontWidth, int backWidth) throws Exception {
		// Each photo is a separate file on the service, so front and back can differ by width.
		return obj("name", name, "number", "330106199001011234", "frontPhotoOfMID", LendingServer.addFile("front.png", Ui.png(frontWidth)),
				"backPhotoOfMID", LendingServer.addFile("back.png", Ui.png(backWidth)));
	}

	private static String zipOfImages() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String name : new String[] { "a.png", "b.png" }) {
				zip.putNextEntry(new ZipEntry(name));
				// Only the first four bytes of the PNG signature are written. The tests use the
				// entries' names and count, not their pictures.
				zip.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
				zip.closeEntry();
			}
		}
		// This returns the file's id on the service, as used by the `OfMID` fields.
		return LendingServer.addFile("photos.zip", bytes.toByteArray());
	}

	// --- driving the screens ---

	private MainActivity openMyLoans() throws Exception {
		CommonUtil.createFile(); // the app's folder, which the splash screen makes
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This opens the main screen directly, without the splash screen's delay.
		assertTrue(Ui.waitFor(Ui::startedUp, 10));
		main.findViewById(R.id.my_loan).performClick();
		Ui.run(100);
		return main;
	}

	private void reopenMyLoans(MainActivity main) throws Exception {
		top(main).findViewById(R.id.title_left_button).performClick();
		Ui.run(100);
		main.findViewById(R.id.my_loan).performClick();
		Ui.run(100);
	}

	/** Opens the list, waits for every request's application, and taps the given row. */
	private MainActivity openRequest(int row) throws Exception {
		MainActivity main = openMyLoans();
		ListView list = (ListView) top(main).findViewById(R.id.listview);
		// This waits for one row per request and a closed loading dialog, so the tapped row's
		// application has loaded.
		assertTrue(Ui.waitFor(() -> list.getChildCount() == LendingServer.requirements().size()
				&& !ShadowDialog.getLatestDialog().isShowing(), 10));
		list.getChildAt(row).findViewById(R.id.content_layout).performClick();
		Ui.run(100);
		return main;
	}

	/** The screen shown over the tabs (the last view the fragments put into the TabHost). */
	private static View top(MainActivity main) {
		ViewGroup host = (ViewGroup) main.findViewById(android.R.id.tabhost);
		// Screens opened over the tabs are added last, so the last child is the one showing.
		return host.getChildAt(host.getChildCount() - 1);
	}
}
