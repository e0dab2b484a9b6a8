/*
 * Draws a square countdown badge in the bottom-end corner: a circle image with a centred
 * two-or-more-digit seconds counter on top. startProgress sets the seconds and starts a one-second
 * StopWatchTimer. Each timeLimitReached callback posts to the main thread, decrements the count,
 * redraws the text and restarts the timer until the count reaches zero. All text and size changes
 * run on the main looper through uiHandler.
 */
package com.ixtenix.inventory.renderer.view.impl.video.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenix.inventory.renderer.R;
import com.ixtenix.inventory.renderer.view.SizeUtils;
import com.ixtenix.inventory.renderer.view.impl.video.stopwatch.StopWatchTimer;
import com.ixtenix.inventory.renderer.view.impl.video.stopwatch.StopWatchTimerCallback;

public class ProgressCircleView extends FrameLayout implements StopWatchTimerCallback {
    private static final long ONE_SECOND = 1000;
    private TextView remaining;
    private StopWatchTimer stopWatchTimer = new StopWatchTimer(this, "o7IRVP-PCV");
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds still left to show. It is only changed inside runnables posted to uiHandler.
     */
    private int elapsedDuration;
    /**
     * Side length in pixels, fixed after the first measure that yields a non-zero value, and used
     * both for measuring and for scaling the text.
     */
    private int size;

    ProgressCircleView(Context context) {
        super(context);
        LayoutParams progressParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        progressParams.gravity = Gravity.END | Gravity.BOTTOM;
        progressParams.rightMargin = SizeUtils.dip2Px(20, context);
        progressParams.bottomMargin = SizeUtils.dip2Px(20, context);
        setLayoutParams(progressParams);
        int progressPadding = SizeUtils.dip2Px(5, context);
        setPadding(progressPadding, progressPadding, progressPadding, progressPadding);
        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(VISIBLE);
        setupBackground(context);
        setupCounter(context);
    }

    private void setupBackground(Context context) {
        ImageView background = new ImageView(context);
        background.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        background.setImageDrawable(getResources().getDrawable(R.drawable.o7video_renderer_counter_circle));
        addView(background);
    }

    private void setupCounter(Context context) {
        remaining = new TextView(context);
        LayoutParams remainingParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        remainingParams.gravity = Gravity.CENTER;
        remaining.setLayoutParams(remainingParams);
        remaining.setTextColor(Color.WHITE);
        remaining.setTypeface(Typeface.MONOSPACE);
        addView(remaining);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size is the smaller spec dimension divided by BTN_RATIO, e.g. 1080 x 1920 gives 1080 / 8
        // = 135 px. If the first spec reports 0, size stays 0 and is computed again on the next
        // pass.
        if (size == 0) { // measure only once
            float ratio = VideoNavigation.BTN_RATIO;

            float screenWidth = MeasureSpec.getSize(widthMeasureSpec);
            float screenHeight = MeasureSpec.getSize(heightMeasureSpec);

            float smallerDimension = Math.min(screenWidth, screenHeight);
            float maxBtnWidth = smallerDimension / ratio;

            size = (int) maxBtnWidth;
        }
        // Both dimensions are forced to size, so the badge is always square.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    private void setText(String text) {
        int numberTextLength = text.length();

        // Text shrinks as digits are added so it fits the circle. For size 135, "05" uses 2.5 and
        // gets 54 px; "120" uses 2.5 + 2/3 ≈ 3.17 and gets about 42.6 px.
        float sizeAllocated = 2.5f + ((numberTextLength - 2) * 2f / 3f);
        float textSize = size / sizeAllocated;
        remaining.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        remaining.setText(text);
    }

    void startProgress(int durationSeconds) {
        // Stops any running countdown first, so repeated calls restart from the new duration
        // instead of running two timers.
        stopProgress();
        elapsedDuration = durationSeconds;

        // The first text is drawn and the timer started on the main thread, as the later ticks
        // are.
        uiHandler.post(() -> {
            setText(getDurationString());
            stopWatchTimer.start(ONE_SECOND, true);
        });
    }

    void stopProgress() {
        stopWatchTimer.stop();
    }

    @Override
    public void timeLimitReached(StopWatchTimer sw, boolean isUIThread, Runnable durationProcess) {
        uiHandler.post(() -> {
            // From 3 the badge shows 03, 02, 01 and 00 one second apart. The tick after 00 stops
            // the timer instead of restarting it.
            if (elapsedDuration < 1) {
                stopProgress();
                return;
            }

            --elapsedDuration;
            setText(getDurationString());
            sw.start(ONE_SECOND, true);
        });
    }

    private String getDurationString() {
        // Pads single digits to two characters, e.g. 7 becomes "07" and 12 stays "12".
        return elapsedDuration < 10 ? "0" + elapsedDuration : "" + elapsedDuration;
    }
}
