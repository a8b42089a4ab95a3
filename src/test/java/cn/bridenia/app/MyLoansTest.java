package cn.bridenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bridenia.app.parser.RequirementParser;
import cn.bridenia.app.parser.UserLoginParser;
import cn.bridenia.app.parser.model.ContactInfo;
import cn.bridenia.app.parser.model.LoanInfo;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.parser.model.LoginData;
import cn.bridenia.app.parser.model.RequirementInfo;
import cn.bridenia.app.parser.model.UserProfile;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.BaseRequestUtil;
import cn.bridenia.app.utils.CommonUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LendingServer;

/** 我的贷款: the request list, a request's details, its application's seven pages, and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class MyLoansTest {

	private static final String PHONE = "13800138006";
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		LendingServer.start();
		LendingServer.reset();
	}

	@Test
	public void listShowsEachRequestWithItsApplicationsCompleteness() throws Exception {
		register();
		submit(fullApplication(submitRequirement("250000"), zipOfImages()));
		submit(application(submitRequirement("80000"))); // name and ID card: 2 of 72 items
		MainActivity main = openMyLoans();
		ListView list = (ListView) top(main).findViewById(R.id.listview);
		assertTrue(Ui.waitFor(() -> list.getChildCount() == 2 && "2 %".equals(text(list.getChildAt(1), R.id.progress_val_text)), 10));
		assertEquals("25 万", text(list.getChildAt(0), R.id.loan_money_text));
		assertEquals("8 万", text(list.getChildAt(1), R.id.loan_money_text));
		assertEquals(LendingServer.requirements().get(0).getString("createDate"), text(list.getChildAt(0), R.id.loan_date_text));
		assertEquals("13 %", text(list.getChildAt(0), R.id.progress_val_text)); // 10 of 72 items
		assertEquals(13, ((ProgressBar) list.getChildAt(0).findViewById(R.id.progress_bar)).getProgress());
	}

	@Test
	public void listWithoutRequestsOrServiceShowsToasts() throws Exception {
		register();
		MainActivity main = openMyLoans();
		assertTrue(Ui.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 10));
		LendingServer.expireTokens();
		reopenMyLoans(main);
		assertTrue(Ui.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10));
		LendingServer.stop(); // the service refuses connections (the next test's setUp starts it again)
		reopenMyLoans(main);
		assertTrue(Ui.waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 30));
	}

	@Test
	public void requestDetailsAndApplicationPages() throws Exception {
		register();
		submit(fullApplication(submitRequirement("250000"), zipOfImages()));
		MainActivity main = openRequest();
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
		Ui.run(100);
		View application = top(main);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) application.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(7, tabs.getChildCount());
		int[] ids = { R.id.name_text, R.id.marriage_status_text, R.id.career_text, R.id.self_annual_income_text,
				R.id.estate_type_text, R.id.org_name_text };
		String[] values = { "张三", "已婚", "企业职员", "12.5 万", "商品房（无贷款）", "杭州文三科技有限公司" };
		for (int i = 0; i < 6; i++) {
			tabs.getChildAt(i).performClick();
			Ui.run(500);
			assertEquals(values[i], text(application, ids[i]));
		}
		// the enterprise page: the legal person's own card, and the account-flow photos under their own label
		assertEquals("李四", text(application, R.id.idcard_name_text));
		assertNotNull(application.findViewById(R.id.org_account_flow_text).getTag());
		tabs.getChildAt(6).performClick();
		Ui.run(500);
		assertEquals("5 万", text(application, R.id.amount_text));
		assertEquals("房贷", text(application, R.id.description_text));
	}

	@Test
	public void photoLabelOpensViewerDownloadingItsZipOnce() throws Exception {
		register();
		submit(fullApplication(submitRequirement("250000"), zipOfImages()));
		MainActivity main = openRequest();
		top(main).findViewById(R.id.next_button).performClick();
		Ui.run(100);
		View application = top(main);
		((ViewGroup) ((ViewGroup) application.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1).performClick();
		Ui.run(500);
		assertEquals("无图片", text(application, R.id.residence_text));
		View label = application.findViewById(R.id.marriage_text);
		label.performClick();
		Activity viewer = Ui.next();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		assertTrue(Ui.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, 10));
		assertEquals("a.png", pager.getAdapter().getPageTitle(0));
		Ui.run(100);
		View dots = viewer.findViewById(R.id.indicator); // a tap on the dots' right side turns the page
		long t = SystemClock.uptimeMillis();
		dots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dots.getWidth() - 1, 1, 0));
		dots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, dots.getWidth() - 1, 1, 0));
		assertEquals(1, pager.getCurrentItem());
		viewer.findViewById(R.id.title_left_button).performClick();
		assertTrue(viewer.isFinishing());

		LendingServer.reset(); // the service forgets the zip: a second opening must use the stored file
		label.performClick();
		Activity again = Ui.next();
		ViewPager pager2 = (ViewPager) again.findViewById(R.id.pager);
		assertTrue(Ui.waitFor(() -> pager2.getAdapter() != null && pager2.getAdapter().getCount() == 2, 10));
	}

	// --- setup through the app's own protocol ---

	private String post(RequestParams params) {
		final String[] answer = new String[1];
		new SyncHttpClient().post("http://emobile.lender.example/interface/requestservice.do", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int status, Header[] headers, byte[] body) {
						answer[0] = new String(body);
					}

					@Override
					public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
					}
				});
		return answer[0];
	}

	private void register() {
		post(BaseRequestUtil.getVerifySmsCodeParams(ctx, PHONE));
		LoginData login = (LoginData) UserLoginParser.parseLogin(post(BaseRequestUtil.getRegisterInfoParams(ctx, PHONE,
				"123456", LendingServer.lastSmsCode(PHONE)))).getData();
		AppUtil.saveParam("userId", login.getUserId());
		AppUtil.saveParam("userLoginToken", login.getLoginToken());
	}

	private String submitRequirement(String amount) {
		LoanInfo r = new LoanInfo();
		r.setAmount("4500101"); // 个人
		r.setTerm("6600002"); // 经营周转
		r.setRate("6600103"); // 抵押
		r.setPurpose("6600201"); // 住宅
		r.setStatus("6600301");
		r.setApplyTime("6600401"); // 个人保证
		r.setApproveTime("1101"); // 杭州市
		r.setBankName("文三路 1 号");
		r.setBankCard("浙江省杭州市西湖区文三路 1 号");
		r.setPhone(amount);
		return ((RequirementInfo) RequirementParser.parseRequirement(post(BaseRequestUtil.getSubmitRequirementParams(ctx, r)))
				.getData()).getRequirementId();
	}

	private LoanModel application(String requirementId) {
		LoanModel m = new LoanModel();
		m.setOfLeLoanRequirementId(requirementId);
		m.setName("张三");
		m.setIdCard(card("张三"));
		ContactInfo holdingLoan = new ContactInfo();
		holdingLoan.setPhone("50000");
		holdingLoan.setTitle("房贷");
		m.setHoldingLoanModel(holdingLoan);
		return m;
	}

	private LoanModel fullApplication(String requirementId, String zip) {
		LoanModel m = application(requirementId);
		m.setLegalPersonIdCard(card("李四"));
		m.setMarriageStatusOfPID("3300002"); // 已婚
		m.setMarriageOfMID(zip);
		m.setCareerOfPID("3800103"); // 企业职员
		m.setSelfAnnualIncome("125000");
		m.setEstateTypeOfPID("7000102"); // 商品房（无贷款）
		m.setOrgName("杭州文三科技有限公司");
		m.setOrgAccountFlowOfMID(zip);
		return m;
	}

	private static UserProfile card(String name) {
		UserProfile card = new UserProfile();
		card.setName(name);
		card.setOccupation("330106199001011234");
		return card;
	}

	private void submit(LoanModel m) {
		post(BaseRequestUtil.getSubmitApplicationParams(ctx, m));
	}

	private static String zipOfImages() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String name : new String[] { "a.png", "b.png" }) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
				zip.closeEntry();
			}
		}
		return LendingServer.addFile("photos.zip", bytes.toByteArray());
	}

	// --- driving the screens ---

	private MainActivity openMyLoans() throws Exception {
		CommonUtil.createFile(); // the app's folder, which the splash screen makes
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(Ui.waitFor(() -> !AppUtil.getParam(AppUtil.PUB_VALUES_KEY, "").isEmpty(), 10));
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

	/** Opens the list, waits for the first request's application, and taps that request. */
	private MainActivity openRequest() throws Exception {
		MainActivity main = openMyLoans();
		ListView list = (ListView) top(main).findViewById(R.id.listview);
		assertTrue(Ui.waitFor(() -> list.getChildCount() == 1 && !"0 %".equals(text(list.getChildAt(0), R.id.progress_val_text)), 10));
		list.getChildAt(0).findViewById(R.id.content_layout).performClick();
		Ui.run(100);
		return main;
	}

	/** The screen shown over the tabs (the last view the fragments put into the TabHost). */
	private static View top(MainActivity main) {
		ViewGroup host = (ViewGroup) main.findViewById(android.R.id.tabhost);
		return host.getChildAt(host.getChildCount() - 1);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
