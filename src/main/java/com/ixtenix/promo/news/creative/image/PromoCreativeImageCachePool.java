package com.ixtenix.promo.news.creative.image;

import java.util.HashMap;
import java.util.Map;

/**
 * Image bytes read from the cache files, kept once per file so that news units showing the same
 * image share them.
 */
public class PromoCreativeImageCachePool {

	/**
	 * Keyed by cache file path. Nothing here removes an entry, so the bytes stay held, and put
	 * replaces earlier bytes.
	 */
	private final Map<String, byte[]> images = new HashMap<>();

	public synchronized byte[] get(String filePath) {
		return images.get(filePath);
	}

	public synchronized void put(String filePath, byte[] data) {
		images.put(filePath, data);
	}
}
