/*
 * Builds the video overlay controls and reports taps through VideoNavigationClickCallback. The
 * controls are a vertical column of replay and mute buttons at bottom-start and a
 * ProgressCircleView countdown at bottom-end. The constructor creates all views;
 * addNavigationControls attaches them to a FrameLayout. Playback calls then drive visibility:
 * onVideoStarted shows and starts the countdown, onVideoStopped halts it, and onVideoCompleted
 * shows replay once and hides mute and the countdown. getFriendlyObstructions exposes the overlay
 * views so viewability measurement can exclude them.
 */
package com.ixtenix.inventory.renderer.view.impl.video.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose;
import com.ixtenix.inventory.renderer.R;
import com.ixtenix.inventory.renderer.view.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoNavigation {
    /**
     * Each button and the countdown circle take one eighth of the smaller measured dimension.
     */
    static final float BTN_RATIO = 8;

    private VideoNavigationClickCallback clickCallback;
    private AppCompatImageButton replayButton;
    private AppCompatImageButton muteButton;
    private LinearLayout buttonsLayout;
    private boolean isMuteEnabled;
    private ProgressCircleView progressCircleView;
    /**
     * Makes onVideoCompleted show replay at most once. After a replay click hides the button,
     * later completions leave it hidden.
     */
    private boolean replayButtonAlreadyShown = false;

    public VideoNavigation(VideoNavigationClickCallback clickCallback, Context context) {
        this.clickCallback = clickCallback;

        progressCircleView = new ProgressCircleView(context);
        muteButton = createMuteButton(context);
        replayButton = createReplayButton(context);
        // Must follow the button creation, because the layout adds replayButton and muteButton,
        // which would be null otherwise.
        buttonsLayout = createButtonLayout(context);
    }

    public void addNavigationControls(FrameLayout layout) {
        layout.addView(buttonsLayout);

        // Countdown stays hidden until onVideoStarted.
        progressCircleView.setVisibility(View.GONE);
        layout.addView(progressCircleView);
    }

    private LinearLayout createButtonLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.leftMargin = SizeUtils.dip2Px(20, context);
        layoutParams.bottomMargin = SizeUtils.dip2Px(20, context);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.addView(replayButton);
        layout.addView(muteButton);

        return layout;
    }

    private AppCompatImageButton createMuteButton(Context context) {
        // Starts unmuted, matching the unmute icon the button is created with.
        isMuteEnabled = false;

        // Each click flips the state, shows the mute icon while muted and the unmute icon
        // otherwise, then reports the new state. The muteButton field it uses is set once the
        // constructor stores this method's result, before any click can happen.
        View.OnClickListener clickListener = v -> {
            isMuteEnabled = !isMuteEnabled;
            int drawable = (isMuteEnabled) ?
                    R.drawable.o7video_renderer_btn_mute :
                    R.drawable.o7video_renderer_btn_unmute;
            muteButton.setImageDrawable(context.getResources().getDrawable(drawable));
            clickCallback.onMuteButtonClicked(isMuteEnabled);
        };

        AppCompatImageButton muteButton = createClickableButton(context, R.drawable.o7video_renderer_btn_unmute, clickListener);
        muteButton.setVisibility(View.VISIBLE);
        return muteButton;
    }

    private AppCompatImageButton createReplayButton(Context context) {
        View.OnClickListener clickListener = v -> {
            clickCallback.onReplayButtonClicked();
            // Replay hides itself, so it can be pressed only once.
            v.setVisibility(View.GONE);
        };

        return createClickableButton(context, R.drawable.o7video_renderer_btn_replay, clickListener);
    }

    private AppCompatImageButton createClickableButton(Context context, int drawableId, View.OnClickListener clickListener) {
        // Anonymous subclass sizes itself like ProgressCircleView: square, measured once from the
        // smaller spec dimension.
        AppCompatImageButton imageButton = new AppCompatImageButton(context) {
            private int size;

            {
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                setLayoutParams(buttonParams);
                setScaleType(ScaleType.FIT_XY);
                setPadding(0, 0, 0, 0);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (size == 0) { // measure only once
                    float ratio = BTN_RATIO;

                    float screenWidth = MeasureSpec.getSize(widthMeasureSpec);
                    float screenHeight = MeasureSpec.getSize(heightMeasureSpec);

                    float smallerDimension = Math.min(screenWidth, screenHeight);
                    float maxBtnWidth = smallerDimension / ratio;

                    size = (int) maxBtnWidth;
                }
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                );
            }
        };
        PorterDuffColorFilter greyFilter = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        // Greys the image while pressed and clears the tint on release, cancel or a second finger.
        // Events whose first pointer id is not 0 are consumed, so they cannot trigger a click.
        // Other events return false, so normal click handling still runs.
        imageButton.setOnTouchListener((v, event) -> {
            if (event.getPointerId(0) != 0)
                return true;

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    ((ImageView) v).setColorFilter(greyFilter);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ((ImageView) v).setColorFilter(null);
                    break;
            }

            return false;
        });
        // Replaces the zero padding set in the initializer block.
        int padding = SizeUtils.dip2Px(5, context);
        imageButton.setPadding(padding, padding, padding, padding);

        imageButton.setImageDrawable(context.getResources().getDrawable(drawableId));
        imageButton.setBackgroundColor(Color.TRANSPARENT);
        // Buttons start invisible but still take space in the column. The mute button is made
        // visible right after creation, while replay waits for onVideoCompleted.
        imageButton.setVisibility(View.INVISIBLE);
        imageButton.setOnClickListener(clickListener);
        return imageButton;
    }

    public void onVideoStarted(int duration) {
        // Shows the circle before the countdown starts; its first text is set on the main thread.
        progressCircleView.setVisibility(FrameLayout.VISIBLE);
        progressCircleView.startProgress(duration);
    }

    public void onVideoStopped() {
        // Only halts the countdown; the circle stays visible with its last value.
        progressCircleView.stopProgress();
    }

    public void onVideoCompleted() {
        if (!replayButtonAlreadyShown) {
            replayButton.setVisibility(FrameLayout.VISIBLE);
            replayButtonAlreadyShown = true;
        }

        // GONE rather than INVISIBLE, so the hidden views take no layout space.
        muteButton.setVisibility(FrameLayout.GONE);
        progressCircleView.setVisibility(FrameLayout.GONE);
    }

    /**
     * Builds a new map on each call. The countdown is tagged OTHER and the whole button column is
     * tagged VIDEO_CONTROLS.
     */
    public Map<View, FriendlyObstructionPurpose> getFriendlyObstructions() {
        Map<View, FriendlyObstructionPurpose> obstructionViewMap = new HashMap<>();
        obstructionViewMap.put(progressCircleView, FriendlyObstructionPurpose.OTHER);
        obstructionViewMap.put(buttonsLayout, FriendlyObstructionPurpose.VIDEO_CONTROLS);
        return obstructionViewMap;
    }
}
