/*
 * Turns the code and desc fields of a decoded reply into an ApiResult, and on code 10005 opens the
 * login screen before returning.
 */
package cn.bridenia.app.parser;

import android.content.Intent;

import cn.bridenia.app.ActivityStack;
import cn.bridenia.app.BaseApplication;
import cn.bridenia.app.LoginActivity;
import cn.bridenia.app.MainActivity;
import cn.bridenia.app.parser.model.ApiResult;

import com.alibaba.fastjson.JSONObject;

/**
 * API返回结果解析
 * 
 *
 */
public class ResultParser {

	/**
	 * 解析API调用结果状代码及相信息
	 * @param json 待解析的JSON对象
	 */
	public static ApiResult parseResult(JSONObject json){		
		ApiResult result = new ApiResult();
		result.setCode(json.getString("code"));
		result.setMessage(json.getString("desc"));
		if (result.getCode().equals("10005")) {
			Intent intent = new Intent(BaseApplication.context, LoginActivity.class); 
			// The context belongs to the application, not an activity, so Android needs NEW_TASK
			// to start an activity from it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BaseApplication.context.startActivity(intent);
			ActivityStack.getInstance().popTo(MainActivity.class);
		}
		return result;
	}
}
