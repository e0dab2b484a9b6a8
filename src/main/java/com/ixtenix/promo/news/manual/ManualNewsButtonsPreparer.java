/*
 * Builds one button handler per manual news creative and drives the asynchronous preparation of
 * their button images. The news data, image pool, cache path and optional event reporter must be
 * set before init; init then creates the handlers, leaving out creatives whose advertised app is
 * already installed. startPreparingHandlers prepares every handler without forcing a restart,
 * while startPreparingHandlerForShow forces one for a single handler. The four task outcomes log
 * and then call back the optional OnButtonPreparer for start-less events: cancel, finish and error
 * each notify it once per handler.
 */
package com.ixtenix.promo.news.manual;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.promo.news.NewsCreativeData;
import com.ixtenix.promo.news.NewsData;
import com.ixtenix.promo.news.OnNewsPreparer;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandler;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandlerPool;
import com.ixtenix.talkingfriends.task.TaskFeedback;

import java.util.ArrayList;
import java.util.List;

public class ManualNewsButtonsPreparer {

	protected final String TAG = getClass().getSimpleName();

	/**
	 * Filled by init in creative order, holding only the creatives that got a handler, so its
	 * indexes can differ from creative indexes.
	 */
	public List<ManualNewsButtonHandler> buttonHandlers;

	public NewsData newsData;	
	public ManualNewsEventReporter eventReporter;
	public PromoCreativeImageHandlerPool imageHandlerPool;
	public String cacheDirPath;

	public void init() {
		// Each call replaces the list with a new one, dropping earlier handlers and their
		// preparation state; newsData must be non-null here.
		buttonHandlers = new ArrayList<ManualNewsButtonHandler>(newsData.getCreatives().size());
		for (int i = 0; i < newsData.getCreatives().size(); i++) {
			ManualNewsButtonHandler handler = createHandler((NewsCreativeData) newsData.getCreatives().get(i));
			if (handler != null) {
				buttonHandlers.add(handler);
			}
		}
	}

	protected ManualNewsButtonHandler createHandler(NewsCreativeData creativeData) {
		// Creatives whose app is already installed get no handler. init skips the null, and
		// getButtonHandler later returns null for them.
		if (creativeData.isAdvertisedAppInstalled()) {
			return null;
		}
		ManualNewsButtonHandler handler = new ManualNewsButtonHandler((ManualNewsCreativeData) creativeData,
				imageHandlerPool, cacheDirPath);
		registerHandlerEvents(handler);
		return handler;
	}

	/**
	 * The attached callback has an empty body for every event, so no preparation event is reported
	 * even when a reporter is set; with no reporter, nothing is attached.
	 */
	protected void registerHandlerEvents(final ManualNewsButtonHandler handler) {
        if (eventReporter == null) {
            return;
        }

        handler.getButtonImageHandler().addCreativeHandlerCallback(new OnNewsPreparer() {
        	
			@Override
			public void onPrepareStart(PromoCreativeImageHandler imageHandler) {
			}

			@Override
			public void onPrepareFinish(PromoCreativeImageHandler imageHandler, boolean success) {
			}

			@Override
			public void onDownloadError(PromoCreativeImageHandler imageHandler, Exception e) {
			}

			@Override
			public void onCacheReadError(PromoCreativeImageHandler imageHandler, Exception e) {
			}

			@Override
			public void onCacheWriteError(PromoCreativeImageHandler imageHandler, int bytes, Exception e) {
			}

			@Override
			public void onZeroCacheReadError(PromoCreativeImageHandler imageHandler) {
			}

			@Override
			public void onDownloadStart(PromoCreativeImageHandler imageHandler) {
			}
		});
    }

	/**
	 * Start preparing (downloading) all buttons.
	 */
	public void startPreparingHandlers(OnButtonPreparer done) {
		// forceRestart is false, so handlers that canPrepare refuses are skipped and never reach
		// done.
		for (int i = 0; i < buttonHandlers.size(); i++) {
			checkAndStartPreparingHandler(buttonHandlers.get(i), done, false);
		}
	}
	
    public void startPreparingHandlerForShow(ManualNewsButtonHandler handler, OnButtonPreparer done) {
		// Forcing a restart lets a handler that has already prepared, or is preparing, be prepared
		// again right before it is shown.
		checkAndStartPreparingHandler(handler, done, true);
    }
	
	protected boolean checkAndStartPreparingHandler(final ManualNewsButtonHandler handler, final OnButtonPreparer done,
    		boolean forceRestart) {

    	// When this returns false, no callback fires for the handler, so callers counting done
    	// calls must allow for skipped handlers.
    	if (!handler.canPrepare(forceRestart)) {
        	return false;
        }
    	
    	handler.prepareAsync(new TaskFeedback() {
    		
			@Override
			public void onStart() {
				onHandlerPreparingStart(handler);
			}

			@Override
			public void onCancel() {
				onHandlerPreparingCancel(handler, done);
			}

			@Override
			public void onFinish(Object result) {
				// Buttons do not return any data anyway
				onHandlerPreparingFinish(handler, done);
			}
			
			@Override
			public void onError(Exception e) {
				onHandlerPreparingError(e, handler, done);
			}
		}, forceRestart);
    	
		return true;
    }

	protected void onHandlerPreparingStart(ManualNewsButtonHandler handler) {
	    Logger.debug(TAG, "Started button: '%s'", handler);
	}

	protected void onHandlerPreparingCancel(ManualNewsButtonHandler handler, OnButtonPreparer done) {
	    Logger.debug(TAG, "Canceled button: '%s'", handler);
	    
	    callDoneCallback(done, handler);
	}

	protected void onHandlerPreparingFinish(ManualNewsButtonHandler handler, OnButtonPreparer done) {
	    Logger.debug(TAG, "Finished button: '%s'", handler);
	    
	    callDoneCallback(done, handler);
	}

	protected void onHandlerPreparingError(Exception exception, ManualNewsButtonHandler handler,
			OnButtonPreparer done) {
	    
		Logger.warning(TAG, "Error button: '%s'", handler, exception);		    

		callDoneCallback(done, handler);
	}

	protected void callDoneCallback(OnButtonPreparer done, ManualNewsButtonHandler handler) {
	    // A null callback is allowed; ManualNewsInteraction.closed passes null when it only needs
	    // the button prepared.
	    if (done == null) {
	    	return;
	    }
	    done.onButtonPreparerDone(handler);
	}
	
	public ManualNewsButtonHandler getButtonHandler(ManualNewsCreativeData creativeData) {
		for (int i = 0; i < buttonHandlers.size(); i++) {
			ManualNewsButtonHandler handler = buttonHandlers.get(i);
			// Matches by reference, not equals, so the creative data object must be the same
			// instance the handler was built from.
			if (handler.getCreativeData() == creativeData) {
				return handler;
			}
		}
		return null;
	}

	public List<ManualNewsButtonHandler> getButtonHandlers() {
		return buttonHandlers;
	}

	public void setNewsData(NewsData newsData) {
		this.newsData = newsData;
	}

	public void setEventReporter(ManualNewsEventReporter eventReporter) {
		this.eventReporter = eventReporter;
	}

	public void setImageHandlerPool( PromoCreativeImageHandlerPool imageHandlerPool) {
		this.imageHandlerPool = imageHandlerPool;
	}

	public void setCacheDirPath(String cacheDirPath) {
		this.cacheDirPath = cacheDirPath;
	}

}
