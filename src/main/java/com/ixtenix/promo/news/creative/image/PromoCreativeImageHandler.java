/*
 * Prepares one image on a background thread. prepareAsync checks canPrepare under the handler's
 * lock, marks the handler as preparing and starts a thread that runs prepare. prepare looks in the
 * shared in-memory pool first, then in the cache file, and downloads only when both give nothing.
 * A download is written to the file and to the pool. The volatile flags and imageData are read
 * from other threads through the getters. The callback list is copied before each round of
 * notifications, and the feedback ends with onFinish when there are bytes and onError when there
 * are none.
 */
package com.ixtenix.promo.news.creative.image;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.promo.news.OnNewsPreparer;
import com.ixtenix.talkingfriends.task.TaskFeedback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares one creative image: reads it from its cache file, else downloads it and writes the
 * file. Preparation runs on its own thread; the callbacks hear how it goes.
 */
public class PromoCreativeImageHandler {

	private static final String TAG = "PromoCreativeImageHandler";

	/**
	 * The image's cache file.
	 */
	public static class Cache {
		private final String filePath;

		Cache(String filePath) {
			this.filePath = filePath;
		}

		public String getFilePath() {
			return filePath;
		}
	}

	private final String url;
	private final Cache cache;
	private final PromoCreativeImageCachePool cachePool;
	private final List<OnNewsPreparer> callbacks = new ArrayList<>();

	private volatile boolean preparing;
	private volatile boolean done;
	private volatile byte[] imageData;

	PromoCreativeImageHandler(String url, String cacheDirPath, PromoCreativeImageCachePool cachePool) {
		this.url = url;
		// The file name is "promo_" plus the hex form of the url's hashCode, so every handler for
		// the same url uses the same file. For example, a hashCode of 255 gives "promo_ff".
		// toHexString treats a negative hashCode as unsigned, so it gives eight hex digits with no
		// minus sign.
		this.cache = new Cache(new File(cacheDirPath, "promo_" + Integer.toHexString(url.hashCode())).getPath());
		this.cachePool = cachePool;
	}

	public void addCreativeHandlerCallback(OnNewsPreparer callback) {
		synchronized (callbacks) {
			callbacks.add(callback);
		}
	}

	public String getUrl() {
		return url;
	}

	public Cache getCache() {
		return cache;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public boolean isPreparing() {
		return preparing;
	}

	public boolean isDone() {
		return done;
	}

	public boolean isReady() {
		return done && imageData != null;
	}

	/**
	 * A handler prepares once; a forced restart prepares again one that ended without an image.
	 */
	public synchronized boolean canPrepare(boolean forceRestart) {
		if (preparing) {
			return false;
		}
		// This gives three cases. A handler that is not done returns true. A done handler with an
		// image returns false even when forced. A done handler without an image returns true only
		// when forceRestart is set.
		return !done || (forceRestart && imageData == null);
	}

	public synchronized void prepareAsync(final TaskFeedback feedback, boolean forceRestart) {
		if (!canPrepare(forceRestart)) {
			// A refused request still answers the feedback, with onCancel, and no thread is
			// started.
			feedback.onCancel();
			return;
		}
		// Both flags are set under the same lock that canPrepare checks, so a competing
		// prepareAsync sees preparing and is refused. Clearing done makes a forced restart report
		// "not done" until the new run ends.
		preparing = true;
		done = false;
		new Thread(() -> prepare(feedback), TAG).start();
	}

	private void prepare(TaskFeedback feedback) {
		feedback.onStart();
		for (OnNewsPreparer callback : callbacks()) {
			callback.onPrepareStart(this);
		}
		byte[] data = readCache();
		if (data == null) {
			data = download();
		}
		// imageData is written before done. A thread that sees done as true through the volatile
		// read in isReady therefore also sees the new bytes.
		imageData = data;
		preparing = false;
		done = true;
		for (OnNewsPreparer callback : callbacks()) {
			callback.onPrepareFinish(this, data != null);
		}
		if (data != null) {
			feedback.onFinish(data);
		} else {
			feedback.onError(new IOException("Image not available: " + url));
		}
	}

	private byte[] readCache() {
		// A pool hit skips the disk. When cachePool is null, every read goes to the file.
		if (cachePool != null && cachePool.get(cache.getFilePath()) != null) {
			return cachePool.get(cache.getFilePath());
		}
		File file = new File(cache.getFilePath());
		if (!file.exists()) {
			return null;
		}
		try {
			byte[] data = Files.readAllBytes(file.toPath());
			// An empty file counts as a miss. After onZeroCacheReadError, prepare falls through to
			// a download.
			if (data.length == 0) {
				for (OnNewsPreparer callback : callbacks()) {
					callback.onZeroCacheReadError(this);
				}
				return null;
			}
			if (cachePool != null) {
				cachePool.put(cache.getFilePath(), data);
			}
			return data;
		} catch (IOException e) {
			for (OnNewsPreparer callback : callbacks()) {
				callback.onCacheReadError(this, e);
			}
			return null;
		}
	}

	private byte[] download() {
		for (OnNewsPreparer callback : callbacks()) {
			callback.onDownloadStart(this);
		}
		byte[] data;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// The whole response body is collected in memory in chunks of up to 8192 bytes before
			// anything is written to disk.
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				data = out.toByteArray();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Logger.debug(TAG, "Download failed: " + url, e);
			for (OnNewsPreparer callback : callbacks()) {
				callback.onDownloadError(this, e);
			}
			return null;
		}
		// If the file write fails, the failure is reported, but the bytes are still pooled and
		// returned, so this preparation still ends as a success. Only the copy on disk is missing.
		try (FileOutputStream out = new FileOutputStream(cache.getFilePath())) {
			out.write(data);
		} catch (IOException e) {
			for (OnNewsPreparer callback : callbacks()) {
				callback.onCacheWriteError(this, data.length, e);
			}
		}
		if (cachePool != null) {
			cachePool.put(cache.getFilePath(), data);
		}
		return data;
	}

	/**
	 * The snapshot is taken under the list's lock, so callbacks run without holding it, and a
	 * callback added during a notification round does not disturb the loop over the copy.
	 */
	private List<OnNewsPreparer> callbacks() {
		synchronized (callbacks) {
			return new ArrayList<>(callbacks);
		}
	}

	@Override
	public String toString() {
		return String.format("[PromoCreativeImageHandler: Url=%s, Done=%b, Ready=%b]", url, done, isReady());
	}
}
