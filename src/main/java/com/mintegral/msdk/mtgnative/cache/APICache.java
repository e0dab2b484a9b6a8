/*
 * Stores native ad campaigns in the database through CampaignDao, keyed by unit id and by the ad
 * source given at construction, on two cache levels. New campaigns are written at level 1. A
 * level-1 read that finds the batch older than the level-1 lifetime marks it level 2 and returns
 * nothing. A level-2 read of an expired batch deletes it. Both lifetimes come from AbsNativeCache.
 */
package com.mintegral.msdk.mtgnative.cache;

import android.text.TextUtils;

import com.mintegral.msdk.base.controller.MTGSDKContext;
import com.mintegral.msdk.base.db.CampaignDao;
import com.mintegral.msdk.base.db.CommonSDKDBHelper;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.List;

public class APICache extends AbsNativeCache<String, List<Campaign>> {
    private CampaignDao campaignDao;
    private int mAdsource;

    public APICache(int adsource) {
        this.mAdsource = adsource;
        // The DAO is built from the context that MTGSDKContext holds at construction time.
        campaignDao = CampaignDao.getInstance(CommonSDKDBHelper.getInstance(MTGSDKContext.getInstance().getContext()));
    }

    @Override
    public void addCache(String key, List<Campaign> value) {
        if (!TextUtils.isEmpty(key)) {
            if (value != null && value.size() > 0) {
                // Both levels for this key are cleared before the insert, so a new non-empty list
                // replaces everything cached for the unit; a null or empty list leaves the cache
                // as it was.
                campaignDao.deleteLevelCache(key, 1, mAdsource, false);
                campaignDao.deleteLevelCache(key, 2, mAdsource, false);
                for (int i = 0; i < value.size(); i++) {
                    // Every element is cast to CampaignEx, so any other Campaign type throws
                    // ClassCastException.
                    CampaignEx unit = (CampaignEx) value.get(i);
                    unit.setCacheLevel(1);
                    campaignDao.insertOrUpdate(unit, key, 1);
                }
            }
        }
    }

    @Override
    public void addCache(String key, List<Campaign> value, String ftc) {
        // A non-empty ftc sets the flag passed to both level deletes; the inserts match the
        // two-argument form.
        boolean ftc_flag = !TextUtils.isEmpty(ftc);
        if (!TextUtils.isEmpty(key)) {
            if (value != null && value.size() > 0) {
                campaignDao.deleteLevelCache(key, 1, mAdsource, ftc_flag);
                campaignDao.deleteLevelCache(key, 2, mAdsource, ftc_flag);
                for (int i = 0; i < value.size(); i++) {
                    CampaignEx unit = (CampaignEx) value.get(i);
                    unit.setCacheLevel(1);
                    campaignDao.insertOrUpdate(unit, key, 1);
                }
            }
        }
    }

    @Override
    public List<Campaign> getOneLevelCache(String unitid, int record) {
        List<CampaignEx> ret = null;
        List<Campaign> temp = null;
        ret = campaignDao.queryAll(unitid, record, 1, mAdsource);
        if (ret == null) {
            return null;
        }
        // Expired level-1 entries are rewritten as level 2, and temp stays null, so the caller
        // gets nothing from this level.
        if (checkTimeout(ret, 1)) {
            upCachetoTwoLevel(ret, unitid);
        } else {
            temp = new ArrayList<>();
            temp.addAll(ret);
        }
        // Null comes back both when the DAO returns null and when the batch expired; fresh rows
        // are copied into a new list.
        return temp;
    }

    @Override
    public List<Campaign> getTwoLevelCache(String unitid, int record) {
        List<CampaignEx> ret = null;
        List<Campaign> temp = null;
        ret = campaignDao.queryAll(unitid, record, 2, mAdsource);
        if (ret == null) {
            return null;
        }
        if (checkTimeout(ret, 2)) {
            // Expired level-2 rows for this unit and ad source are deleted, and null is returned.
            campaignDao.deleteLevelCache(unitid, 2, mAdsource);
        } else {
            temp = new ArrayList<>();
            temp.addAll(ret);
        }
        return temp;
    }

    @Override
    public void removeCache(String unitId, Campaign adInfo) {
        if ((adInfo != null) && (!TextUtils.isEmpty(unitId))) {
            try {
                CampaignEx unit = (CampaignEx) adInfo;

                // Deletion happens only when the DAO reports the campaign at its own cache level;
                // any exception, including a failed cast, is printed and ignored.
                if (campaignDao.exists(unit.getId(), unit.getTab(), unitId, unit.getCacheLevel(), unit.getType())) {
                    campaignDao.deleteOne(unit.getId(), unitId, unit.getCacheLevel(), mAdsource, false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void clearCacheByUnitid(String unitId) {
    }

    @Override
    public void removeCache(String unitId, Campaign adInfo, String ftc) {
        boolean ftc_flag = !TextUtils.isEmpty(ftc);
        if ((adInfo != null) && (!TextUtils.isEmpty(unitId))) {
            try {
                CampaignEx unit = (CampaignEx) adInfo;

                if (campaignDao.exists(unit.getId(), unit.getTab(), unitId, unit.getCacheLevel(), unit.getType(), ftc_flag)) {
                    campaignDao.deleteOne(unit.getId(), unitId, unit.getCacheLevel(), mAdsource, ftc_flag);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public boolean isOneNotEmpty(String unitId) {
        List<CampaignEx> ret = null;
        // Passes 0 as record; true means the DAO returned at least one level-1 row.
        ret = campaignDao.queryAll(unitId, 0, 1, mAdsource);
        if (ret != null && ret.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void upCachetoTwoLevel(List<CampaignEx> upList, String key) {

        for (int i = 0; i < upList.size(); i++) {
            CampaignEx ex = upList.get(i);
            // Each campaign's level is set to 2 in memory before it is written back with the same
            // key.
            ex.setCacheLevel(2);
            campaignDao.insertOrUpdate(ex, key, 1);
        }

    }

    /**
     * Only the first element's timestamp is checked, so the list is judged as one batch: with a
     * level-1 lifetime of 600000 ms, a batch stored 700000 ms ago is expired. A level other than 1
     * or 2 leaves diff at 0, so any age above 0 ms counts as expired; a null or empty list is
     * never expired.
     */
    public boolean checkTimeout(List<CampaignEx> resul, int level) {
        boolean ret = false;
        if (resul == null || resul.size() <= 0) {
            return ret;
        }
        long now = System.currentTimeMillis();
        long ctime = resul.get(0).getTimestamp();
        long diff = 0l;
        switch (level) {
            case 1:
                diff = this.getOneLevelCacheTime();
                break;
            case 2:
                diff = this.getTwoLevelCacheTime();
                break;
            default:
                break;
        }
        if (now - ctime > diff) {
            return true;
        }
        return ret;
    }


}
