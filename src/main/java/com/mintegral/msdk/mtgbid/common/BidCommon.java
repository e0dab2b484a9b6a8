/*
 * Builds a pipe-separated string of device and app values and returns it Base64-encoded through
 * CommonBase64Util. The values are the ad id, the stored sys_id and bkup_id, brand, model, network
 * type, screen size, user agent, excluded ids, API version and free external storage. Several
 * fields are left empty as adjacent separators, so each field's position depends only on the order
 * of the appends.
 */
package com.mintegral.msdk.mtgbid.common;

import android.content.Context;

import com.mintegral.msdk.base.cache.sharedperference.SharedPerferenceManager;
import com.mintegral.msdk.base.common.CommonConst;
import com.mintegral.msdk.base.controller.MTGSDKContext;
import com.mintegral.msdk.base.utils.CommonBase64Util;
import com.mintegral.msdk.base.utils.CommonDeviceUtil;
import com.mintegral.msdk.base.utils.CommonSDCardUtil;
import com.mintegral.msdk.base.utils.CommonUtil;

public class BidCommon {
    public static String createBuyerUid(Context context) {
        StringBuffer stringBuffer = new StringBuffer();

        try {
            // The given context is stored in MTGSDKContext only when none is set yet, so an
            // existing SDK context is never replaced.
            if (context != null && MTGSDKContext.getInstance().getContext() == null) {
                MTGSDKContext.getInstance().setmContext(context);
            }
            // get user -id
            stringBuffer.append(CommonDeviceUtil.getGoogleAdId());
            // Each "|" ends one field, and runs such as "||" keep empty fields in place, so adding
            // or removing any append shifts every later field.
            stringBuffer.append("|").append("|").append("|").append(SharedPerferenceManager.getInstance().get("sys_id")).append("|").append(SharedPerferenceManager.getInstance().get("bkup_id")).append("|").append(CommonDeviceUtil.getPhoneBrand()).append("|").append(CommonDeviceUtil.getPhoneModel()).append("|").append(CommonDeviceUtil.getNetworkType(context)).append("|").append("MAL_15.2.33").append("|").append(CommonDeviceUtil.getDisplayW(context)).append("x").append(CommonDeviceUtil.getDisplayH(context)).append("|");

            stringBuffer.append(CommonDeviceUtil.getDefaultUserAgent_UI());

            stringBuffer.append("|").append("|").append(CommonUtil.getExcludeIds(20)).append("|").append("|").append(CommonConst.API_VERSION).append("|").append("|").append("|").append("|").append("|").append("|").append("|").append(CommonSDCardUtil.getAvailableExternalMemorySizeForRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CommonBase64Util.newBase64Encode(stringBuffer.toString());
    }

}
