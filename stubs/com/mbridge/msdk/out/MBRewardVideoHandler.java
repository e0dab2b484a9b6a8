// Stand-in for the Mintegral SDK's rewarded video (com.mbridge.msdk.out.MBRewardVideoHandler): loads
// at once and shows a plain placeholder over the activity, calling the listener (loaded, shown,
// completed, closed).
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends MBVideoHandler<RewardVideoListener> {

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void show(String unitId) {
        showPlaceholder("Mintegral rewarded " + unitId);
    }
}
