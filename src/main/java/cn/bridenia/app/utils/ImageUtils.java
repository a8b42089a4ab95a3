/*
 * Maps a remote image URL to a file path in the image directory supplied by PathUtil, keeping only
 * the URL's last path segment as the file name.
 */
package cn.bridenia.app.utils;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

public class ImageUtils {

	/**
	 * 获取图片物理地址
	 * 
	 * @param remoteUrl
	 * 
	 * @return
	 */

	public static String getImagePath(String remoteUrl) {

		String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());

		String path = PathUtil.getInstance().getImagePath() + "/" + imageName;

		EMLog.d("msg", "image path:" + path);

		return path;

	}

	/**
	 * 获取图片在本地的缩略图物理地址
	 * 
	 * @param remoteUrl
	 * @return
	 */
	public static String getThumbnailImagePath(String remoteUrl) {

		String thumbRemoteUrl = remoteUrl;

		String imageName = thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl.length());

		// The "th" prefix keeps a thumbnail from overwriting the full image of the same name in
		// the shared directory.
		String path = PathUtil.getInstance().getImagePath() + "/" + "th" + imageName;

		EMLog.d("msg", "thum image path:" + path);

		return path;
	}
}
