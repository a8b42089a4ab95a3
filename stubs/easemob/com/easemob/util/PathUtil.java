// Stand-in for the Easemob chat SDK (com.easemob): where the chat keeps its image and voice files
// (under the app's files dir once initDirs ran, a temp dir before).
package com.easemob.util;

import java.io.File;

import android.content.Context;

public class PathUtil {

	private static final PathUtil instance = new PathUtil();

	private File imagePath;
	private File voicePath;

	private PathUtil() {
		setBase(new File(System.getProperty("java.io.tmpdir"), "easemob"));
	}

	public static PathUtil getInstance() {
		return instance;
	}

	public void initDirs(String appKey, String user, Context context) {
		setBase(new File(new File(context.getFilesDir(), appKey), user));
	}

	private void setBase(File base) {
		imagePath = new File(base, "image");
		voicePath = new File(base, "voice");
		imagePath.mkdirs();
		voicePath.mkdirs();
	}

	public File getImagePath() {
		return imagePath;
	}

	public File getVoicePath() {
		return voicePath;
	}
}
