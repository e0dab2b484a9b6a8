package com.ixtenix.promo.news;

/**
 * A news unit on its way to the screen: its data and the preparer of its creatives.
 */
public class NewsContext {

	private final NewsData data;
	private final NewsPreparer preparer;

	public NewsContext(NewsData data, NewsPreparer preparer) {
		this.data = data;
		this.preparer = preparer;
	}

	public NewsData getData() {
		return data;
	}

	public NewsPreparer getPreparer() {
		return preparer;
	}

	@Override
	public String toString() {
		// Prints only the data; the preparer is left out.
		return String.format("[NewsContext: Data=%s]", data);
	}
}
