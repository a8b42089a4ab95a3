/*
 * Activity shown as a dialog that displays a title and an HTML message taken from its starting
 * intent, then reports the user's choice through its result. OK returns RESULT_OK with the
 * caller's "position" extra echoed back; cancel returns RESULT_CANCELED. The cancel button appears
 * only when the "cancel" extra is true.
 */
package cn.bridenia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * 对话框样式的提示界面：确定返回RESULT_OK(带position)，取消返回RESULT_CANCELED
 */
public class AlertDialog extends Activity implements OnClickListener {

	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);

		Intent intent = getIntent();
		// Defaults to -1 when the caller sent no position; the value is handed back unchanged so
		// the caller can tell which item the prompt was about.
		position = intent.getIntExtra("position", -1);
		((TextView) findViewById(R.id.alert_title_text)).setText(intent.getStringExtra("title"));
		// 内容为HTML，用<br/>换行
		((TextView) findViewById(R.id.alert_msg_text)).setText(Html.fromHtml(intent.getStringExtra("msg")));

		View cancelButton = findViewById(R.id.alert_cancel_button);
		// The listener is still attached below, but a GONE view receives no clicks.
		if (!intent.getBooleanExtra("cancel", false)) {
			cancelButton.setVisibility(View.GONE);
		}
		cancelButton.setOnClickListener(this);
		findViewById(R.id.alert_ok_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alert_ok_button:
			setResult(RESULT_OK, new Intent().putExtra("position", position));
			finish();
			break;
		case R.id.alert_cancel_button:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}
}
