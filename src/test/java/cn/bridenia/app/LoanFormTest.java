/*
 * Robolectric tests that walk the eight-step loan form, shown as fragments in MainActivity, the
 * way a user would. The helper methods click, type, pick wheel rows and add photos in the top
 * fragment's view, which is kept in v and refreshed by show after each click. Wheel options are
 * checked against the dictionary sets fetched from the service in setup and against the
 * regions.csv asset. After a submission, the stored requirement and application are compared field
 * by field, and the uploaded photo packages are unzipped to list their pictures. Each test starts
 * at step 1 with the opening dialog confirmed.
 */
package cn.bridenia.app;

import static org.junit.Assert.*;
import static cn.bridenia.app.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.util.*;
import java.util.zip.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import cn.bridenia.app.utils.*;
import stubs.server.LendingServer;

/** The eight-step loan form, opened from the 贷款 tab and saved to the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoanFormTest {

	/**
	 * PHONE is the signed-in user, and ID is a card number the form accepts.
	 */
	private static final String PHONE = "13800000001", ID = "11010519491231002X";
	private MainActivity main;
	private View v; // the screen on top of the fragment stack
	/**
	 * The service's dictionary sets, fetched once per test; set and id look values up in it.
	 */
	private JSONArray dict;

	@Before
	public void loggedInAtStepOne() throws Exception {
		LendingServer.start();
		LendingServer.reset();
		Ui.signIn(PHONE);
		// Fetched before the screens open, so each wheel's expected rows can be derived from it.
		dict = Ui.call("system.query.pubValues", new JSONObject()).getJSONObject("data").getJSONArray("set");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(Ui.waitFor(Ui::startedUp, 10));
		// Opening the form brings up a dialog first, and OK on it leads to step 1.
		main.findViewById(what_loan).performClick();
		answer(alert_ok_button);
		assertEquals("贷款需求  1/8", text(title_text));
	}

	@Test
	public void wholeFormIsSubmittedWithItsPhotos() throws Exception {
		pick(entity_type_layout, "4500100", "企业");
		pick(usage_layout, "6600000", "经营周转");
		// guarantee way -> visibility of the mortgage, pledge and assurance rows (0 shown, 8 gone)
		for (String[] way : new String[][] { { "保证", "880" }, { "质押", "808" }, { "其它", "000" }, { "抵押", "088" } }) {
			// Worked example: 保证 gives 880, so the mortgage and pledge rows are gone and only the
			// assurance row shows. 抵押 comes last so the mortgage row is left showing for the next
			// pick.
			pick(guarantee_way_layout, "6600100", way[0]);
			assertEquals(way[1], "" + visibility(mortgage_type_layout) + visibility(pledge_type_layout)
					+ visibility(assurance_type_layout));
		}
		pick(mortgage_type_layout, "6600200", "商铺");
		click(address_layout);
		// region("0") gives the top level, the provinces, and each chosen id becomes the parent
		// for the next wheel.
		Map<String, String> provinces = region("0"), cities, districts;
		assertEquals(new ArrayList<>(provinces.keySet()), rows(wheel_province));
		tap(wheel_province, "广东省");
		assertEquals(new ArrayList<>((cities = region(provinces.get("广东省"))).keySet()), rows(wheel_city));
		tap(wheel_city, "深圳市");
		assertEquals(new ArrayList<>((districts = region(cities.get("深圳市"))).keySet()), rows(wheel_area));
		// The second district, whichever the table lists there, is used.
		String district = rows(wheel_area).get(1);
		tap(wheel_area, district);
		click(ok_city_button);
		// The confirmed label joins the province, city and district names.
		assertEquals("广东省深圳市" + district, text(address_text));
		click(address_layout); // the wheels turned, then closed without OK: the confirmed area stays
		tap(wheel_province, "北京市");
		click(wheel_city_layout);
		type(address_detail_edit, "科技园1号");
		// Amounts are stored as the typed number times 10000, so 25 here is checked as 250000
		// below.
		type(amount_edit, "25");
		click(title_right_button);

		answer(alert_ok_button); // 2/8 asks whether the applicant is the user: OK fills in the phone
		// OK filled the applicant's phone with the signed-in user's.
		assertEquals(PHONE, text(phone1_edit));
		type(name_edit, "张三");
		type(phone2_edit, "13900000002");
		type(idcard_name_edit, "张三");
		type(idcard_num_edit, ID);
		click(idcard_front_photo_text);
		gallery("a.jpg");
		click(idcard_back_photo_image);
		gallery("b.jpg");
		click(title_right_button);

		at(3);
		pick(marriage_status_layout, "3300000", "已婚");
		pick(education_level_layout, "3000000", "本科");
		// Opens this step's marriage photo selector.
		click(marriage_layout);
		click(title_right_button); // 选择
		// The three pictures come in unticked.
		gallery("a.jpg", "b.jpg", "c.jpg");
		assertEquals("[false, false, false]", checks());
		click(selector_text);
		// The select-all text switches to its other label and ticks every row.
		assertEquals("反选" + "[true, true, true]", text(selector_text) + checks());
		click(selector_text);
		// Unticking all and then pressing delete removes nothing, and the label switches back.
		click(del_text);
		assertEquals("全选" + "[false, false, false]", text(selector_text) + checks());
		((ListView) v.findViewById(listview)).getChildAt(1).findViewById(image_check).performClick();
		click(del_text); // one ticked picture goes alone
		assertEquals("[false, false]", checks());
		click(selector_text);
		// Select all followed by delete empties the list.
		click(del_text);
		assertEquals("[]", checks());
		click(title_right_button);
		gallery("a.jpg", "c.jpg");
		// Back returns to step 3 with the two new pictures.
		click(title_left_button);
		assertEquals("2 张照片已婚", text(marriage_text) + text(marriage_status_text)); // the step keeps its entries
		photos(marriage_layout, 2); // the list came back with its marker, which the selector drops again
		click(title_right_button);

		at(4);
		click(title_left_button); // and keeps them when the user comes back to it
		assertEquals("2 张照片已婚本科", text(marriage_text) + text(marriage_status_text) + text(education_level_text));
		click(title_right_button);
		at(4);
		photos(job_photo_layout, 1, "b.jpg");
		pick(career_layout, "3800100", "企业主");
		pick(job_title_layout, "7000000", "中级");
		pick(monthly_flow_layout, "4100200", "10万-50万");
		pick(credit_status_layout, "7000200", "良好");
		// With no dictionary set, the wheel offers 是 and 否, which are checked below as 1 and 2.
		pick(has_local_public_fund_layout, null, "是");
		pick(has_local_social_insurance_layout, null, "否");
		type(position_edit, "经理");
		click(title_right_button);

		at(5);
		type(self_annual_income_edit, "30");
		type(family_assets_edit, "500");
		type(credit_card_number_edit, "2");
		// Once a card count is entered, the credit row shows.
		assertEquals(View.VISIBLE, visibility(credit_card_credit_layout));
		type(credit_card_credit_edit, "5");
		click(title_right_button);

		at(6);
		photos(estate_attachment_layout, 1, "c.jpg");
		pick(estate_type_layout, "7000100", "商品房（按揭中）");
		pick(has_car_status_layout, "7000300", "全款车");
		// 0.5 is checked below as estateMonthlyPay 5000.
		type(estate_monthly_pay_edit, "0.5");
		click(title_right_button);

		at(7);
		photos(org_license_layout, 1, "a.jpg");
		pick(org_type_layout, "3900000", "民营企业");
		pick(org_business_field_type_layout, "4100000", "租赁");
		pick(org_business_income_layout, "4100100", "100万-500万");
		pick(legal_person_marriage_status_layout, "3300000", "未婚");
		pick(legal_person_estate_type_layout, "7000100", "商铺");
		type(org_name_edit, "三号公司");
		type(legal_person_credit_card_credit_edit, "3");
		type(legal_person_estate_monthly_pay_edit, "0.2");
		type(legal_person_estate_price_edit, "80");
		type(idcard_name_edit, "李四"); // the legal person's card: its number stays as prefilled from the applicant's
		click(idcard_front_photo_image);
		gallery("c.jpg");
		click(idcard_back_photo_text);
		gallery("a.jpg");
		click(title_right_button);

		at(8);
		pick(usage_type_layout, "6600000", "购车");
		type(amount_edit, "10");
		type(period_payment_edit, "0.3");
		type(installmen_edit, "36");
		type(description_edit, "车贷");
		// The service refuses the application once: the form is kept, comes back on 我要贷款 and is sent unchanged.
		LendingServer.failNext("user.submit.application");
		click(title_right_button);
		assertTrue(Ui.waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 20));
		// Backs out through every step until no fragment is left on the stack.
		while (top() != null)
			click(title_left_button);
		// Reopening the form should load the kept entries again.
		main.findViewById(what_loan).performClick();
		answer(alert_ok_button);
		// Six Next presses walk from step 1 to step 7, which passes only if every restored step
		// still validates.
		for (int step = 1; step < 7; step++)
			click(title_right_button);
		at(7);
		// the legal person's card is kept with its photos
		assertEquals("未婚" + "李四", text(legal_person_marriage_status_text) + text(idcard_name_edit));
		click(title_right_button);
		at(8);
		click(title_right_button);

		// The form closes once the service accepts it.
		assertTrue(Ui.waitFor(() -> top() == null, 20));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The cached form is cleared to an empty string after success.
		assertEquals("", AppUtil.getParam("loan_model_cache", null));
		assertEquals(16, LendingServer.files().size());
		// requirements().get(1) belongs to the accepted submission. The loop checks that it
		// matches the refused attempt's requirement in every key except ID and createDate, so the
		// form was resent unchanged.
		JSONObject r = LendingServer.requirements().get(1), a = LendingServer.applications().get(0);
		for (String key : LendingServer.requirements().get(0).keySet())
			if (!key.equals("ID") && !key.equals("createDate"))
				assertEquals(key, LendingServer.requirements().get(0).get(key), r.get(key));
		// Dictionary answers are stored as value ids looked up through id, and ofCityID is the
		// district's id from the region table.
		has(r, "entityTypeOfPID", id("4500100", "企业"), "usageOfPID", id("6600000", "经营周转"),
				"guaranteeWayOfPID", id("6600100", "抵押"), "mortgageTypeOfPID", id("6600200", "商铺"),
				"ofCityID", districts.get(district), "addressDetail", "科技园1号",
				"fullAddress", "广东省深圳市" + district + "科技园1号", "amount", "250000");
		// Typed amounts come back times 10000; for example, self annual income 30 becomes 300000
		// and the legal person's estate price 80 becomes 800000.
		has(a, "ofLeLoanRequirementID", r.getString("ID"), "name", "张三", "aliasName", "张三", "phone1", PHONE,
				"phone2", "13900000002", "marriageStatusOfPID", id("3300000", "已婚"),
				"educationLevelOfPID", id("3000000", "本科"), "careerOfPID", id("3800100", "企业主"),
				"titleOfPID", id("7000000", "中级"), "monthlyFlowOfPID", id("4100200", "10万-50万"),
				"creditStatusOfPID", id("7000200", "良好"), "hasLocalPublicFund", "1", "hasLocalSocialInsurance", "2",
				"position", "经理", "selfAnnualIncome", "300000", "familyAssets", "5000000",
				"creditCardCredit", "50000", "estateTypeOfPID", id("7000100", "商品房（按揭中）"),
				"hasCarStatusOfPID", id("7000300", "全款车"), "estateMonthlyPay", "5000", "orgName", "三号公司",
				"orgTypeOfPID", id("3900000", "民营企业"), "orgBusinessFieldTypeOfPID", id("4100000", "租赁"),
				"orgBusinessIncomeOfPID", id("4100100", "100万-500万"), "legalPersonMarriageStatusOfPID", id("3300000", "未婚"),
				"legalPersonEstateTypeOfPID", id("7000100", "商铺"), "legalPersonCreditCardCredit", "30000",
				"legalPersonEstateMonthlyPay", "2000", "legalPersonEstatePrice", "800000");
		has(a.getJSONObject("holdingLoan"), "usageTypeOfPID", id("6600000", "购车"), "amount", "100000",
				"periodPayment", "3000", "installmen", "36", "description", "车贷");
		// The legal person's card repeats the applicant's number, as prefilled.
		JSONObject card = a.getJSONObject("ofIDCard"), legal = a.getJSONObject("legalPersonOfIdCard");
		has(card, "name", "张三", "number", ID);
		has(legal, "name", "李四", "number", ID);
		// Package contents in order: applicant card front and back, the two marriage pictures,
		// job, estate, licence, then legal person front and back.
		assertEquals("[a.jpg][b.jpg][a.jpg, c.jpg][b.jpg][c.jpg][a.jpg][c.jpg][a.jpg]",
				zip(card.getString("frontPhotoOfMID")) + zip(card.getString("backPhotoOfMID")) + zip(a.getString("marriageOfMID"))
				+ zip(a.getString("employeeCardOfMID")) + zip(a.getString("estateAttachmentOfMID"))
				+ zip(a.getString("orgLicenseOfMID")) + zip(legal.getString("frontPhotoOfMID")) + zip(legal.getString("backPhotoOfMID")));
	}

	@Test
	public void stepsRefuseMissingFieldsAndSavingSurvivesFailedUploadAndSubmission() throws Exception {
		// Each refused call presses Next on an incomplete step, and the fields are filled in the
		// order the toasts ask for them.
		refused("请选择主体类型");
		pick(entity_type_layout, "4500100", "个人");
		refused("请选择贷款用途");
		pick(usage_layout, "6600000", "购房");
		refused("请选择所在地区");
		click(address_layout);
		click(ok_city_button);
		refused("请输入贷款金额");
		type(amount_edit, "1");
		click(title_right_button);

		answer(alert_cancel_button); // not the user: nothing filled in
		refused("请输入姓名");
		type(name_edit, "王五");
		refused("请输入手机号");
		// Ten digits, where PHONE has eleven, to trigger the format toast.
		type(phone1_edit, "1380000000");
		refused("手机号格式不正确");
		type(phone1_edit, PHONE);
		// The same number in both fields is refused, and clearing phone2 shows that it is
		// optional.
		type(phone2_edit, PHONE);
		refused("两个手机号码不能相同");
		type(phone2_edit, "");
		refused("请输入身份证上的姓名");
		type(idcard_name_edit, "王五");
		refused("请输入身份证号码");
		// A number the card check rejects.
		type(idcard_num_edit, "110105194912310039");
		refused("身份证无效，不是合法的身份证号码。");
		type(idcard_num_edit, ID);
		refused("请选择身份证正面照片");
		click(idcard_front_photo_image);
		gallery("a.jpg");
		refused("请选择身份证反面照片");
		click(is_my_idcard_checkbox); // the user's own card: no card checks
		assertEquals(View.GONE, visibility(idcard_form_layout));
		click(title_right_button);

		// c.jpg is added as the residence photo, and the upload checks below look for it.
		photos(residence_layout, 1, "c.jpg");
		refused("请选择婚姻状况");
		pick(marriage_status_layout, "3300000", "离异");
		refused("请选择学历");
		pick(education_level_layout, "3000000", "大专");
		click(title_right_button);
		refused("请选择职业");
		pick(career_layout, "3800100", "公务员");
		refused("请选择信用状况");
		pick(credit_status_layout, "7000200", "无信用记录");
		click(title_right_button);
		refused("请输入本人年收入");
		type(self_annual_income_edit, "1");
		refused("请输入家庭资产");
		type(family_assets_edit, "1");
		click(title_right_button);
		refused("请选择名下不动产");
		pick(estate_type_layout, "7000100", "自建房");
		refused("请选择名下车产");
		pick(has_car_status_layout, "7000300", "无车");
		click(title_right_button);
		// Step 7 passes with nothing entered.
		at(7);
		click(title_right_button);
		at(8);

		// Saving: the service answers the first upload "not stored" (the group is sent again), the next with an
		// HTTP error (the next group goes), then as usual; the login has expired meanwhile.
		HttpServer http = (HttpServer) System.getProperties().get("stubs.server.LendingServer");
		// Counts uploads across handler calls; it is an array so the lambda can change it.
		int[] uploads = { 0 };
		http.createContext("/file/uploadToMediaBase.do", exchange -> {
			// From the third upload on, the request goes to the handler that LendingServer.start
			// returns.
			if (++uploads[0] > 2) {
				LendingServer.start().handle(exchange);
				return;
			}
			exchange.getRequestBody().readAllBytes();
			byte[] answer = WebDataProcessor.encryption("{\"code\":\"10000\",\"data\":{\"binaryUploadingSuccess\":false}}").getBytes();
			// Worked order: upload 1 gets 200 with binaryUploadingSuccess false, upload 2 gets
			// 500, and later ones are handled normally.
			exchange.sendResponseHeaders(uploads[0] == 1 ? 200 : 500, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		// Tokens expire before Next, so the submission that follows the uploads meets an expired
		// login.
		LendingServer.expireTokens();
		try {
			click(title_right_button);
			assertTrue(Ui.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 20));
		} finally {
			http.removeContext("/file/uploadToMediaBase.do");
		}
		// Three uploads: the first group twice, then the next group, which is stored normally.
		assertEquals(3, uploads[0]);
		// Only that third upload was stored, and it holds c.jpg. No requirement was saved.
		assertEquals(1, LendingServer.files().size());
		assertEquals("[c.jpg]", zip(LendingServer.files().keySet().iterator().next()));
		assertTrue(LendingServer.requirements().isEmpty());
		// The form stays on step 8, and its entries are cached in loan_model_cache.
		at(8);
		assertTrue(AppUtil.getParam("loan_model_cache", "").contains("王五"));
		// the residence photo is gone from the device meanwhile: its group can't be packed, and the rest is still sent
		new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "c.jpg").delete();
		// Toasts are cleared so the wait below cannot match the earlier expired-login toast.
		ShadowToast.reset();
		click(title_right_button);
		assertTrue(Ui.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 20));
	}

	private void at(int step) {
		// The title must end with " n/8", e.g. "贷款需求  1/8" for step 1, and the full title is the
		// failure message.
		assertTrue(text(title_text), text(title_text).endsWith(" " + step + "/8"));
	}

	/** Next on an incomplete step: the toast shows and the step stays. */
	private void refused(String toast) throws Exception {
		// The title is saved and toasts are cleared first, so a stale toast cannot pass and a
		// moved step is caught.
		String step = text(title_text);
		ShadowToast.reset();
		click(title_right_button);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(step, text(title_text));
	}

	// ---- the user's hands

	private Fragment top() {
		// The form's fragments are placed in the android.R.id.tabhost container, and this returns
		// null once all of them are popped.
		return main.getSupportFragmentManager().findFragmentById(android.R.id.tabhost);
	}

	/** Lets the screens settle and takes the view on top. */
	private void show() throws Exception {
		// Runs 1000 of the clock so pending work finishes. v becomes null when no fragment is
		// left, and click cannot be used until a fragment is back.
		Ui.run(1000);
		v = top() == null ? null : top().getView();
	}

	private void click(int id) throws Exception {
		v.findViewById(id).performClick();
		show();
	}

	private void type(int id, String text) {
		((EditText) v.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return v.findViewById(id).getVisibility();
	}

	private ViewGroup wheel(int id) {
		// The wheel view wraps a container whose children are the row TextViews.
		return (ViewGroup) ((ViewGroup) v.findViewById(id)).getChildAt(0);
	}

	private List<String> rows(int wheel) {
		List<String> names = new ArrayList<>();
		// Rows come in their displayed order and are compared with the LinkedHashMap keys from set
		// and region.
		for (int i = 0; i < wheel(wheel).getChildCount(); i++)
			names.add(((TextView) wheel(wheel).getChildAt(i)).getText().toString());
		return names;
	}

	private void tap(int wheel, String name) {
		// Asserting first gives a failure that names the row, rather than a null row from indexOf
		// returning -1.
		assertTrue(name, rows(wheel).contains(name));
		wheel(wheel).getChildAt(rows(wheel).indexOf(name)).performClick();
	}

	/** An option row (x_layout): its wheel lists the dictionary set's names (是/否 with no set); one picked and OK shows it in x_text. */
	private void pick(int row, String set, String name) throws Exception {
		click(row);
		// The expected rows are the set's value names in the service's order, or 是 and 否 when set
		// is null.
		assertEquals(set == null ? Arrays.asList("是", "否") : new ArrayList<>(set(set).keySet()), rows(wheel_view));
		tap(wheel_view, name);
		click(ok_button);
		// The label's id comes from the row's resource name; for example, usage_layout gives
		// usage_text.
		String label = main.getResources().getResourceEntryName(row).replace("_layout", "_text");
		assertEquals(name, text(main.getResources().getIdentifier(label, "id", main.getPackageName())));
	}

	/** Taps a button of the dialog the screen started for a result, and hands the result back. */
	private void answer(int button) throws Exception {
		// Peeked before Ui.next so the request intent can be handed back together with the
		// dialog's result.
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		Activity screen = Ui.next();
		screen.findViewById(button).performClick();
		assertTrue(screen.isFinishing());
		// receiveResult delivers the dialog's result code and intent to MainActivity for the
		// started request.
		shadowOf(main).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		show();
	}

	private void gallery(String... pictures) throws Exception {
		// Pictures are picked against MainActivity, which holds the fragments, and then the
		// screens settle.
		Ui.pickPictures(main, pictures);
		show();
	}

	/** The image selector's rows, as their check boxes show. */
	private String checks() {
		ListView list = (ListView) v.findViewById(listview);
		List<Boolean> checked = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			checked.add(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(image_check)).isChecked());
		return checked.toString();
	}

	/** A photo row's image selector: 选择 adds gallery pictures to the list shown; back returns to the step. */
	private void photos(int row, int shown, String... pictures) throws Exception {
		// The title is saved so that returning from the selector must land on the same step.
		String step = text(title_text);
		click(row);
		assertEquals("选择照片", text(title_text));
		// With no pictures given, only the existing list is counted.
		if (pictures.length > 0) {
			click(title_right_button);
			gallery(pictures);
		}
		assertEquals(shown, ((ListView) v.findViewById(listview)).getCount());
		click(title_left_button);
		assertEquals(step, text(title_text));
	}

	// ---- the service stand-in and the region table

	/** The dictionary set's values, name to id. */
	private Map<String, String> set(String id) {
		// Insertion order keeps the service's order. A repeated name keeps its last id, and an
		// unknown set gives an empty map.
		Map<String, String> values = new LinkedHashMap<>();
		for (Object s : dict)
			if (id.equals(((JSONObject) s).getString("ID")))
				for (Object o : ((JSONObject) s).getJSONArray("setValues"))
					values.put(((JSONObject) o).getString("valueName"), ((JSONObject) o).getString("valueID"));
		return values;
	}

	private String id(String set, String name) {
		return set(set).get(name);
	}

	/** The region table's divisions under a parent id (the table lists them by id): name to id. */
	private Map<String, String> region(String parent) throws Exception {
		Map<String, String> names = new LinkedHashMap<>();
		// Each line is id,parent,name, and the name is trimmed of trailing whitespace such as a
		// carriage return.
		for (String line : new String(main.getAssets().open("regions.csv").readAllBytes(), "UTF-8").split("\n"))
			if (line.split(",")[1].equals(parent))
				names.put(line.split(",")[2].trim(), line.split(",")[0]);
		return names;
	}

	private static void has(JSONObject o, String... keyValues) {
		// Arguments alternate key and expected value, and the key is also the failure message.
		for (int i = 0; i < keyValues.length; i += 2)
			assertEquals(keyValues[i], keyValues[i + 1], o.getString(keyValues[i]));
	}

	/** The names of the pictures in an uploaded zip package. */
	private static String zip(String fileId) throws Exception {
		List<String> names = new ArrayList<>();
		// The stored bytes are read as a zip, and entry names are listed in package order.
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(LendingServer.files().get(fileId)))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;)
				names.add(e.getName());
		}
		return names.toString();
	}
}
