package com.ixtenix.promo.news.creative.image;

import java.util.HashMap;
import java.util.Map;

/**
 * One image handler per image url, shared by every creative and button that shows that image.
 */
public class PromoCreativeImageHandlerPool {

	private final Map<String, PromoCreativeImageHandler> handlers = new HashMap<>();
	private PromoCreativeImageCachePool cachePool;

	public void setCachePool(PromoCreativeImageCachePool cachePool) {
		this.cachePool = cachePool;
	}

	/**
	 * Handlers are keyed by url only, so a later call with another cacheDirPath gets the handler
	 * made with the first path. Synchronized so one url never gets two handlers.
	 */
	public synchronized PromoCreativeImageHandler getHandler(String url, String cacheDirPath) {
		PromoCreativeImageHandler handler = handlers.get(url);
		if (handler == null) {
			handler = new PromoCreativeImageHandler(url, cacheDirPath, cachePool);
			handlers.put(url, handler);
		}
		return handler;
	}
}
