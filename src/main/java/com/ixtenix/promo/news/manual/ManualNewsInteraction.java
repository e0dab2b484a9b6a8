/*
 * Handles user interaction with manual news: counting opens, tracking which creative is next in
 * rotation, preparing the upcoming button and sending button impressions and clicks to the
 * backend. The rotation state lives in ManualNewsContext as lastNextShownCreativePosition, where 0
 * means no creative has been recorded yet. Only ManualNewsManager changes that state and the open
 * count. findNextCreativeHandler reads this position to choose the next creative, and
 * getUpcomingCreativeHandler and getUpcomingButtonHandler build on it. Each overridden callback
 * first defers to the superclass and stops with false when the superclass rejects the event.
 */
package com.ixtenix.promo.news.manual;

import com.ixtenix.funnetworks.repackaged.com.google.common.base.Preconditions;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsCreativeHandler;
import com.ixtenix.promo.news.NewsInteraction;

import java.util.List;

public class ManualNewsInteraction extends NewsInteraction {

    /**
     * The handler check throws if the handler is not in this context's button list. Beyond that,
     * the result only says whether the manager still accepts the context; nothing else changes.
     */
    public boolean buttonTextureLoadFailed(NewsContext context, ManualNewsButtonHandler buttonHandler) {
        Logger.debug(TAG, "News UI button texture loading failed handler: " + buttonHandler);
        validateNewsButtonHandler(context, buttonHandler);

        if (!getNewsManager().validateNewsContext(context)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean opened(NewsContext newsContext) {
        if (!super.opened(newsContext)) {
            return false;
        }

        ManualNewsManager newsManager = (ManualNewsManager) getNewsManager();
        ManualNewsContext context = (ManualNewsContext) newsContext;
        
        int oldOpenCount = context.getOpenCount();
        
        // The new count goes through the manager instead of being set on the context, e.g. an open
        // count of 2 is stored as 3.
        newsManager.setContextOpenCount(context, oldOpenCount + 1);
        
        return true;
    }

    @Override
    public boolean shown(NewsContext newsContext, NewsCreativeHandler newsCreativeHandler) {
        if (!super.shown(newsContext, newsCreativeHandler)) {
            return false;
        }

        ManualNewsData newsData = (ManualNewsData) newsContext.getData();

        // With the NONE policy the rotation position is never updated, matching
        // getUpcomingCreativeHandler, which always returns the first creative under that policy.
        if (newsData.getShowPolicy() == ManualNewsShowPolicy.NONE) {
            return true;
        }

        ManualNewsContext context = (ManualNewsContext) newsContext;
        NewsCreativeHandler nextNewsCreativeHandler = findNextCreativeHandler(context);

        // The position is recorded only when the expected next creative was shown, or the cycle
        // had ended. Example: with positions 1, 2, 3 and 1 recorded, showing position 2 records 2,
        // but showing position 3 leaves 1 in place.
        if (nextNewsCreativeHandler == newsCreativeHandler || nextNewsCreativeHandler == null) {
            ManualNewsManager newsManager = (ManualNewsManager) getNewsManager();
            int shownCreativePosition = newsCreativeHandler.getCreativeData().getPosition();
            
            newsManager.setContextLastNextShownCreativePosition(context, shownCreativePosition);
        }

        return true;
    }

    @Override
    public boolean closed(NewsContext newsContext) {
        if (!super.closed(newsContext)) {
            return false;
        }
        
        // The upcoming creative is computed after the close has been accepted, so its button is
        // the one that will appear with the next show.
        ManualNewsButtonHandler buttonHandler = getUpcomingButtonHandler(newsContext);
    	if (buttonHandler == null) {
    	    return true;
    	}

        // Start preparing button that will be shown next
        
        ManualNewsContext context = (ManualNewsContext) newsContext; 
    	ManualNewsButtonsPreparer buttonsPreparer = context.getButtonsPreparer();
		// The restart is forced, and no completion callback is needed here.
		buttonsPreparer.startPreparingHandlerForShow(buttonHandler, null);

        return true;
    }

    protected int validateNewsButtonHandler(NewsContext context, ManualNewsButtonHandler buttonHandler) {
        ManualNewsContext manualContext = (ManualNewsContext) context;
        // Uses the list's indexOf, so the handler must be in this context's button list under
        // equals.
        int buttonIndex = manualContext.getButtonsPreparer().getButtonHandlers().indexOf(buttonHandler);
        Preconditions.checkArgument(buttonIndex != -1, String.format("Handler %s not found in context %s", buttonHandler, context));
        return buttonIndex;
    }

    @Override
    public NewsCreativeHandler getUpcomingCreativeHandler(NewsContext context) {
        
        // Both branches index the handler list at 0, so the context must hold at least one
        // creative handler.
        ManualNewsData newsData = (ManualNewsData) context.getData();
        List<NewsCreativeHandler> creativeHandlers = context.getPreparer().getCreativeHandlers();

        if (newsData.getShowPolicy() == ManualNewsShowPolicy.NONE) {
            // When showing manually always first creative
            return creativeHandlers.get(0);
        }

        // When not showing manually, find next and default to first

        NewsCreativeHandler handler = findNextCreativeHandler((ManualNewsContext) context);
        if (handler != null) {
            return handler;
        }

        // A null from findNextCreativeHandler means the last creative ended the cycle, so the
        // rotation wraps back to the first.
        return creativeHandlers.get(0);
    }

    public ManualNewsButtonHandler getUpcomingButtonHandler(NewsContext context) {
        
        ManualNewsContext manualContext = (ManualNewsContext) context;

    	NewsCreativeHandler creativeHandler = getUpcomingCreativeHandler(context);
		// Returns null when the upcoming creative has no button handler, for example because its
		// advertised app is installed.
		return manualContext.getButtonsPreparer().getButtonHandler((ManualNewsCreativeData) creativeHandler.getCreativeData());
    }
    
    public ManualNewsButtonHandler getRecommendedUpcomingButtonHandler(NewsContext newsContext) {
    	ManualNewsButtonHandler buttonHandler = getUpcomingButtonHandler(newsContext);
    	
    	ManualNewsContext context = (ManualNewsContext) newsContext;
    	
    	// Once the news has been opened, the upcoming handler is returned even if it is null or
    	// still preparing.
    	if (context.getOpenCount() > 0) {
    	    // Already opened at least once
            return buttonHandler;
        }

    	// Returns null when there is no upcoming button handler or it is not yet done.
    	if (buttonHandler == null || !buttonHandler.isDone()) {
    	    return null;
    	}

        return buttonHandler;
    }

    protected NewsCreativeHandler findNextCreativeHandler(ManualNewsContext newsContext) {
        List<NewsCreativeHandler> creativeHandlers = newsContext.getPreparer().getCreativeHandlers();
        int lastNextShownCreativePosition = newsContext.getLastNextShownCreativePosition();

        // Position 0 is the unset value, so the first creative is next.
        if (lastNextShownCreativePosition == 0) {
            // First one not shown yet
            return creativeHandlers.get(0);
        }

        // Example: with positions 1, 2, 3 and 2 recorded, index 1 matches and the handler at index
        // 2 is returned; with 3 recorded, the match is the last index and null is returned.
        for (int i = 0; i < creativeHandlers.size(); i++) {
            NewsCreativeHandler creativeHandler = creativeHandlers.get(i);
            if (creativeHandler.getCreativeData().getPosition() == lastNextShownCreativePosition) {
                if (i == creativeHandlers.size() - 1) {
                    // Last was shown last time - cycled to the end
                    return null;
                } else {
                    // Return next creative
                    return creativeHandlers.get(i + 1);
                }  
            } 
        }

        // If something went wrong find first
        return creativeHandlers.get(0);
    }

    public void buttonShown(ManualNewsButtonHandler newsButtonHandler) {
        
        // Without an impression URL nothing is sent, and the manager is not updated either.
        if (newsButtonHandler.getCreativeData().getButtonImpressionUrl() == null) {
            return;
        }

    	ManualNewsManager newsManager = (ManualNewsManager) getNewsManager();    	
    	// The impression goes to the backend only when the manager's setButtonImpression returns
    	// true.
    	if (newsManager.setButtonImpression(newsButtonHandler)) {
            makeImpressionToBackend(newsButtonHandler.getCreativeData().getButtonImpressionUrl()); 
        }
    }

    public void buttonClicked(ManualNewsButtonHandler newsButtonHandler) {
        // Clicks are sent every time a click URL is present, without the manager check used for
        // impressions.
        if (newsButtonHandler.getCreativeData().getButtonClickUrl() == null) {
            return;
        }

        makeClickToBackend(newsButtonHandler.getCreativeData().getButtonClickUrl());
    }

    /*
     * Dev QA methods
     */

    @Override
    public void dumpAllStatus() {

        // Logs manager readiness first, then stops with a warning if there is no current context;
        // otherwise it logs rotation state and every creative and button handler.
        Logger.info(TAG, "Manual news ready: " + getNewsManager().isNewsReady());

        ManualNewsContext newsContext = (ManualNewsContext) getNewsManager().getCurrentNewsContext();
        if (newsContext == null) {
            Logger.warning(TAG, "No context");
            return;
        }

        Logger.info(TAG, "Open count: " + newsContext.getOpenCount());

        Logger.info(TAG, "Last next-shown creative position: " + newsContext.getLastNextShownCreativePosition());

        Logger.info(TAG, "Upcoming creative: " + getUpcomingCreativeHandler(newsContext));
        Logger.info(TAG, "Upcoming button: " + getUpcomingButtonHandler(newsContext));

        List<NewsCreativeHandler> creativeHandlers = newsContext.getPreparer().getCreativeHandlers();
        if (creativeHandlers != null && creativeHandlers.size() != 0) {
            for (NewsCreativeHandler nch : creativeHandlers) {
                dumpCreativeHandlerStatus(nch);
            }
        } else {
            Logger.warning(TAG, "No creative handlers");
        }

        List<ManualNewsButtonHandler> buttonHandlers = newsContext.getButtonsPreparer().getButtonHandlers();
        if (buttonHandlers != null && buttonHandlers.size() != 0) {
            for (ManualNewsButtonHandler nbh : buttonHandlers) {
                dumpButtonHandlerStatus(nbh);
            }
        } else {
            Logger.warning(TAG, "No button handlers");
        }
    }

    public void dumpButtonHandlerStatus(ManualNewsButtonHandler buttonHandler) {

        Logger.info(TAG, "Checking button handler: " + buttonHandler);
        
        ManualNewsCreativeData creativeData = buttonHandler.getCreativeData();

        Logger.info(TAG, "* Data: " + creativeData);
        
        Logger.info(TAG, "* Button Image Url: " + creativeData.getButtonImageUrl());

        if (buttonHandler.isReady()) {
            Logger.info(TAG, "** Ready");
            // The size uses integer division, so 2500 bytes of image data log as 2 kB.
            Logger.info(TAG,
                    "*** Cache: %d kB %s",
                    buttonHandler.getButtonImageData().length / 1024,
                    buttonHandler.getButtonImageHandler().getCache().getFilePath());
        } else if (buttonHandler.isPreparing()) {
            Logger.warning(TAG, "** Preparing...");
        } else {
            Logger.warning(TAG, "** Not prepared / Error");
        }
    }

    @Override
    protected String adjustBackendLink(String link) {
        // The base adjustment is applied first; the placement parameter is added only when
        // nonClassicEnabled is set and placementId is non-null.
        String adjustedLink = super.adjustBackendLink(link);

        if (nonClassicEnabled && placementId != null) {
            // The separator is chosen by looking at the original link, not the adjusted one.
            // Example: "c?x=1" with placementId "Main" ends with "&o=main".
            String sep = link.contains("?") ? "&" : "?";
            return new StringBuilder(adjustedLink).append(sep).append("o=")
                    .append(placementId.toLowerCase()).toString();
        }

        return adjustedLink;
    }

}
