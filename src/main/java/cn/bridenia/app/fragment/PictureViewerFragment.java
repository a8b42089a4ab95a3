/*
 * Shows one image file in an ImageView through Universal Image Loader. The path set by newInstance
 * is written to the instance state and read back in onCreate, so the image still shows after the
 * fragment is recreated.
 */
package cn.bridenia.app.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bridenia.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public final class PictureViewerFragment extends Fragment {

    private String imagePath = "???";
	private DisplayImageOptions imageOptions;

    /**
     * The path goes on a field instead of into arguments, so only onSaveInstanceState and onCreate
     * carry it across recreation.
     */
    public static PictureViewerFragment newInstance(String path) {
        PictureViewerFragment f = new PictureViewerFragment();
        f.imagePath = path;
        return f;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("FmFragmentLoanPictureViewer:Content")) {
        	imagePath = savedInstanceState.getString("FmFragmentLoanPictureViewer:Content");
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picture_viewer_item, null);
        // The same drawable covers loading, an empty URI and a failure; RGB_565 uses two bytes per
        // pixel, and the image is cached both in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_error)
		.showImageForEmptyUri(R.drawable.default_error)
		.showImageOnFail(R.drawable.default_error)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
        
        ImageView imageView =(ImageView) view.findViewById(R.id.image);
        
        // The path becomes a file URI, which is then decoded so any percent-escaped characters are
        // turned back before loading.
        ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(new File(imagePath)).toString()), imageView,imageOptions);
		return view;
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FmFragmentLoanPictureViewer:Content", imagePath);
    }

}
