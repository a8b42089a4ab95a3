/*
 * Shows the images of a zip package in a swipeable pager with a dot indicator. onCreate reads the
 * package path from the intent and derives the extract directory under CommonUtil.base_path. It
 * either unzips an archive already present there or downloads it through PictureFileHandler.
 * unzipAndShow is package-visible and takes the archive file. It fills the static imageFiles list,
 * which PictureAdapter reads for its count, page fragments and titles, and only then attaches the
 * adapter.
 */
package cn.bridenia.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import cn.bridenia.app.fragment.PictureViewerFragment;
import cn.bridenia.app.utils.CommonUtil;
import cn.bridenia.app.utils.FileUtil;
import cn.bridenia.app.utils.ToastUtil;
import cn.bridenia.app.utils.ZipUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PictureViewerActivity extends BaseFragmentActivity implements OnClickListener {
	private ViewPager viewPager;
	private PictureAdapter pagerAdapter;
	private PageIndicator indicator;
	private String zipName;
	String downloadUrl ;
	/**
	 * Static, so the list is shared by every instance and kept after the activity closes;
	 * unzipAndShow replaces it with a new listing.
	 */
	public static ArrayList imageFiles = new ArrayList<String>();
	String extractDir ; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_viewer);
		initViews();
		initListeners();
		loadPictures();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
	}

	private void initListeners() {
		findViewById(R.id.title_left_button).setOnClickListener(this);
	}

	private void loadPictures() {
		
		pagerAdapter =  new PictureAdapter(getSupportFragmentManager());
		downloadUrl = getIntent().getStringExtra("DownloadImagePackageUrl");
		zipName = FileUtil.getFileNameNoSuffix(downloadUrl);
		// The archive and its extract directory share a base name: base_path/name.<format> and
		// base_path/name.
		extractDir = CommonUtil.base_path + File.separator + zipName;
		if (isZipDownloaded()) {
			unzipAndShow(new File(extractDir + "." + FileUtil.getFileFormat(downloadUrl)));
		} else {
			downloadPackage();
		}
	}

	private boolean isZipDownloaded() {
		ArrayList list = FileUtil.getFileList(CommonUtil.base_path);
		if (list != null) {
				int size = list.size();
			for (int i = 0; i < size; i++) {
				// Only an entry equal to the name plus ".zip" counts as present.
				if ((zipName+".zip").equals(list.get(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private void downloadPackage() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setCookieStore(new PersistentCookieStore(BaseApplication.appContext));
		showLoading(getResources().getString(R.string.downloading));
		// The intent value is appended to the host as a relative path.
		client.get("https://pic.service.example/"+downloadUrl, new PictureFileHandler(this,this));

	}
	void unzipAndShow(File file) {
		try {					
			// The loading indicator is dismissed in finally on both success and failure. On
			// IOException the archive is deleted, so the next open downloads it again.
			ZipUtil.upZipFile(file, extractDir);
			imageFiles.clear();
			imageFiles=FileUtil.getFileList(extractDir); 
			viewPager.setAdapter(pagerAdapter);
			indicator.setViewPager(viewPager);
			pagerAdapter.notifyDataSetChanged();
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			ToastUtil.showToast(this, getResources().getString(R.string.request_error));
		} finally {
			dismissLoading();
		}
	}

	class PictureAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		
		public PictureAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// With count equal to the list size, the modulo leaves valid positions unchanged; for
			// example, with 3 files, position 2 gives index 2. An empty list gives count 0, so
			// getItem is not called.
			return PictureViewerFragment.newInstance(extractDir+File.separator+imageFiles.get(position%imageFiles.size()));
		}
		@Override
		public int getCount() {
			return imageFiles.size();
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return (CharSequence) imageFiles.get(position%imageFiles.size());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		}

	}
}
