/*
 * Packs files into a zip as flat entries and unpacks such a zip into one folder. Both directions
 * copy bytes through the same 8 KB buffer helper.
 */
package cn.bridenia.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 压缩、解压
 */
public class ZipUtil {

	private static final int BUFF_SIZE = 8192;

	/**
	 * 把多个文件压缩成一个 zip（条目名为各文件名）
	 */
	public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			for (File file : files) {
				// The entry name is only the file name, so two files with the same name from
				// different folders collide, and ZipOutputStream throws ZipException on the
				// duplicate.
				out.putNextEntry(new ZipEntry(file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					// Each input is closed before the next entry starts, even when copying fails.
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			// Closing the stream also writes the zip's central directory, so the file is
			// incomplete until this runs.
			out.close();
		}
	}

	/**
	 * 解压 zip（条目不分文件夹，如 zipFiles 所做）到 folderPath 文件夹
	 */
	public static void upZipFile(File zipFile, String folderPath) throws ZipException, IOException {
		File folder = new File(folderPath);
		// Creates the target folder and its parents if they are missing.
		folder.mkdirs();
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				InputStream in = zip.getInputStream(entry);
				// Each entry is written directly under folder by its name, and any existing file
				// of that name is overwritten.
				OutputStream out = new FileOutputStream(new File(folder, entry.getName()));
				try {
					copy(in, out);
				} finally {
					in.close();
					out.close();
				}
			}
		} finally {
			zip.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFF_SIZE];
		int len;
		// read gives -1 only at end of stream; a read of 0 bytes just loops again.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
