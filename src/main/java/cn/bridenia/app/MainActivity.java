/*
 * Hosts the main screen: three bottom tabs, full-screen fragments pushed over the TabHost, and a
 * chat SDK new-message listener. onCreate first checks saved state for the removed or
 * logged-elsewhere flags and returns to login if either is set. Otherwise it builds the tabs and
 * either shows a conflict or removal dialog named by the launch intent or starts the IM id request
 * chain (requestInstantMessageId, then the package-visible submit, login and background steps). It
 * also requests public config values and fetches personal info when the cached ID card fields are
 * incomplete. New single-chat messages and push intents both go through showIncomingMessage, which
 * runs ContactSyncRunnable on the UI thread.
 */
package cn.bridenia.app;

import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.bridenia.app.db.DatabaseHelper;
import cn.bridenia.app.fragment.ApplicationFragment;
import cn.bridenia.app.fragment.BasicInfoFragment;
import cn.bridenia.app.fragment.FamilyInfoFragment;
import cn.bridenia.app.fragment.FmFragmentImageSelector;
import cn.bridenia.app.fragment.FmFragmentRequirement;
import cn.bridenia.app.fragment.IncomeInfoFragment;
import cn.bridenia.app.fragment.LoanProgressFragment;
import cn.bridenia.app.fragment.LoanRequirementFragment;
import cn.bridenia.app.fragment.OrgInfoFragment;
import cn.bridenia.app.fragment.OtherInfoFragment;
import cn.bridenia.app.fragment.RequirementInfoFragment;
import cn.bridenia.app.fragment.SettingFragment;
import cn.bridenia.app.fragment.WebViewFragment;
import cn.bridenia.app.fragment.WorkInfoFragment;
import cn.bridenia.app.model.WebViewModel;
import cn.bridenia.app.parser.SetListParser;
import cn.bridenia.app.parser.model.LoanInfo;
import cn.bridenia.app.parser.model.LoanModel;
import cn.bridenia.app.utils.AppUtil;
import cn.bridenia.app.utils.BaseRequestUtil;
import cn.bridenia.app.utils.StringUtil;
import cn.bridenia.app.view.MyProgressDialog;
import cn.bridenia.hx.DemoHXSDKHelper;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import java.util.LinkedList;
import java.util.List;

