// Stand-in for the myTarget SDK's banner view (com.my.target.ads.MyTargetView): a plain placeholder
// that loads at once and reports itself shown.
package com.my.target.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.target.common.CustomParams;

public class MyTargetView extends FrameLayout {

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onShow(MyTargetView view);

        void onClick(MyTargetView view);
    }

    private final CustomParams customParams = new CustomParams();
    private MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context);
    }

    public void init(int slotId) {
        TextView placeholder = new TextView(getContext());
        placeholder.setText("myTarget banner " + slotId);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        addView(placeholder);
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    /**
     * Every load reports a fill and then a show, while the SDK loads over the network and can call
     * onNoAd instead.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onLoad(this);
            listener.onShow(this);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
