/*
 * Helpers for file names, listing a folder's files, deleting and copying. The name helpers only
 * work on the text after the last '/'.
 */
package cn.bridenia.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 去掉路径和扩展名的文件名。例："pkg/abc.zip" 得 "abc"
	 */
	public static String getFileNameNoSuffix(String path) {
		// With no '/', lastIndexOf gives -1, so +1 starts at 0 and the whole text is taken as the
		// name.
		String name = path.substring(path.lastIndexOf("/") + 1);
		// The dot is searched only in the last segment, so "abc.tar.gz" gives "abc.tar" and
		// "a.b/c" keeps "c".
		int dot = name.lastIndexOf(".");
		return dot > -1 ? name.substring(0, dot) : name;
	}

	/**
	 * 扩展名（不含 "."）。例："pkg/abc.zip" 得 "zip"
	 */
	public static String getFileFormat(String path) {
		String name = path.substring(path.lastIndexOf("/") + 1);
		int dot = name.lastIndexOf(".");
		// A name without a dot, or one ending in a dot, gives empty text.
		return dot > -1 ? name.substring(dot + 1) : "";
	}

	/**
	 * 文件夹下的文件名（按名称排序）；文件夹不存在时返回 null
	 */
	public static ArrayList<String> getFileList(String dirPath) {
		File[] files = new File(dirPath).listFiles();
		// listFiles gives null when the path is missing, is not a folder, or cannot be read.
		if (files == null) {
			return null;
		}
		ArrayList<String> names = new ArrayList<String>();
		for (File file : files) {
			// Subfolders are skipped; only plain files are listed.
			if (file.isFile()) {
				names.add(file.getName());
			}
		}
		// Sorted in String order, so uppercase names come before lowercase ones.
		Collections.sort(names);
		return names;
	}

	/**
	 * 删除该路径的文件
	 */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * 复制文件，成功返回 true
	 */
	public static boolean copyFile(File source, File target) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			// Creates the target, or truncates it if it already exists.
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The finally block still runs after this return, so the streams are closed on success
			// too.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