public class MainActivity extends FragmentActivity implements EMEventListener{
	/**
	 * Set true only once the conflict dialog has actually been shown; it is saved in
	 * onSaveInstanceState and checked in onResume.
	 */
	public boolean isConflict = false;// 是否在其他设备登陆,断开连接监听广播
	Builder conflictBuilder;
	private android.app.AlertDialog conflictDialog;
	/**
	 * Set before the dialog is built, so a repeated conflict intent is ignored even when showing
	 * the dialog failed.
	 */
	private boolean conflictShown;
	private boolean isAccountRemoved = false;// 账号是否被移除,账号被移除监听广播
	Builder userRemovedBuilder;
	private boolean userRemovedShown;
	/**
	 * Filled on the first getPubValues call and returned unchanged afterwards.
	 */
	private List pubValuesCache;
	public DatabaseHelper dbHelper;
	/**
	 * Serves both as the log tag and as the back stack name of every pushed fragment.
	 */
	private final String tag = "LoanExpertMainActivity";
	public TabHost tabHost;
	public TabWidget tabWidget;
	private MyProgressDialog progressDialog;
	private TextView loanTabText;
	private TextView activityTabText;
	private TextView contactTabText;
	View loanTabIndicator;
	View activityTabIndicator;
	View contactTabIndicator;
	TextView unreadBadge;
	/**
	 * Both progress helpers clear pending messages with what 200 on this handler before acting.
	 */
	private Handler handler = new Handler(new MainMessageCallback(this));


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance whose saved state marks the account removed or logged in elsewhere
		// goes straight to login. Removal is checked first, and it is the only branch that logs
		// out. Because finish() is called inside onCreate, the framework skips onStart and
		// onResume, so returning before setContentView leaves no views to touch.
		if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
			// 账号已被移除，退出并回到登录界面
			BaseApplication.getInstance().logout(null);
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		} else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			// 账号已在其他设备登录，回到登录界面
			finish();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		setContentView(R.layout.main_activity);
		// Initialised before any AppUtil.getParam call below.
		AppUtil.init(this);
		ActivityStack.getInstance().addActivity(this);
		initTabs();
		
		// Flags on the launch intent decide the path: conflict wins over removal, and the IM id
		// request chain starts only when neither dialog is due.
		if (getIntent().getBooleanExtra("conflict", false) && !conflictShown) {
			showConflictDialog();
		}else if (getIntent().getBooleanExtra("account_removed", false) && !userRemovedShown) {
			showRemovedDialog();
		}else {
			// 请求uuid
			requestInstantMessageId();
		}
		requestPubValues();
		// 注册新消息监听
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		dbHelper = DatabaseHelper.getInstance(this);
		
		//智能点击推送结果过来，跳转到相应界面
		if (getIntent() != null) {
			// A push notification carries the sender's id. The contact is synced on the UI thread,
			// and the third tab, index 2, is selected.
			String userId = getIntent().getStringExtra("userId");
			if (!StringUtil.isEmpty(userId)) {
				showIncomingMessage(userId);
				tabHost.setCurrentTab(2);
			}			
		}
		
		//获取个人信息
		requestPersonalInfo();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys match those read at the top of onCreate.
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", isAccountRemoved);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The chat manager is not told the activity resumed while the account is logged off.
		if (!isConflict && !isAccountRemoved) {
			EMChatManager.getInstance().activityResumed();
		}

		// Paired with popActivity and unregisterEventListener in onStop: each return to the
		// foreground pushes this activity again and re-registers it for new messages.
		DemoHXSDKHelper.getInstance().pushActivity(this);

		// register the event listener when enter the foreground
		EMChatManager.getInstance().registerEventListener(
				this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	protected void onStop() {
		// Unregistered while stopped, so new-message events are not delivered to a hidden
		// activity.
		EMChatManager.getInstance().unregisterEventListener(this);
		DemoHXSDKHelper.getInstance().popActivity(this);

		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (conflictBuilder != null) {
			conflictDialog.dismiss();
			conflictBuilder = null;
		}
	}
	/**
	 * 初始化底部3个导航标签
	 */
	private void initTabs(){
		// Looked up by the framework ids. setup() must run before addTab because the host is not
		// inside a TabActivity.
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		tabHost.setup();

		// 新建TabSpec指定加载的视图 	
		loanTabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
		activityTabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
		contactTabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);		
		// Only the third indicator's badge is kept; updateUnreadBadge makes it visible.
		unreadBadge = (TextView) contactTabIndicator.findViewById(R.id.pop_text);
		loanTabText = (TextView) loanTabIndicator.findViewById(R.id.textView);
		loanTabText.setText("贷款");
		activityTabText = (TextView) activityTabIndicator.findViewById(R.id.textView);
		activityTabText.setText("活动");
		contactTabText = (TextView) contactTabIndicator.findViewById(R.id.textView);
		contactTabText.setText("最近联系");
		// Only the first tab starts highlighted, matching setCurrentTab(0) below.
		loanTabIndicator.setBackgroundColor(Color.parseColor("#087bc6"));
		// Tabs are added in order, so tab01, tab02 and tab03 have indices 0, 1 and 2; the checks
		// for index 2 elsewhere refer to tab03.
		tabHost.addTab(tabHost.newTabSpec("tab01")
				.setIndicator(loanTabIndicator).setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("tab02")
				.setIndicator(activityTabIndicator).setContent(R.id.tab2));
		tabHost.addTab(tabHost.newTabSpec("tab03")
				.setIndicator(contactTabIndicator)
				.setContent(R.id.tab3));
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		tabHost.setCurrentTab(0);
	}
	/**
	 * 显示选择照片界面
	 * 
	 * @param viewId 照片栏的id，选择结果随它返回
	 * @param callback 选择结果回调
	 * @param items 该照片栏的照片集合
	 */
	public void showImageSelector(int viewId, FmFragmentImageSelector.SelectionCallback callback,
			LinkedList items) {
		// All show* methods follow one pattern. Each builds the fragment, hands it its data, then
		// adds it over the whole TabHost with slide animations. The transaction goes on the back
		// stack under tag, so Back removes it and reveals the screen below. Using add rather than
		// replace keeps the tabs and earlier fragments alive underneath.
		FmFragmentImageSelector fmFragmentImageSelector = new FmFragmentImageSelector();
		fmFragmentImageSelector.setSelectedItems(viewId, callback, items);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);
		transaction.add(android.R.id.tabhost,
				fmFragmentImageSelector);
		transaction.addToBackStack(tag);
		transaction.commit();
	}
	/**
	 * 显示贷款申请-贷款需求界面
	 * 
	 * @param LoanModel
	 * loanModel 贷款申请model，
	 */
	public void showLoanRequirementFragment(LoanModel loanModel) {
		LoanRequirementFragment loanRequirementFragment = new LoanRequirementFragment();
		loanRequirementFragment.setLoanModel(loanModel);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);
		transaction.add(android.R.id.tabhost, loanRequirementFragment);
		transaction.addToBackStack(tag);
		transaction.commit();
	}
	/**
	 * 显示贷款申请-基本信息编辑界面
	 * 
	 * @param LoanModel
	 * loanModel 贷款申请model，
	 */
	public void showBasicInfoFragment(LoanModel loanModel) {
		BasicInfoFragment basicInfoFragment = new BasicInfoFragment();
		basicInfoFragment.setLoanModel(loanModel);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);
		transaction.add(android.R.id.tabhost, basicInfoFragment);
		transaction.addToBackStack(tag);
		transaction.commit();
	}
	/**
	 * 显示贷款申请-家庭信息编辑界面
	 * 
	 * @param LoanModel
	 * loanModel 贷款申请model，
	 */
	public void showFamilyInfoFragment(LoanModel loanModel) {
		FamilyInfoFragment familyInfoFragment = new FamilyInfoFragment();
		familyInfoFragment.setLoanModel(loanModel);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);
		transaction.add(android.R.id.tabhost, familyInfoFragment);
		transaction.addToBackStack(tag);
		transaction.commit();
	}
	/**
	 * 显示贷款申请-工作信息编辑界面
	 * 
	 * @param LoanModel
	 * loanModel 贷款申请model，
	 */
	public void showWorkInfoFragment(LoanModel loanModel) {
		WorkInfoFragment workInfoFragment = new WorkInfoFragment();
		workInfoFragment.setLoanModel(loanModel);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);
		transaction.add(android.R.id.tabhost, workInfoFragment);
		transaction.addToBackStack(tag);
		transaction.commit();
	}
	/**
	 * 显示贷款申请-收入信息编辑界面
	 * 
	 * @param LoanModel
	 * loanModel 贷款申请model，
	 */
	public void showIncomeInfoFragment(LoanModel loanModel) {
		IncomeInfoFragment incomeInfoFragment = new IncomeInfoFragment();
		incomeInfoFragment.setLoanModel(loanModel);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);
		transaction.add(android.R.id.tabhost, incomeInfoFragment);
		transaction.addToBackStack(tag);
		transaction.commit();
	}
	/**
	 * 显示贷款申请-财产信息界面
	 * 
	 * @param LoanModel
	 * loanModel 贷款申请model，
	 */
	public void showLoanProgressFragment(LoanModel loanModel) {
		LoanProgressFragment loanProgressFragment = new LoanProgressFragment();
		loanProgressFragment.setLoanModel(loanModel);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);
		transaction.addToBackStack(tag);
		// Calling addToBackStack before add has the same effect as calling it after, since both
		// are recorded before commit.
		transaction.add(android.R.id.tabhost, loanProgressFragment).commit();
	}
	/**
	 * 显示贷款申请-机构信息界面
	 * 
	 * @param LoanModel
	 * loanModel 贷款申请model，
	 */
	public void showOrgInfoFragment(LoanModel loanModel) {
		OrgInfoFragment orgInfoFragment = new OrgInfoFragment();
		orgInfoFragment.setLoanModel(loanModel);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);

		transaction.addToBackStack(tag);
		transaction.add(android.R.id.tabhost, orgInfoFragment).commit();

	}
	/**
	 * 显示贷款申请-其他信息界面
	 * 
	 * @param LoanModel
	 * loanModel 贷款申请model，
	 */
	public void showOtherInfoFragment(LoanModel loanModel) {
		OtherInfoFragment otherInfoFragment = new OtherInfoFragment();
		otherInfoFragment.setLoanModel(loanModel);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);

		transaction.addToBackStack(tag);
		transaction.add(android.R.id.tabhost, otherInfoFragment).commit();

	}
	/**
	 * 显示我的贷款需求界面
	 */
	public void showRequirementFragment() {
		// This and the settings screen are the only pushed screens given no data.
		FmFragmentRequirement fmFragmentRequirement = new FmFragmentRequirement();

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);

		transaction.addToBackStack(tag);
		transaction.add(android.R.id.tabhost, fmFragmentRequirement).commit();
	}

	/**
	 * 显示贷款需求详情界面
	 * 
	 * @param LoanInfo
	 * loanInfo 
	 */
	public void showRequirementInfoFragment(LoanInfo loanInfo) {
		RequirementInfoFragment requirementInfoFragment = new RequirementInfoFragment();
		requirementInfoFragment.setRequirement(loanInfo);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);

		transaction.addToBackStack(tag);
		transaction.add(android.R.id.tabhost, requirementInfoFragment).commit();
	}
	/**
	 * 显示贷款申请详情界面
	 * 
	 * @param LoanInfo
	 * loanInfo 
	 */
	public void showApplicationFragment(LoanInfo loanInfo) {
		ApplicationFragment applicationFragment = new ApplicationFragment();
		applicationFragment.setRequirement(loanInfo);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);

		transaction.addToBackStack(tag);
		transaction.add(android.R.id.tabhost, applicationFragment).commit();
	}
	/**
	 * 显示设置界面
	 */
	public void showSettingFragment() {
		SettingFragment settingFragment = new SettingFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);

		transaction.addToBackStack(tag);
		transaction.add(android.R.id.tabhost, settingFragment).commit();
	}
	/**
	 * 显示新闻详情 HTML 样式的界面
	 * 
	 * @param WebViewModel
	 *            model
	 */
	public void showWebView(WebViewModel model) {
		WebViewFragment webViewFragment = new WebViewFragment();
		webViewFragment.setModel(model);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_right_in, R.anim.push_right_out);

		transaction.addToBackStack(tag);
		transaction.add(android.R.id.tabhost, webViewFragment).commit();
	}
	/**
	 * 开始请求所有配置信息
	 */
	public void requestPubValues(){
		// The response goes to PublicValuesResponseHandler; getPubValues reads only what is stored
		// under PUB_VALUES_KEY.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://service.example/interface/requestservice.do",
				BaseRequestUtil.getPubValParams( this), new PublicValuesResponseHandler(this));
	}
	public List getPubValues() {
		// The first call parses the stored string, passing null as the default when nothing is
		// stored, and caches the list. Later calls return the cached list even if the stored value
		// changes.
		if (pubValuesCache == null) {
			pubValuesCache = (List) SetListParser.parseSetList(AppUtil.getParam(AppUtil.PUB_VALUES_KEY, null)).getData();
		}
		return pubValuesCache;
	}
	
	/**
	 *  新消息监听和处理
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Only EventNewMessage is registered. Group messages are ignored; for any other chat type
		// the sender id is passed on.
		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
		{
			EMMessage message = (EMMessage) event.getData();
			// 提示新消息
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				// 群消息
			} else {
				String userId = message.getFrom();
				showIncomingMessage(userId);			
			}
			break;
		}
		default:
			break;
		}
	}
	/**
	 * 不在最近联系标签时显示未读提示
	 */
	final void updateUnreadBadge() {
		
		// Tab index 2 is the recent-contacts tab. The badge is only ever made visible here, never
		// hidden.
		if (tabHost.getCurrentTab() != 2) {
			unreadBadge.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 显示一条服务器接收的消息通知 runOnUiThread 到 UI 线程
	 * 
	 * @param userId
	 */
	public void showIncomingMessage(final String userId) {
				// runOnUiThread runs at once when already on the UI thread and otherwise posts, so
				// this works both from chat SDK callbacks and from onCreate.
				runOnUiThread(new ContactSyncRunnable(this, userId));
	}
	/**
	 * 请求uuid 请求成功后执行提交uuid，启动创建im账号
	 *  
	 */
	private void requestInstantMessageId() {
		// First step of the IM account chain; UserInfoResponseHandler gets the result. The later
		// steps below are package-visible, so other classes in the package can call them.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));
		client.post("https://im.service.example/interface/requestservice.do",
				BaseRequestUtil.getQueryInstantMessageIDParams( MainActivity.this), new UserInfoResponseHandler(this));
	}
	/**
	 * 提交uuid
	 */
	final void submitInstantMessageId() {
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));
		client.post("https://im.service.example/interface/requestservice.do",
				BaseRequestUtil.getSubmitInstantMessageIDParams( MainActivity.this), new UuidCheckResponseHandler(this));
	}
	/**
	 * 即时在线登录
	 */
	final void loginIm(){
		// Logs in with the id and password stored under userUUID and userPasswordIM. Both default
		// to "" when absent, so they must be stored before this call for the login to carry real
		// credentials.
		EMChatManager.getInstance().login(AppUtil.getParam("userUUID",""), AppUtil.getParam("userPasswordIM",""), new ChatLoginCallback(this));
	}
	/**
	 * 启动后台线程创建im账号
	 */
	final void startBackgroundSync() {
		// The work runs on a plain new thread, off the UI thread.
		new Thread(new CreateImAccountRunnable(this)).start();
	}
	/**
	 * 检查版本更新
	 */
	public void checkVersion () {
		// The progress dialog is shown before the request is sent.
		showProgress(getResources().getString(R.string.request));

		AsyncHttpClient client = new AsyncHttpClient();
		client.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));
		client.post("https://service.example/interface/requestservice.do",
				BaseRequestUtil.getVersionCheckParams( MainActivity.this), new VersionCheckResponseHandler(this));
	}
	/**
	 * 显示进度条
	 * 
	 * @param msg
	 */
	protected void showProgress(String msg) {
		// Drops any pending message 200 first. Each call then creates a new dialog and overwrites
		// the field.
		handler.removeMessages(200);
		progressDialog = new MyProgressDialog(this,R.style.progress_dialog, msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

	}

	/**
	 * 关闭进度条
	 */
	protected void dismissProgress() {
		handler.removeMessages(200);
		// Does nothing when no dialog was created or it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	/**
	 * 检查用户是否填写认证信息,没填则网络请求获取信息
	 */
	public void requestPersonalInfo(){
		boolean back = !StringUtil.isEmpty(AppUtil.getParam("idcard_user_back", ""));  // 反面照
		boolean front = !StringUtil.isEmpty(AppUtil.getParam("idcard_user_front", ""));// 正面照
		boolean name = !StringUtil.isEmpty(AppUtil.getParam("idcard_user_name",""));      //姓名
		boolean num = !StringUtil.isEmpty(AppUtil.getParam("idcard_user_num", ""));      //身份证号
    	// The request is sent if any of the four cached values is empty. For example, name and
    	// number stored but the back photo missing still triggers it.
    	if (!(back && front && name && num)) {
    		AsyncHttpClient client = new AsyncHttpClient();
    		client.setCookieStore(new PersistentCookieStore(BaseApplication.getInstance()));
    		client.post("https://service.example/interface/requestservice.do",
    				BaseRequestUtil.getQueryPersonalInfoParams( MainActivity.this), new IdCardInfoResponseHandler(this));
		}
	}
	
	/**
	 *  显示帐号在别处登录dialog
	 */
	private void showConflictDialog() {
		// The flag is set and the session logged out before the dialog is built, so the logout
		// happens even if the activity is finishing or the dialog fails.
		conflictShown = true;
		BaseApplication.getInstance().logout(null);

		String title = getResources().getString(R.string.Logoff_notification);
		// No dialog is shown from a finishing activity. Errors while building it are logged and
		// leave isConflict false.
		if (!MainActivity.this.isFinishing()) {
			try {
				if (conflictBuilder == null)
					conflictBuilder = new Builder(MainActivity.this);
				conflictBuilder.setTitle(title);
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok,
						new LogoutDialogListener(MainActivity.this));
				// Not cancelable, so the only way out is the OK button and its
				// LogoutDialogListener.
				conflictBuilder.setCancelable(false);
				// Kept in a field so onDestroy can dismiss it.
				conflictDialog = conflictBuilder.create();
				conflictDialog.show();
				isConflict = true;
			} catch (Exception e) {
				EMLog.e(tag, "---------color conflictBuilder error"
						+ e.getMessage());
			}

		}

	}
	/**
	 * 显示被移除dialog
	 */
	private void showRemovedDialog() {
		// Same order as the conflict dialog, but the dialog itself is not kept and its button goes
		// to ReloginDialogListener.
		userRemovedShown = true;
		BaseApplication.getInstance().logout(null);

		String title = getResources().getString(R.string.Remove_the_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				if (userRemovedBuilder == null)
					userRemovedBuilder = new Builder(MainActivity.this);
				userRemovedBuilder.setTitle(title);
				userRemovedBuilder.setMessage(R.string.em_user_remove);
				userRemovedBuilder.setPositiveButton(R.string.ok,
						new ReloginDialogListener(MainActivity.this));
				userRemovedBuilder.setCancelable(false);
				userRemovedBuilder.create().show();
				isAccountRemoved = true;
			} catch (Exception e) {
				EMLog.e(tag, "---------color userRemovedBuilder error"
						+ e.getMessage());
			}

		}

	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		 // Delivered when an existing instance is reused. The same flag checks as in onCreate
		 // apply, but the fallback case starts no IM request.
		 if (intent.getBooleanExtra("conflict", false) && !conflictShown) {
				showConflictDialog();
			}else if (intent.getBooleanExtra("account_removed", false) && !userRemovedShown) {
				showRemovedDialog();
			}
		
	}
}
