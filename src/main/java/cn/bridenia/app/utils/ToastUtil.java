/*
 * Static helpers for showing short toasts from either a literal string or a string resource id.
 * They fall back to the application context from BaseApplication when the caller passes null. Two
 * variants move the toast to the centre of the screen.
 */
package cn.bridenia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.bridenia.app.BaseApplication;

/**
* toast公用提示
*
*/
public class ToastUtil {

	public ToastUtil() {
	}

	public static void showToast(Context context, String msg) {
		// A null context is replaced with the application context, so callers without an activity
		// can still show a toast.
		if (context == null) {
			context = BaseApplication.getInstance().appContext;
		}
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showToast(Context context, int msgid) {
		if (context == null) {
			context = BaseApplication.getInstance().appContext;
		}
		// The resource id is resolved through whichever context was settled on above.
		String msg = context.getResources().getString(msgid);
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	// 自定义toast弹出
	public static void showToastCustom(Context context, String msg) {
		if (context == null) {
			context = BaseApplication.getInstance().appContext;
		}
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

		// Centred, then shifted 10 pixels right and 10 pixels down from the centre.
		toast.setGravity(Gravity.CENTER, 10, 10);
		toast.show();
	}

	// 中间toast弹出
	public static void showToastCenter(Context context, int msgid) {
		if (context == null) {
			context = BaseApplication.getInstance().appContext;
		}
		// This overload of makeText takes the resource id directly, rather than resolving it first
		// as showToast does.
		Toast toast = Toast.makeText(context, msgid, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 10, 10);
		toast.show();
	}

	public static void showToastAllCustom(Activity context, String tip, String msg) {
	}

	public static void showImageToast(Context context, int resId) {
	}

}
