package com.ixtenix.promo.news.manual;

import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsPreparer;

/**
 * The context of the manual news: its buttons, how often it was opened and the position of the
 * creative last shown in rotation (0 before the first).
 */
public class ManualNewsContext extends NewsContext {

	private final ManualNewsButtonsPreparer buttonsPreparer;
	/**
	 * Both values start at 0. ManualNewsManager restores them from preferences only when it builds
	 * the context from cached data.
	 */
	private int openCount;
	private int lastNextShownCreativePosition;

	public ManualNewsContext(ManualNewsData data, NewsPreparer preparer, ManualNewsButtonsPreparer buttonsPreparer) {
		super(data, preparer);
		this.buttonsPreparer = buttonsPreparer;
	}

	public ManualNewsButtonsPreparer getButtonsPreparer() {
		return buttonsPreparer;
	}

	public int getOpenCount() {
		return openCount;
	}

	/**
	 * The setters are package-private, so outside code goes through ManualNewsManager, which also
	 * writes the value to preferences.
	 */
	void setOpenCount(int openCount) {
		this.openCount = openCount;
	}

	public int getLastNextShownCreativePosition() {
		return lastNextShownCreativePosition;
	}

	void setLastNextShownCreativePosition(int lastNextShownCreativePosition) {
		this.lastNextShownCreativePosition = lastNextShownCreativePosition;
	}
}
