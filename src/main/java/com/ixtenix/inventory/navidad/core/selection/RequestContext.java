/*
 * Holds the per-request state of one ad selection step: an id, its parent selection, an index and
 * ad unit, an optional list of RTB contexts, and lifecycle timestamps. Instances come only from
 * the nested builder, which gathers values, can append RTB contexts one at a time, and passes them
 * to the private constructor in build(). Identity fields are fixed at construction. The impression
 * extension can be replaced later, and each timestamp is stamped lazily by its getter.
 */
package com.ixtenix.inventory.navidad.core.selection;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.adapters.rtb.communication.RtbContext;
import com.ixtenix.inventory.navidad.core.selection.context.SelectionContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestContext {

	private final long requestId;

	private final SelectionContext selectionContext;
	private final String            adSelectorId;

	private final int      requestIndex;
	private final AdUnits  adUnit;
	private final Boolean  preloaded;
	private final boolean  useSplitCallbackDispatcher;
	private final List<RtbContext> rtbContexts;

	private long adRequestedTimestamp;
	private long adLoadResolvedTimestamp;
	private long adRetrievedTimestamp;
	private long adShowResolvedTimestamp;
	private long adClickedTimestamp;
	private long adRewardedTimestamp;
	private long adEndedTimestamp;

	private Map<String, Object> rtbImpressionExtension;

	private RequestContext(long requestId, SelectionContext selectionContext,
						   int requestIndex, AdUnits adUnit, boolean requestPreloaded,
						   List<RtbContext> rtbContexts, boolean useSplitCallbackDispatcher) {
		// A negative id, such as the -1 set by builder constructors that take no id, is replaced
		// by a short timestamp. Zero and positive ids are kept as given.
		if (requestId < 0) {
			this.requestId = getShortTimestamp();
		} else {
			this.requestId = requestId;
		}

		this.selectionContext            = selectionContext;
		// This calls into selectionContext, so a null selection context throws
		// NullPointerException here. The selector id is cached once, whereas getSelectionId reads
		// the context on every call.
		this.adSelectorId                = selectionContext.getAdSelectorId();
		this.requestIndex                = requestIndex;
		this.adUnit                      = adUnit;
		this.rtbContexts                 = rtbContexts;
		this.useSplitCallbackDispatcher  = useSplitCallbackDispatcher;

		// preloaded has three states: null when the builder's isRtbDataConsumer was false, true
		// when it was true and an RTB list exists, and false when it was true but the list is
		// null. An empty list still gives true.
		if (requestPreloaded) {
			this.preloaded = (rtbContexts != null);
		} else {
			this.preloaded = null;
		}
	}

	public void setRtbImpressionExtension(Map<String, Object> rtbData) {
		this.rtbImpressionExtension = rtbData;
	}

	public Map<String, Object> getRtbImpressionExtension() {
		return rtbImpressionExtension;
	}

	public long getRequestId() {
		return requestId;
	}

	public long getSelectionId() {
		return selectionContext.getSelectionId();
	}

	public String getAdSelectorId() {
		return adSelectorId;
	}

	public int getRequestIndex() {
		return requestIndex;
	}

	public AdUnits getAdUnit() {
		return adUnit;
	}

	public List<RtbContext> getRtbContexts() {
		return rtbContexts;
	}

	/**
	 * Returns the last context in the list, which is the most recently appended one when the
	 * builder's rtbContext method was used. Returns null for a missing or empty list.
	 */
	public RtbContext getRtbContext() {
		if (rtbContexts == null || rtbContexts.isEmpty()) {
			return null;
		}

		return rtbContexts.get(rtbContexts.size() - 1);
	}

	public RtbContext getRtbContext(String rtbAdAdapterId) {
		if (rtbContexts != null) {
			// A linear scan that returns the first context whose adapter id equals the argument,
			// or null when none matches or there is no list.
			for(RtbContext rtbContext: rtbContexts) {
				if (rtbContext.getRtbAdAdapterId().equals(rtbAdAdapterId)) {
					return rtbContext;
				}
			}
		}

		return null;
	}

	public Map<String, List<String>> getCustomTargeting() {
		Map<String, List<String>> customTargeting = null;
		// Returns null when there is no RTB list and an empty map when no context carries
		// targeting. On duplicate keys, a later context's values replace an earlier one's, because
		// putAll overwrites.
		if (getRtbContexts() != null) {
			customTargeting = new HashMap<>();
			for (RtbContext rtbContext : getRtbContexts()) {
				if (rtbContext.getCustomTargeting() != null) {
					customTargeting.putAll(rtbContext.getCustomTargeting());
				}
			}
		}
		return customTargeting;
	}

	public SelectionContext getSelectionContext() {
		return selectionContext;
	}

	public Boolean isPreloaded() {
		return preloaded;
	}

	public boolean useSplitCallbackDispatcher() {
		return useSplitCallbackDispatcher;
	}

	public long getAdRequestedTimestamp() {
		// The first call records the current time and later calls return that same value. Zero
		// marks the field as unset, so once a time is stored it is never overwritten.
		if (adRequestedTimestamp == 0) {
			adRequestedTimestamp = getTimestamp();
		}

		return adRequestedTimestamp;
	}

	public long getAdLoadResolvedTimestamp() {
		if (adLoadResolvedTimestamp == 0) {
			adLoadResolvedTimestamp = getTimestamp();
		}

		return adLoadResolvedTimestamp;
	}

	public long getAdRetrievedTimestamp() {
		if (adRetrievedTimestamp == 0) {
			adRetrievedTimestamp = getTimestamp();
		}

		return adRetrievedTimestamp;
	}

	public long getAdShowResolvedTimestamp() {
		if (adShowResolvedTimestamp == 0) {
			adShowResolvedTimestamp = getTimestamp();
		}

		return adShowResolvedTimestamp;
	}

	public long getAdClickedTimestamp() {
		if (adClickedTimestamp == 0) {
			adClickedTimestamp = getTimestamp();
		}

		return adClickedTimestamp;
	}

	public long getAdRewardedTimestamp() {
		if (adRewardedTimestamp == 0) {
			adRewardedTimestamp = getTimestamp();
		}

		return adRewardedTimestamp;
	}

	public long getAdEndedTimestamp() {
		if (adEndedTimestamp == 0) {
			adEndedTimestamp = getTimestamp();
		}

		return adEndedTimestamp;
	}

	// =============================================================== PRIVATE METHODS

	// get current timestamp in milliseconds
	private long getTimestamp() {
		return System.currentTimeMillis();
	}

	// shortened timestamp: the last seven digits of the current time in milliseconds
	private long getShortTimestamp() {
		// Math.pow yields a double, so the remainder is taken in floating point and then cast
		// back. For example, 98765432109 ms gives 98765432109 % 10000000 = 5432109.
		return (long)(getTimestamp() % Math.pow(10, 7));
	}

	// ============================================================== REQUEST BUILDER CLASS

	public static class RequestContextBuilder {
		private long requestId;

		private SelectionContext selectionContext;
		private int requestIndex;
		private AdUnits adUnit;
		private boolean isRtbDataConsumer;

		private boolean useSplitCallbackDispatcher;
		private List<RtbContext> rtbContexts;

		/**
		 * Copies the id, selection context, index, ad unit and the RTB list reference, but not the
		 * data consumer or split dispatcher flags, which start false. Because the list object is
		 * shared, rtbContext() on this builder also appends to the source context's list.
		 */
		public RequestContextBuilder(RequestContext fromRequestContext) {
			this.requestId = fromRequestContext.requestId;
			this.selectionContext = fromRequestContext.selectionContext;
			this.requestIndex = fromRequestContext.requestIndex;
			this.adUnit = fromRequestContext.adUnit;
			this.rtbContexts = fromRequestContext.rtbContexts;
		}

		public RequestContextBuilder(SelectionContext selectionContext, int requestIndex,
									 AdUnits adUnit) {
			requestId = -1;
			this.selectionContext = selectionContext;
			this.requestIndex = requestIndex;
			this.adUnit = adUnit;
			this.isRtbDataConsumer = false;
			this.rtbContexts = null;
		}

		public RequestContextBuilder(SelectionContext selectionContext, int requestIndex,
									 AdUnits adUnit, List<RtbContext> rtbContexts) {
			requestId = -1;
			this.selectionContext = selectionContext;
			this.requestIndex = requestIndex;
			this.adUnit = adUnit;
			this.rtbContexts = rtbContexts;
		}

		public RequestContextBuilder(long requestId, SelectionContext selectionContext,
									 int requestIndex, AdUnits adUnit, List<RtbContext> rtbContexts) {
			this.requestId = requestId;
			this.selectionContext = selectionContext;
			this.requestIndex = requestIndex;
			this.adUnit = adUnit;
			this.rtbContexts = rtbContexts;
		}

		/**
		 * requestId stays 0 here, which is not negative, so build() keeps 0 as the id instead of
		 * generating one.
		 */
		public RequestContextBuilder() {
			// empty constructor
		}

		public RequestContextBuilder selectionContext(SelectionContext selectionContext) {
			this.selectionContext = selectionContext;
			return this;
		}

		public RequestContextBuilder requestIndex(int requestIndex) {
			this.requestIndex = requestIndex;
			return this;
		}

		public RequestContextBuilder adUnitId(AdUnits adUnit) {
			this.adUnit = adUnit;
			return this;
		}

		public RequestContextBuilder isRtbDataConsumer(boolean isRtbDataConsumer) {
			this.isRtbDataConsumer = isRtbDataConsumer;
			return this;
		}

		public RequestContextBuilder rtbContexts(List<RtbContext> rtbContexts) {
			this.rtbContexts = rtbContexts;
			return this;
		}

		/**
		 * A null argument is ignored, and the list is created on the first add. After
		 * rtbContexts(), this appends to the list that was passed there.
		 */
		public RequestContextBuilder rtbContext(RtbContext rtbContext) {
			if (rtbContext == null) {
				return this;
			}

			if (this.rtbContexts == null) {
				this.rtbContexts = new ArrayList<>();
			}

			this.rtbContexts.add(rtbContext);

			return this;
		}

		public RequestContextBuilder useSplitCallbackDispatcher(
				boolean useSplitCallbackDispatcher) {
			this.useSplitCallbackDispatcher = useSplitCallbackDispatcher;
			return this;
		}

		/**
		 * selectionContext must be set before this call, since the constructor reads its selector
		 * id. isRtbDataConsumer is passed as the requestPreloaded argument.
		 */
		public RequestContext build() {
			return new RequestContext(
					requestId,
					selectionContext,
					requestIndex,
					adUnit,
					isRtbDataConsumer,
					rtbContexts,
					useSplitCallbackDispatcher);
		}
	}
}
