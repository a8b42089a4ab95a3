/*
 * Shows recent chat contacts with an avatar, a name or phone, and an unread-message badge, and
 * opens the chat screen for a tapped contact. Contacts are read from the local database on a
 * background task. fetchUserIds then walks the list from currentIndex, skipping contacts that
 * already have a phone and posting an IM-id lookup for the first one without one. currentIndex is
 * the shared cursor for that walk and for fetchPersonalInfo. It is reset on reload and moved by
 * selectContactByImId and addContact.
 */
package cn.bridenia.app.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bridenia.app.BaseApplication;
import cn.bridenia.app.IMMessageActivity;
import cn.bridenia.app.R;
import cn.bridenia.app.utils.BaseRequestUtil;
import cn.bridenia.app.utils.StringUtil;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.squareup.picasso.Picasso;

import de.greenrobot.daoexample.IMContacts;

import java.util.ArrayList;
import java.util.List;

public class FmFragmentTab03 extends BaseFragment implements
		android.view.View.OnClickListener {

	private ListView listView;
	MyAdapter adapter;
	List<IMContacts> contacts;
	/**
	 * Cursor for the one-at-a-time lookups. It must stay below contacts.size() whenever either
	 * fetch method runs.
	 */
	int currentIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab_03, null);
		setTitle(rootView, "最近联系");
		initViews(rootView);
		bindClickListeners(rootView);
		return rootView;
	}

	protected void initViews(View rootView) {

		contacts = new ArrayList();

		listView = (ListView) rootView.findViewById(R.id.listview);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}

	private void bindClickListeners(View rootView) {
		rootView.findViewById(R.id.title_right_button).setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		loadContacts();
	}

	public void loadContacts() {
		new LoadContactsTask().execute("");
	}

	/*
	 * 刷新会话跳转新的会话
	 */
	public void selectContactByImId(final String imId) {
		// imId must be non-null. The walk starts only when a matching contact is found. The list
		// is refreshed either way, and an unknown id leaves currentIndex unchanged.
		if (contacts!=null) {
			for (int i = 0; i < contacts.size(); i++) {
				if(imId.equals(contacts.get(i).getImId())){
					currentIndex=i;
					fetchUserIds();
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The new contact is appended and becomes the cursor, so its lookup starts at once if it has
	 * no phone.
	 */
	public void addContact(IMContacts newContact){
		contacts.add(newContact);
		adapter.notifyDataSetChanged();
		currentIndex = contacts.size()-1;
		fetchUserIds();
	}

	public class LoadContactsTask extends AsyncTask<String, Integer, String> {

		private List<IMContacts> loaded;

		@Override
		protected String doInBackground(String... params) {
			return loadContactsInBackground(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onContactsLoaded(result);
		}

		/**
		 * Runs off the UI thread and only stores the database rows; the String result is always
		 * null.
		 */
		protected String loadContactsInBackground(String... params) {

			loaded = activity.dbHelper.getContacts();

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onContactsLoaded(String result) {
			super.onPostExecute(result);
			// The list is handed over here, on the UI thread. A contact added while loading was
			// stored first: one the load read too early to see stays in the list.
			for (IMContacts added : contacts) {
				boolean read = false;
				for (IMContacts contact : loaded) {
					read |= contact.getImId().equals(added.getImId());
				}
				if (!read) {
					loaded.add(added);
				}
			}
			// The merged list replaces contacts and the cursor restarts at 0, so the walk
			// re-checks every contact from the top.
			contacts = loaded;
			currentIndex = 0;
			adapter.notifyDataSetChanged();
			fetchUserIds();
		}
	}

	public class MyAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactHolder holder;
			if (convertView == null) {
				holder = new ContactHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.tab03_list_item, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.name_text);
				holder.popText = (TextView) convertView
						.findViewById(R.id.pop_text);
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.userhead_image);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.item_layout);
				convertView.setTag(holder);
			} else {
				holder = (ContactHolder) convertView.getTag();
			}

			IMContacts contact = contacts.get(position);
			// The avatar URL is the fixed image host plus the contact's head value, and the
			// default avatar shows while it loads.
			Picasso.with(activity)
					.load("https://pic.lender.example/" + contact.getHead())
					.placeholder(R.drawable.default_avatar).into(holder.headImage);

			// Falls back to the phone when the name is empty.
			holder.nameText
					.setText(StringUtil.isEmpty(contact.getName()) ? contact
							.getPhone() : contact.getName());
			holder.itemLayout.setTag(contact);
			holder.itemLayout.setOnClickListener(MyAdapter.this);
			
			
			// The unread count comes from the chat conversation for this IM id. Above zero it
			// shows as a badge; otherwise the badge is hidden, so a recycled row drops a stale
			// count.
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(contact.getImId());
			
			if (conversation.getUnreadMsgCount() > 0) {
				holder.popText.setVisibility(View.VISIBLE);
				holder.popText.setText(conversation.getUnreadMsgCount()+"");
			}else{
				holder.popText.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_layout:
				// The tapped contact, carried on the row tag, is passed to the chat screen as an
				// intent extra.
				Intent intent = new Intent(activity, IMMessageActivity.class);
				intent.putExtra("IMContacts", (IMContacts) v.getTag());
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	static class ContactHolder {
		public ImageView headImage;
		public TextView nameText;
		public TextView popText;
		public RelativeLayout itemLayout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_button:
			activity.showSettingFragment();
			break;

		default:
			break;
		}
	}

	/**
	 * 从会话列表加载完毕后，从服务器获得用户id
	 */
	public void fetchUserIds() {
		// Recursive walk: each contact that has a phone advances the cursor and recurses, and the
		// first one without a phone gets a single request, after which the walk pauses. With
		// phones [set, empty, set] starting from 0, the cursor moves to 1 and a request is posted
		// for that contact. If every remaining contact has a phone, the cursor stops on the last
		// one and nothing is sent. Recursion depth grows with the run of contacts that already
		// have phones.
		if (contacts != null && contacts.size() > 0) {
			//用户id存在时走下一个
			if (!StringUtil.isEmpty(contacts.get(currentIndex).getPhone())) {
				
				if (contacts.size()>currentIndex+1) {
					//index+1
					currentIndex++;
					//走下一个
					fetchUserIds();
				}
				
			}else{
				
				// 请求
				AsyncHttpClient client = new AsyncHttpClient();
				client.setCookieStore(new PersistentCookieStore(BaseApplication
						.getInstance()));
				client.post("https://im.lender.example/interface/requestservice.do",
						BaseRequestUtil.getQueryUserIDByIMIDParams(
								activity, contacts.get(currentIndex).getImId()),
						new ContactsUploadHandler(this));
				
			}
		}
	}
	
	/**
	 * Same walk as fetchUserIds, but it posts the contact's leUserId to a different endpoint with
	 * ContactDetailHandler. It has no empty-list check, so contacts must be non-empty before it is
	 * called.
	 */
	public void fetchPersonalInfo() {
		if (!StringUtil.isEmpty(contacts.get(currentIndex).getPhone())) {
			
			if (contacts.size()>currentIndex+1) {
				//index+1
				currentIndex++;
				//走下一个
				fetchPersonalInfo();
			}
			
		}else{
			
			// 请求
			AsyncHttpClient client = new AsyncHttpClient();
			client.setCookieStore(new PersistentCookieStore(BaseApplication
					.getInstance()));
			client.post("https://mobile.lender.example/interface/requestservice.do",
					BaseRequestUtil.getQueryPersonalInfoParams(
							activity, contacts.get(currentIndex).getLeUserId()),
					new ContactDetailHandler(this));
		}
	}
}
