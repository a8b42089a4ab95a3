/*
 * Small device and app helpers: the app's external storage folder, device identifiers and names,
 * the installed version name, keyboard hiding, dash-free random ids and pixel conversion. Each
 * method reads the system through the context passed in or the default adapter. No state is kept
 * except the folder path, which is computed once when the class loads.
 */
package cn.bridenia.app.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.UUID;

/**
 * 设备、版本、屏幕等公用方法
 */
public class CommonUtil {

	/** 应用在存储卡上的文件夹（下载的图片包等） */
	public static final String base_path = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "loanExpert";

	/**
	 * 创建应用文件夹
	 */
	public static void createFile() {
		File dir = new File(base_path);
		// mkdirs also creates any missing parent folders.
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 设备号
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 设备标识（WLAN MAC 地址）
	 */
	public static String getDeviceMacId(Context context) {
		// The application context's WifiManager is used so that no activity is retained.
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo().getMacAddress();
	}

	/**
	 * 设备名称（蓝牙名称，无蓝牙时为机型）
	 */
	public static String getBluetoothName() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter is null on devices without Bluetooth, so the model name is returned instead.
		return adapter != null ? adapter.getName() : Build.MODEL;
	}

	/**
	 * 当前版本号文本（versionName，如 "1.0"）
	 */
	public static String getVersionName(Context context, int flags) {
		try {
			// flags is passed straight to getPackageInfo; 0 is enough to get versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returns empty text, not null, when the package lookup fails.
			return "";
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void setHideInputMethod(Activity activity) {
		View focus = activity.getCurrentFocus();
		// Without a focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 去掉 "-" 的 UUID
	 */
	public static String getUUIDFormat() {
		// Gives 32 hex characters from a random UUID.
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value; at density 2.0, 300 px gives
		// 150 and 301 px gives 151.
		return (int) (pxValue / scale + 0.5f);
	}
}
