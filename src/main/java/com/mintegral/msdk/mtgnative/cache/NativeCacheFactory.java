/*
 * Keeps one cache per ad source in a shared static map, creating an APICache on the first request
 * for a source and returning that same instance afterwards.
 */
package com.mintegral.msdk.mtgnative.cache;

import com.mintegral.msdk.out.Campaign;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeCacheFactory {
    public static Map<Integer, AbsNativeCache<String, List<Campaign>>> mOfferMap = new HashMap<Integer, AbsNativeCache<String, List<Campaign>>>();

    /**
     * Lookup is by ad source value: two calls with 1 return the same APICache, and a new source
     * adds an entry that nothing here removes.
     */
    public static AbsNativeCache<String, List<Campaign>> createNativeCache(int adSource) {
        if (mOfferMap.containsKey(adSource)) {
            return mOfferMap.get(adSource);
        }
        AbsNativeCache<String, List<Campaign>> abscache = null;

        abscache = new APICache(adSource);

        mOfferMap.put(adSource, abscache);

        return abscache;
    }
}
