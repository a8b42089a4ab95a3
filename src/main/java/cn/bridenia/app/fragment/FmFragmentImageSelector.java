/*
 * Lets the user build a list of local image paths, shows them as checkable rows and hands the
 * final paths back when the fragment stops. A caller seeds the list through setSelectedItems,
 * which also stores the view id and callback. The title button launches the multi-image picker,
 * and its results are merged in without duplicates. Checkboxes mark entries for select-all or
 * delete. All entries live in selectedItems as UserSession objects holding a path and a checked
 * flag, and the adapter reads that same list, so each change is followed by notifyDataSetChanged.
 */
package cn.bridenia.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bridenia.app.R;
import cn.bridenia.app.model.UserSession;
import cn.bridenia.app.utils.CommonUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class FmFragmentImageSelector extends BaseFragment implements android.view.View.OnClickListener {

	private ListView listView;
	private MyAdapter adapter = new MyAdapter();
	private int viewId;
	private SelectionCallback callback;
	private DisplayImageOptions displayOptions;
	private int itemWidth;
	private TextView titleRightButton;
	
	/**
	 * Holds UserSession entries, each a path plus a checked flag. The list is raw, so every read
	 * casts. It is shared by the adapter, the click handlers, the picker result and onStop.
	 */
	private LinkedList selectedItems = new LinkedList();
	private TextView selectAllText;
	private TextView deleteText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.image_selector, null);
		setTitle(rootView, "选择照片");
		initViews(rootView);

		// Shows a gray placeholder while loading, on an empty URI and on failure. Images are
		// cached in memory and on disk, EXIF orientation is honoured, and RGB_565 uses half the
		// bitmap memory of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.color.gray_999).showImageForEmptyUri(R.color.gray_999)
		.showImageOnFail(R.color.gray_999).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		return rootView;
	}

	protected void initViews(View rootView) {
		titleRightButton = (TextView) rootView.findViewById(R.id.title_right_button);
		titleRightButton.setOnClickListener(this);
		titleRightButton.setText("选择");
		
		itemWidth = (CommonUtil.getScreenWidth(activity)-CommonUtil.px2dip(activity, 60))/3;
		
		listView = (ListView) rootView.findViewById(R.id.listview);
		listView.setAdapter(adapter);
		
		selectAllText = (TextView) rootView.findViewById(R.id.selector_text);
		deleteText = (TextView) rootView.findViewById(R.id.del_text);
		
		rootView.findViewById(R.id.title_left_button).setOnClickListener(this);
		rootView.findViewById(R.id.selector_text).setOnClickListener(this);
		rootView.findViewById(R.id.del_text).setOnClickListener(this);
		
	}

	@Override
	protected void loadData() {
	}
	
	/**
	 * Replaces the current entries with the caller's paths, all unchecked. The incoming list
	 * itself loses its last element, so the caller sees that change. A null or empty list just
	 * leaves this fragment empty.
	 */
	public void setSelectedItems(int viewId, SelectionCallback callback, LinkedList selectedItems){
		this.viewId = viewId;
		this.callback = callback;
		if (this.selectedItems!=null && this.selectedItems.size()>0) {
			this.selectedItems.clear();
		}
		if (selectedItems!=null && selectedItems.size()>0) {
			// the last entry of the incoming list is not an image path
			selectedItems.removeLast();
			for (int i = 0; i < selectedItems.size(); i++) {
				this.selectedItems.add(new UserSession((String)selectedItems.get(i), false));
			}
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			getFragmentManager().popBackStack();
			break;
		case R.id.selector_text:
			// The label text doubles as the toggle state. While it reads 全选, a press checks every
			// entry and switches the label to 反选; otherwise it unchecks them all and switches
			// back. The label flips even when the list is empty.
			if ("全选".equals(selectAllText.getText().toString())) {
				selectAllText.setText("反选");
				if (selectedItems!=null && selectedItems.size()>0) {
					for (int i = 0; i < selectedItems.size(); i++) {
						((UserSession) selectedItems.get(i)).setChecked(true);
					}
					adapter.notifyDataSetChanged();
				}
			}else{
				selectAllText.setText("全选");
				if (selectedItems!=null && selectedItems.size()>0) {
					for (int i = 0; i < selectedItems.size(); i++) {
						((UserSession) selectedItems.get(i)).setChecked(false);
					}
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.del_text:
			if (selectedItems!=null && selectedItems.size()>0) {
				// Removing at i shifts the next entry into slot i, so i is stepped back to test
				// that entry too. With [a checked, b checked, c], the loop removes a, then removes
				// b at the same index, and keeps c.
				for (int i = 0; i < selectedItems.size(); i++) {
					if (((UserSession) selectedItems.get(i)).isChecked()) {
						selectedItems.remove(i);
						i--;
					}
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.title_right_button:
			// Opens the picker with the camera shown, allowing up to 9 images in multi mode.
			// Request code 2 is the code onActivityResult checks for.
			Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
			
			intent.putExtra("show_camera", true);
			
			intent.putExtra("max_select_count", 9);
	        
			intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
	        
			startActivityForResult(intent, 2);
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 2) return;
		
		if (resultCode == Activity.RESULT_OK) {
			
			// Get the result list of select image paths
			List<String> paths = data.getStringArrayListExtra("select_result");
			
			// Appends each returned path that is not already present, compared by exact string.
			// Re-picking an image keeps its existing entry and checked state, and new paths start
			// unchecked at the end.
			for (int i = 0; i < paths.size(); i++) {
				boolean isExists = false;
				for (int j = 0; j < selectedItems.size(); j++) {
					if (paths.get(i).equals(((UserSession)selectedItems.get(j)).getPath())) {
						isExists = true;
					}
				}
				
				if (!isExists) {
					selectedItems.addLast(new UserSession(paths.get(i), false));
				}
			}
			
			adapter.notifyDataSetChanged();
		}
	}

	public class MyAdapter extends BaseAdapter implements View.OnClickListener{

		@Override
		public int getCount() {
			return selectedItems.size();
		}

		@Override
		public Object getItem(int position) {
			return selectedItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder reuse: a recycled row keeps its views in the tag, so every binding must reset
			// the checkbox state and listener for the current entry.
			ImageHolder holder;
			if(convertView==null){
				holder = new ImageHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.image_selector_item, null);
				
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.image_check);
				
				holder.image = (ImageView) convertView.findViewById(R.id.selector_image);

				convertView.setTag(holder);
			}else{
				holder = (ImageHolder) convertView.getTag();
			}
			
			UserSession image = (UserSession) selectedItems.get(position);
			
			ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File(image.getPath())).toString()), holder.image, displayOptions);
			
			holder.checkBox.setChecked(image.isChecked());
			// The entry travels on the checkbox tag, which lets the one shared click listener
			// update the right UserSession.
			holder.checkBox.setTag(image);
			holder.checkBox.setOnClickListener(MyAdapter.this);
			
			holder.image.setOnClickListener(null);
			
			return convertView;
		}

		/**
		 * Copies the checkbox's new state into the entry on its tag, so the model matches what the
		 * user sees without a list refresh.
		 */
		@Override
		public void onClick(View v) {
			((UserSession) v.getTag()).setChecked(((CheckBox) v).isChecked());
		}
		
		public class ImageHolder{
			public ImageView image;
			private CheckBox checkBox;
		}
	}
	
	public interface SelectionCallback{
		public void onSelectionSaved(int viewId,LinkedList selectedItems);
	}

	@Override
	public void onStop() {
		super.onStop();
		
		// Collects only the paths, in list order, whether checked or not, and reports them with
		// the view id given to setSelectedItems. callback comes only from that method, so it must
		// have been called before the fragment stops.
		LinkedList paths = new LinkedList();
		if (selectedItems!=null
				&& selectedItems.size()>0) {
			for (int i = 0; i < selectedItems.size(); i++) {
				paths.add(((UserSession)selectedItems.get(i)).getPath());
			}
		}
		
		callback.onSelectionSaved(viewId,paths);
	}
}
