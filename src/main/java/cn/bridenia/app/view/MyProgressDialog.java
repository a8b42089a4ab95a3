/*
 * A dialog that shows the progress layout with a message supplied at construction.
 */
package cn.bridenia.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.bridenia.app.R;

/**
 * 加载进度框：转圈和提示文字
 */
public class MyProgressDialog extends Dialog {

	private String msg;

	public MyProgressDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The message is applied in onCreate, which runs when the dialog is first shown, so it
		// must be passed to the constructor.
		setContentView(R.layout.my_progress_dialog);
		((TextView) findViewById(R.id.my_progress_dialog_msg)).setText(msg);
	}
}
