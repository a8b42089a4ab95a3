/*
 * Keeps one shared in-memory LRU cache of bitmaps keyed by string, obtained through the lazily
 * created singleton. The cache's capacity is an eighth of the process's maximum heap, and entries
 * are weighed by their pixel bytes.
 */
package cn.bridenia.app.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
* 图片缓存
*
*/

public class ImageCache {

	private static ImageCache imageCache = null;
	// 内存缓存
	private LruCache cache = null;

	private ImageCache() {
		// The budget is in bytes, matching sizeOf below.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache(maxMemory) {
			// 计算每张缓存图片占用的字节数
			@Override
			protected int sizeOf(Object key, Object value) {
				Bitmap bitmap = (Bitmap) value;
				// Bytes per row times rows. For example, a 100x100 ARGB_8888 bitmap has 400-byte
				// rows, so it weighs 40000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	/**
	 * 获取单例 imageCache
	 * 
	 * @return
	 */
	public static synchronized ImageCache getInstance() {
		// Synchronized, so concurrent first calls still create only one cache.
		if (imageCache == null) {
			imageCache = new ImageCache();
		}
		return imageCache;
	}

	/**
	 * 存放到缓存中
	 * 
	 * @param key 键
	 * @param bitmap
	 * @return
	 */
	public Bitmap put(String key, Bitmap bitmap) {
		// Returns the bitmap previously stored under this key, or null.
		return (Bitmap) cache.put(key, bitmap);
	}

	/**
	 * 获取bitmap
	 * 
	 * @param key 键
	 * @return
	 */
	public Bitmap get(String key) {
		return (Bitmap) cache.get(key);
	}
}
