/*
 * One-to-one chat screen for the IMContacts passed in the intent. Messages come from the chat SDK
 * conversation for the contact's IM id: MessageAdapter copies them each time it is notified, and
 * MessageListView.refreshSelectLast re-reads them and scrolls to the newest. New-message events
 * are listened for from onResume to onStop, and only those from this contact refresh the list on
 * the UI thread. The bottom bar switches between text input, the emoji grid, the more panel and
 * press-to-speak recording.
 */
package cn.bridenia.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bridenia.app.adapter.ExpressionAdapter;
import cn.bridenia.app.utils.CommonUtil;
import cn.bridenia.app.utils.SmileUtils;
import cn.bridenia.app.utils.StringUtil;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.VoiceRecorder;

import de.greenrobot.daoexample.IMContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一个联系人的聊天界面
 */
public class IMMessageActivity extends BaseActivity implements OnClickListener, OnTouchListener, EMEventListener {

	EditText messageInput;
	View sendButton;
	View moreButton;
	View emojiButton;
	View keyboardButton;
	View pressToSpeakButton;
	View bottomPanel;
	GridView emojiPanel;
	View morePanel;
	ImageView voiceAnimImage;
	/**
	 * Fourteen frames, voice_level_0 to voice_level_13, looked up by name in initViews.
	 */
	Drawable[] voiceAnimFrames;
	MessageListView messageListView;
	private Button voiceModeButton;
	private IMContacts contact;
	private EMConversation conversation;
	private VoiceRecorder voiceRecorder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_message);

		// The "IMContacts" extra must be present; the next lines read it without a null check.
		contact = (IMContacts) getIntent().getSerializableExtra("IMContacts");
		// Falls back to the phone number when the contact has no name.
		setTitleText(StringUtil.isEmpty(contact.getName()) ? contact.getPhone() : contact.getName());
		// This conversation feeds both the adapter's message copy and the unread resets.
		conversation = EMChatManager.getInstance().getConversation(contact.getImId());

		initViews();
		setListeners();
		// The recorder's handler receives this activity.
		voiceRecorder = new VoiceRecorder(new ImageAnimationHandler(this));
	}

	private void initViews() {
		messageListView = (MessageListView) findViewById(R.id.message_list);
		messageInput = (EditText) findViewById(R.id.message_input);
		sendButton = findViewById(R.id.send_button);
		moreButton = findViewById(R.id.more_button);
		emojiButton = findViewById(R.id.emoji_button);
		keyboardButton = findViewById(R.id.keyboard_button);
		pressToSpeakButton = findViewById(R.id.press_to_speak_button);
		bottomPanel = findViewById(R.id.bottom_panel);
		emojiPanel = (GridView) findViewById(R.id.emoji_panel);
		morePanel = findViewById(R.id.more_panel);
		voiceModeButton = (Button) findViewById(R.id.voice_mode_button);
		voiceAnimImage = (ImageView) findViewById(R.id.voice_anim_image);

		// The adapter starts empty; its list is filled only when notified, the first time by
		// refreshSelectLast in onResume.
		messageListView.setAdapter(new MessageAdapter());

		// 表情
		List<String> expressions = new ArrayList<String>();
		// Builds the names ee_1 to ee_8 with the delete marker last, nine cells in total;
		// ExpressionAdapter shows the drawable of the same name.
		for (int i = 1; i <= 8; i++) {
			expressions.add("ee_" + i);
		}
		expressions.add("delete_expression");
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, expressions);
		emojiPanel.setAdapter(expressionAdapter);
		emojiPanel.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));

		// 录音音量动画帧 voice_level_0..13，音量越大条越高
		voiceAnimFrames = new Drawable[14];
		// Frames are found by resource name; getIdentifier returns 0 for a name with no drawable.
		for (int i = 0; i < voiceAnimFrames.length; i++) {
			voiceAnimFrames[i] = getResources().getDrawable(
					getResources().getIdentifier("voice_level_" + i, "drawable", getPackageName()));
		}
	}

	private void setListeners() {
		findViewById(R.id.title_left_button).setOnClickListener(this);
		sendButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		voiceModeButton.setOnClickListener(this);
		pressToSpeakButton.setOnTouchListener(this);
		messageListView.setOnTouchListener(new HideKeyboardTouchListener(this));
		messageInput.addTextChangedListener(new InputTextWatcher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 打开会话，未读清零
		conversation.resetUnreadMsgCount();
		messageListView.refreshSelectLast();
		// Registered only for EventNewMessage and paired with the unregister in onStop, so no
		// events reach this screen while it is stopped.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	protected void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onStop();
	}

	/**
	 * 收到该联系人的新消息时刷新
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Messages from other senders are ignored here, so their unread counts stay as they are.
		EMMessage message = (EMMessage) event.getData();
		if (contact.getImId().equals(message.getFrom())) {
			conversation.resetUnreadMsgCount();
			// runOnUiThread posts the refresh to the UI thread, or runs it at once when already on
			// it, because the list view may only be touched there.
			runOnUiThread(new RefreshLastSelectTask(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			closeActivity();
			break;
		case R.id.send_button:
			sendText(messageInput.getText().toString());
			break;
		case R.id.emoji_button:
			// 显示表情
			CommonUtil.setHideInputMethod(this);
			bottomPanel.setVisibility(View.VISIBLE);
			emojiPanel.setVisibility(View.VISIBLE);
			morePanel.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the button's space, so swapping the emoji and
			// keyboard buttons does not shift their neighbours.
			emojiButton.setVisibility(View.INVISIBLE);
			keyboardButton.setVisibility(View.VISIBLE);
			break;
		case R.id.keyboard_button:
			// 收起表情
			bottomPanel.setVisibility(View.GONE);
			emojiPanel.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.INVISIBLE);
			emojiButton.setVisibility(View.VISIBLE);
			break;
		case R.id.more_button:
			CommonUtil.setHideInputMethod(this);
			bottomPanel.setVisibility(View.VISIBLE);
			morePanel.setVisibility(View.VISIBLE);
			emojiPanel.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.INVISIBLE);
			emojiButton.setVisibility(View.VISIBLE);
			break;
		case R.id.voice_mode_button:
			// 切换按住说话和文字输入
			bottomPanel.setVisibility(View.GONE);
			if (pressToSpeakButton.getVisibility() == View.VISIBLE) {
				pressToSpeakButton.setVisibility(View.GONE);
				messageInput.setVisibility(View.VISIBLE);
				voiceModeButton.setText("语音输入");
			} else {
				messageInput.setVisibility(View.GONE);
				pressToSpeakButton.setVisibility(View.VISIBLE);
				voiceModeButton.setText("文字输入");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 按住说话：按下开始录音，松开停止
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Returning true on ACTION_DOWN is what makes this view receive the later UP and CANCEL
		// events.
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			voiceAnimImage.setVisibility(View.VISIBLE);
			// The recording is filed under the contact's IM id; the first argument is passed as
			// null.
			voiceRecorder.startRecording(null, contact.getImId(), getApplicationContext());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			voiceAnimImage.setVisibility(View.GONE);
			// Stops only a recording that actually started, so an UP after a failed start does
			// nothing more than hide the animation.
			if (voiceRecorder.isRecording()) {
				voiceRecorder.stopRecoding();
			}
			return true;
		default:
			return false;
		}
	}

	/**
	 * 发送文字消息(含表情)
	 */
	private void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(contact.getImId());
		// Success and failure both refresh the list so the message's state is redrawn either way;
		// the refresh is posted to the UI thread.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new RefreshLastSelectTask(IMMessageActivity.this));
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new RefreshLastSelectTask(IMMessageActivity.this));
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// The input is cleared and the list refreshed at once, so the outgoing message appears
		// before the SDK reports back.
		messageInput.setText("");
		messageListView.refreshSelectLast();
	}

	/**
	 * 消息列表
	 */
	public static class MessageListView extends ListView {

		public MessageListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * 刷新并滚到最后一条
		 */
		void refreshSelectLast() {
			// Assumes the adapter is a BaseAdapter such as MessageAdapter; with 5 messages,
			// setSelection(4) shows the newest one.
			BaseAdapter adapter = (BaseAdapter) getAdapter();
			adapter.notifyDataSetChanged();
			setSelection(adapter.getCount() - 1);
		}
	}

	class MessageAdapter extends BaseAdapter {

		private List<EMMessage> messages = new ArrayList<EMMessage>();

		@Override
		public void notifyDataSetChanged() {
			// Keeps a fresh copy of the conversation's messages, so the list only changes when it
			// is notified.
			messages = new ArrayList<EMMessage>(conversation.getAllMessages());
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated without a parent, and reused through convertView when the list recycles
				// a row.
				convertView = LayoutInflater.from(IMMessageActivity.this).inflate(R.layout.im_message_item, null);
			}
			EMMessage message = messages.get(position);
			TextView contentText = (TextView) convertView.findViewById(R.id.message_content_text);
			// The body is cast to TextMessageBody; SmileUtils turns emoji names in the text into
			// images, which needs the SPANNABLE buffer type.
			contentText.setText(SmileUtils.getSmiledText(IMMessageActivity.this,
					((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			// 自己发的靠右，对方发的靠左
			((LinearLayout) convertView).setGravity(message.direct == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);
			return convertView;
		}
	}
}
