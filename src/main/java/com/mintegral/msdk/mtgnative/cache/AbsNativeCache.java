/*
 * Base for native campaign caches. Subclasses implement adding, level reads and removal, while
 * this class supplies cache lifetimes from the app's Setting and helpers for an in-memory
 * third-party cache. That cache is a caller-owned map from unit id to a map from save time in ms
 * to a campaign list. saveThirdPartyData replaces a unit's entry, getThirdPartyCache takes
 * campaigns out, removeThridOneCache drops one campaign, and the two-argument clearCacheByUnitid
 * drops the unit. Expiry there uses the level-1 lifetime.
 */
package com.mintegral.msdk.mtgnative.cache;

import android.text.TextUtils;

import com.mintegral.msdk.base.controller.MTGSDKContext;
import com.mintegral.msdk.base.utils.StringUtils;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.setting.Setting;
import com.mintegral.msdk.setting.SettingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbsNativeCache<K, V> {
    private final static String TAG = "AbsNativeCache";

    public abstract void addCache(K key, V value);

    public abstract void addCache(K key, V value, String tag);

    public abstract V getOneLevelCache(K key, int size);

    /**
     * Returns null unless a subclass overrides it, so by default there is no level-2 cache.
     */
    public V getTwoLevelCache(K key, int size) {
        return null;
    }

    public abstract void removeCache(String unitId, Campaign adInfo);

    public abstract void removeCache(String unitId, Campaign adInfo, String tag);

    /**
     * Reports false unless a subclass overrides it.
     */
    public boolean isOneNotEmpty(String unitId) {
        return false;
    }

    /**
     * clear current cache
     */
    public abstract void clearCacheByUnitid(String unitId);

    /**
     * get one cache timeout time
     *
     * @return
     */
    public long getOneLevelCacheTime() {
        // Falls back to the default Setting when the current app id has none; getPlct is treated
        // as seconds, so 3600 gives 3600000 ms.
        Setting setting = SettingManager.getInstance().getSettingByAppId(MTGSDKContext.getInstance().getAppId());
        if (setting == null) {
            setting = SettingManager.getInstance().getDefaultSetting();
        }
        return setting.getPlct() * 1000L;
    }

    /**
     * get two level cache timeout time
     *
     * @return
     */
    public long getTwoLevelCacheTime() {
        // Uses the same fallback as the level-1 lifetime, reading getPlctb in seconds and
        // returning milliseconds.
        Setting setting = SettingManager.getInstance().getSettingByAppId(MTGSDKContext.getInstance().getAppId());
        if (setting == null) {
            setting = SettingManager.getInstance().getDefaultSetting();
        }
        return setting.getPlctb() * 1000L;
    }

    // 第三方缓存
    /**
     * save the data
     *
     * @param unitId
     * @param campaigns
     * @param cacheTempMaps
     */
    public void saveThirdPartyData(String unitId, List<Campaign> campaigns, Map<String, Map<Long, Object>> cacheTempMaps) {
        if (!TextUtils.isEmpty(unitId) && campaigns != null && campaigns.size() > 0) {
            // Each save builds a new one-entry map, so earlier campaigns for the unit are
            // replaced; the save time in ms becomes the key later used for expiry. An empty unit
            // id or a null or empty list is ignored.
            Map<Long, Object> cacheTempMap = new HashMap<>();
            cacheTempMap.put(System.currentTimeMillis(), campaigns);
            cacheTempMaps.put(unitId, cacheTempMap);
        }
    }

    /**
     * get cache list
     *
     * @param unitId
     * @param cacheTempMaps
     * @param size
     * @return
     */
    public List<Campaign> getThirdPartyCache(String unitId, Map<String, Map<Long, Object>> cacheTempMaps, int size) {
        // 存在缓存
        if (!TextUtils.isEmpty(unitId)&&cacheTempMaps != null && cacheTempMaps.containsKey(unitId)) {
            Map<Long, Object> cacheTempMap = cacheTempMaps.get(unitId);
            if (cacheTempMap != null && cacheTempMap.size() > 0) {
                Iterator<Map.Entry<Long, Object>> iterator = cacheTempMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, Object> entry = iterator.next();
                    long cache_time = entry.getKey();
                    // 过期
                    if ((System.currentTimeMillis() - cache_time) > getOneLevelCacheTime()) {
                        iterator.remove();
                        break;
                    }
                    List<Campaign> campaigns = (List<Campaign>) entry.getValue();
                    // An entry with a null or empty list is passed over and left in the map.
                    if (campaigns != null && campaigns.size() > 0) {
                        // A size of 0 takes the whole list and removes the entry. A positive size
                        // takes out and returns the first min(size, n) items and keeps the entry. For
                        // example, 5 stored with size 3 gives items 0 to 2.
                        if (size == 0) {
                            List<Campaign> tempList = new ArrayList<>();
                            tempList.addAll(campaigns);
                            // reset data
                            iterator.remove();
                            return tempList;
                        } else {
                            int count = Math.min(campaigns.size(), size);
                            // The returned items are removed from the stored list and copied into
                            // a separate list.
                            List<Campaign> tempList = removeCacheList(campaigns, count);
                            return tempList;
                        }

                    }
                }
            }
        }
        return null;
    }

    /**
     * Takes the first size items from the head of the list through its iterator, so the caller's
     * stored list shrinks. size must not exceed the list length, which getThirdPartyCache ensures
     * with Math.min; a null or empty list gives null.
     */
    private List<Campaign> removeCacheList(List<Campaign> campaigns, int size) {
        List<Campaign> tempList = null;
        if (campaigns != null && campaigns.size() > 0) {
            tempList = new ArrayList<>();
            Iterator<Campaign> iterator = campaigns.iterator();
            for (int i = 0; i < size; i++) {
                tempList.add(iterator.next());
                iterator.remove();
            }
        }
        return tempList;
    }

    /**
     * Removes from each stored list at most the first campaign whose id equals adinfo's id,
     * comparing with equals on the stored campaign's id.
     */
    public void removeThridOneCache(Campaign adinfo, String unitId, Map<String, Map<Long, Object>> cacheTempMaps) {
        if (adinfo == null || TextUtils.isEmpty(unitId) || cacheTempMaps == null || !cacheTempMaps.containsKey(unitId)) {
            return;
        }
        Map<Long, Object> cacheTempMap = cacheTempMaps.get(unitId);
        for (Map.Entry<Long, Object> entry : cacheTempMap.entrySet()) {
            List<Campaign> campaigns = (List<Campaign>) entry.getValue();
            if (campaigns != null && campaigns.size() > 0) {
                Iterator<Campaign> iterator = campaigns.iterator();
                while (iterator.hasNext()) {
                    Campaign c = iterator.next();
                    if (c.getId().equals(adinfo.getId())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Removes the map entry whose key equals unitId by walking the key set; keys are unique, so at
     * most one entry goes. Any exception is printed and swallowed.
     */
    public void clearCacheByUnitid(String unitId, Map<String, Map<Long, Object>> cacheTempMaps) {
        try {
            if (StringUtils.isNull(unitId)) {
                return;
            }
            if (cacheTempMaps == null || !cacheTempMaps.containsKey(unitId)) {
                return;

            }
            Iterator<String> ite = cacheTempMaps.keySet().iterator();
            String eachKey = null;
            while (ite.hasNext()) {
                eachKey = ite.next();
                if (StringUtils.notNull(eachKey) && eachKey.equals(unitId)) {
                    ite.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
