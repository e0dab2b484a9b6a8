/*
 * Builds and runs one page of a promotional news pager: a background image, an optional overlay
 * image, an optional video and a pulsing action button, all driven by the creative handler passed
 * in. createView inflates the page and wires taps, then image loading runs asynchronously: data is
 * polled until done, decoded on a worker thread and applied on the UI thread, which then chains
 * the overlay load, button setup, width reporting and panoramic checks. Panoramic backgrounds are
 * scaled wider than the view and panned sideways from gyroscope or accelerometer events. The
 * hosting pager drives visibility, pausing, playback and teardown through the public methods and
 * is told of layout results through the page callback.
 */
package com.ixtenix.promo.news.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.UnscaledBitmapLoader;
import com.ixtenix.promo.news.NewsButtonType;
import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsCreativeHandler;
import com.ixtenix.promo.news.NewsInteraction;
import com.ixtenix.promo.news.OnNewsController;
import com.ixtenix.promo.news.OnNewsPageController;
import com.ixtenix.promo.news.OnNewsVideoController;
import com.ixtenix.promo.news.R;
import com.ixtenix.promo.news.creative.image.PromoCreativeImageHandler;

import java.util.Locale;

/**
 * Acts as its own sensor listener for panoramic panning and as the video controller handed to the
 * video view; it is a plain object, not a platform fragment, so the pager calls createView and the
 * other lifecycle-style methods itself.
 */
public class NewsPageFragment implements SensorEventListener, OnNewsVideoController {
    /**
     * Converts sensor event timestamps, which are in nanoseconds, to seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    /**
     * Decided once when the sensor manager is first fetched: true when the device reports a
     * gyroscope, otherwise the accelerometer is used.
     */
    private boolean preferGyro;
    private Activity newsActivity;
    private NewsInteraction newsInteraction;
    private NewsContext newsContext;
    private NewsCreativeHandler creativeHandler;
    private OnNewsController callback;
    private GestureDetector gestureDetector;
    private ViewGroup rootView;
    private ImageView imageViewBackground;
    private ImageView imageViewOverlay;
    private NewsVideoView newsVideoView;
    private AppCompatButton buttonPlay;
    private ProgressBar progressBar;
    /**
     * Set only by an explicit pausePlayer(true); it stops setUserVisibleHint from resuming
     * playback when the page becomes visible again.
     */
    private boolean videoPaused;
    private boolean panoramicView;
    /**
     * Read by initializePlayButton; adjustCustomLayout may change it first, which is why layout
     * adjustment runs before the button is set up.
     */
    private float buttonPlayScale = 1f;
    private boolean creativeClicked;
    private SensorManager sensorManager;
    private long sensorTimestamp;
    /**
     * Current horizontal pan of the panoramic background relative to imageViewBackgroundX, kept
     * within plus or minus imageViewBackgroundOffsetMax.
     */
    private float imageViewBackgroundOffset;
    private float imageViewBackgroundOffsetMax;
    /**
     * Resting X position captured when panning starts, restored by invalidatePanoramic.
     */
    private float imageViewBackgroundX;
    /**
     * True while the sensor listener is registered; onSensorChanged ignores events when false and
     * invalidatePanoramic is a no-op when false.
     */
    private boolean panoramicValidated;
    private boolean isVisible;
    private OnNewsPageController pageCallback;
    private boolean autoAdjustView;
    /**
     * Set by adjustCustomLayout; only then does checkAndPostCustomWidth measure and report the
     * background width.
     */
    private boolean viewAdjusted;
    /**
     * Stays 0 until the runnable posted by checkAndPostCustomWidth has run.
     */
    private int adjustedWidth = 0;
    /**
     * Single slot written by the worker thread in setCreative and read on the UI thread; the
     * background and overlay decodes share it, so it holds whichever finished last, and clearView
     * recycles only that bitmap.
     */
    final Bitmap[] bitmap = new Bitmap[1];

    public NewsPageFragment(Activity newsActivity, NewsInteraction newsInteraction, NewsContext newsContext, NewsCreativeHandler newsCreativeHandler, OnNewsController callback) {
        this.newsActivity = newsActivity;
        this.newsInteraction = newsInteraction;
        this.newsContext = newsContext;
        this.creativeHandler = newsCreativeHandler;
        this.callback = callback;
        // Read once here; later changes to the creative data do not switch the page between
        // panoramic and normal mode.
        this.panoramicView = newsCreativeHandler.getNewsCreativeData().isPanoramicView();
    }

    /**
     * Inflates with attachToRoot false and then adds the view to the container itself, so the page
     * is already attached when returned.
     */
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.news_page, container, false);
        rootView.setBackgroundColor(0);
        container.addView(rootView);

        // Without these dependencies the page stays an empty, untouchable view and none of the
        // loaders below run.
        if (newsInteraction == null || newsContext == null || creativeHandler == null) {
            return rootView;
        }

        gestureDetector = new GestureDetector(newsActivity, new SingleTapConfirm());
        buttonPlay = rootView.findViewById(R.id.button_play);

        // With this flag only the play button receives taps; otherwise any tap on the page counts
        // as a click.
        if (creativeHandler.getNewsCreativeData().isOnlyButtonClickable()) {
            buttonPlay.setOnTouchListener((v, event) -> {
                gestureDetector.onTouchEvent(event);
                return true;
            });
        } else {
            rootView.setOnTouchListener((v, event) -> {
                gestureDetector.onTouchEvent(event);
                return true;
            });
        }

        // Order matters: initializePlayer hides imageViewBackground, which initializeCreatives
        // assigns, and the progress bar must exist before any image is applied.
        initializeProgressBar();
        initializeCreatives();
        initializePlayer();

        return rootView;
    }

    /**
     * Starts video only when the creative has a video URL and its video handler reports ready; the
     * background image is hidden so the video shows instead, and this page is passed as the
     * controller that receives completion events.
     */
    private void initializePlayer() {
        newsVideoView = rootView.findViewById(R.id.player_view);
        if (creativeHandler.getNewsCreativeData().getVideoUrl() != null) {
            if (creativeHandler.getVideoHandler().isReady()) {
                newsVideoView.setVisibility(View.VISIBLE);
                imageViewBackground.setVisibility(View.INVISIBLE);
                newsVideoView.start(creativeHandler.getVideoUriString(), this);
                // Forwards taps on the video to the same gesture detector, so tapping the video
                // also counts as a creative click.
                newsVideoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        gestureDetector.onTouchEvent(motionEvent);
                        return true;
                    }
                });
            }
        }
    }

    public void releasePlayer(boolean activityDestroy) {
        if (newsVideoView != null) {
            newsVideoView.releasePlayer();
        }
    }

    public void pausePlayer(boolean pause) {
        if (newsVideoView != null) {
            // Playback stops for both values: false comes from the pager's onPause.
            newsVideoView.setPlayWhenReady(false);
            if (pause) {
                videoPaused = true;
                // Only TextureView surfaces are swapped back to the still image; other surface
                // types keep the video view shown while stopped.
                if (newsVideoView.getVideoSurfaceView() instanceof TextureView) {
                    imageViewBackground.setVisibility(View.VISIBLE);
                    buttonPlay.setVisibility(View.VISIBLE);
                    if (creativeHandler.getOverlayImageHandler() != null) {
                        imageViewOverlay.setVisibility(View.VISIBLE);
                    }
                    newsVideoView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Restarts from the beginning: initializePlayer starts the player again with the video URI,
     * then playback is sought to 0, the overlay and button are hidden and playback is requested.
     */
    public void startPlaying() {
        if (newsVideoView != null) {
            if (creativeHandler.getVideoHandler() != null) {
                if (creativeHandler.getVideoHandler().isReady()) {
                    initializePlayer();
                    newsVideoView.getPlayer().seekTo(0);
                    imageViewOverlay.setVisibility(View.INVISIBLE);
                    buttonPlay.setVisibility(View.INVISIBLE);
                    newsVideoView.setPlayWhenReady(true);
                }
            }
        }
    }

    private void initializeProgressBar() {
        progressBar = rootView.findViewById(R.id.progress_bar);
        // Tints the spinner white; it stays visible until setImageBitmap hides it.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(newsActivity, R.color.white), PorterDuff.Mode.SRC_ATOP);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Picks a theme style and text color from the button type; NO_BUTTON maps to style -1, and any
     * type not listed falls back to the rose style.
     */
    private void initializePlayButton() {
        int styleResId;
        int textColorResId;
        switch (creativeHandler.getNewsCreativeData().getButtonType()) {
            case BLACK:
                styleResId = R.style.BlackButton;
                textColorResId = R.color.button_text_style_black;
                break;
            case GRAY:
                styleResId = R.style.GrayButton;
                textColorResId = R.color.button_text_style_gray;
                break;
            case COBALT:
                styleResId = R.style.CobaltButton;
                textColorResId = R.color.button_text_style_cobalt;
                break;
            case AZURE:
                styleResId = R.style.AzureButton;
                textColorResId = R.color.white;
                break;
            case CYAN:
                styleResId = R.style.CyanButton;
                textColorResId = R.color.button_text_style_cyan;
                break;
            case LAVENDER:
                styleResId = R.style.LavenderButton;
                textColorResId = R.color.button_text_style_lavender;
                break;
            case RED:
                styleResId = R.style.RedButton;
                textColorResId = R.color.white;
                break;
            case BURGUNDY:
                styleResId = R.style.BurgundyButton;
                textColorResId = R.color.white;
                break;
            case PURPLE:
                styleResId = R.style.PurpleButton;
                textColorResId = R.color.white;
                break;
            case LIGHT_PURPLE:
                styleResId = R.style.LightPurpleButton;
                textColorResId = R.color.white;
                break;
            case ROSE:
                styleResId = R.style.RoseButton;
                textColorResId = R.color.button_text_style_rose_magenta;
                break;
            case MAGENTA:
                styleResId = R.style.MagentaButton;
                textColorResId = R.color.button_text_style_rose_magenta;
                break;
            case ORANGE:
                styleResId = R.style.OrangeButton;
                textColorResId = R.color.button_text_style_orange;
                break;
            case GOLD:
                styleResId = R.style.GoldButton;
                textColorResId = R.color.button_text_style_gold;
                break;
            case YELLOW:
                styleResId = R.style.YellowButton;
                textColorResId = R.color.button_text_style_yellow;
                break;
            case LIME:
                styleResId = R.style.LimeButton;
                textColorResId = R.color.button_text_style_lime;
                break;
            case GRASS:
                styleResId = R.style.GrassButton;
                textColorResId = R.color.button_text_style_grass;
                break;
            case NO_BUTTON:
                styleResId = -1;
                textColorResId = R.color.button_text_style_nobutton;
                break;
            default:
                styleResId = R.style.RoseButton;
                textColorResId = R.color.button_text_style_rose_magenta;
                break;
        }
        String customButtonText = creativeHandler.getNewsCreativeData().getButtonText();
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(newsActivity, styleResId);

        // The themed background and custom text are applied only for a real style with non-empty
        // text; otherwise the button has no background, so a null or empty text leaves just
        // whatever text the layout gives it.
        if (styleResId != -1 && customButtonText != null && !customButtonText.isEmpty()) {
            buttonPlay.setText(customButtonText);
            if (this.newsActivity != null) {
                buttonPlay.setTextColor(ContextCompat.getColor(newsActivity, textColorResId));
                VectorDrawableCompat buttonBg = VectorDrawableCompat.create(newsActivity.getResources(), R.drawable.button_default, themeWrapper.getTheme());
                buttonPlay.setBackground(buttonBg);
            }
        } else {
            buttonPlay.setBackground(null);
        }
        if (creativeHandler.getNewsCreativeData().getButtonType() != NewsButtonType.NO_BUTTON) {
            buttonPlay.setVisibility(View.VISIBLE);
        }
        // A ready video hides the button again even when the type asked for it; it reappears when
        // the video pauses or completes.
        if (creativeHandler.getVideoHandler() != null) {
            if (creativeHandler.getVideoHandler().isReady()) {
                buttonPlay.setVisibility(View.INVISIBLE);
            }
        }
        // Scales the button and its bottom margin together; for example a factor of 1.5 turns a 40
        // px margin into 60 px, truncated to int by the compound assignment.
        if (buttonPlayScale != 1) {
            buttonPlay.setScaleX(buttonPlayScale);
            buttonPlay.setScaleY(buttonPlayScale);
            ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) buttonPlay.getLayoutParams();
            lParams.bottomMargin *= buttonPlayScale;
            buttonPlay.setLayoutParams(lParams);
        }
        // Starts an endless pulse whose lifetime is tied to the button view by
        // AnimatorViewLifecycleHandler.
        Animator animatorSet = AnimationUtil.pulseXYInfiniteAnimationWithFactor(buttonPlay, 400, 1.15f);
        AnimatorViewLifecycleHandler.start(buttonPlay, animatorSet);
    }

    /**
     * Without a background image handler the default creative is shown at once; otherwise loading
     * waits for the handler to finish.
     */
    private void initializeCreatives() {
        imageViewBackground = rootView.findViewById(R.id.image_creative);
        imageViewOverlay = rootView.findViewById(R.id.image_title);

        PromoCreativeImageHandler imageHandler = creativeHandler.getBackgroundImageHandler();
        if (imageHandler == null) {
            setDefaultCreative(imageViewBackground, false);
        } else {
            checkIfCreativeIsDone(imageViewBackground, imageHandler, false);
        }
    }

    /**
     * Polls isDone every 500 ms on the main thread with no retry limit, then checks readiness; a
     * handler that never finishes keeps this runnable reposting.
     */
    private void checkIfCreativeIsDone(ImageView imageView, PromoCreativeImageHandler imageHandler, boolean isOverlayImage) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!imageHandler.isDone()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!imageHandler.isDone()) {
                        handler.postDelayed(this, 500);
                    } else {
                        checkIfCreativeIsReady(imageView, imageHandler, isOverlayImage);
                    }
                }
            }, 500);
        } else {
            checkIfCreativeIsReady(imageView, imageHandler, isOverlayImage);
        }
    }

    /**
     * A finished handler that is not ready (its load failed) falls back to the default creative
     * and reports the failure.
     */
    private void checkIfCreativeIsReady(ImageView imageView, PromoCreativeImageHandler imageHandler, boolean isOverlayImage) {
        if (!imageHandler.isReady()) {
            setDefaultCreative(imageView, isOverlayImage);
        } else {
            setCreative(imageView, imageHandler, isOverlayImage);
        }
    }

    private void setCreative(final ImageView imageView, PromoCreativeImageHandler imageHandler, final boolean isOverlayImage) {
        // The overlay is stretched to the parent's width with its natural height and pinned to the
        // top, the center (top and bottom both connected) or the bottom; unknown positions behave
        // like TOP.
        if (isOverlayImage) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.constrainHeight(imageView.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainWidth(imageView.getId(), ConstraintSet.MATCH_CONSTRAINT);

            switch (creativeHandler.getNewsCreativeData().getOverlayImagePosition()) {
                case TOP:
                    constraintSet.connect(imageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    constraintSet.connect(imageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    constraintSet.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    break;
                case CENTER:
                    constraintSet.connect(imageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    constraintSet.connect(imageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    constraintSet.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(imageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    break;
                case BOTTOM:
                    constraintSet.connect(imageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    constraintSet.connect(imageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    constraintSet.connect(imageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    break;
                default:
                    constraintSet.connect(imageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    constraintSet.connect(imageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    constraintSet.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    break;
            }

            constraintSet.applyTo((ConstraintLayout) rootView);
        }

        // Decoding runs off the main thread; any failure, including an out-of-memory error, is
        // caught and treated like a missing image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bitmap[0] = UnscaledBitmapLoader.decodeByteArray(imageHandler.getImageData());
                    if (bitmap[0] != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            bitmap[0].prepareToDraw();
                        }
                    }
                } catch (Throwable e) {
                    Logger.debug("setCreative '%s'", e);
                    bitmap[0] = null;
                }

                // Skips the UI update when there is no activity to post to; the image then stays
                // unset and the spinner keeps running.
                if (newsActivity == null) {
                    return;
                }

                newsActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (bitmap[0] != null) {
                            // Overlays and normal backgrounds are set as decoded; only a panoramic
                            // background is first rescaled wider than its view.
                            if (isOverlayImage || !panoramicView) {
                                setImageBitmap(imageView, bitmap[0]);
                            } else {
                                adjustAndSetImageBitmap(imageView, bitmap[0]);
                            }

                            // Only after the background is applied does the overlay load start, so
                            // the overlay never appears before its background; panoramic pages
                            // skip play-button setup.
                            if (!isOverlayImage) {
                                adjustCustomLayout(imageView, bitmap[0]);
                                PromoCreativeImageHandler overlayImageHandler = creativeHandler.getOverlayImageHandler();
                                if (overlayImageHandler != null) {
                                    checkIfCreativeIsDone(imageViewOverlay, overlayImageHandler, true);
                                }
                                if (!panoramicView) {
                                    initializePlayButton();
                                }
                            }

                            if (!isOverlayImage) {
                                checkAndPostCustomWidth();
                            }

                            if (!isOverlayImage) {
                                validatePanoramic();
                            }
                        } else {
                            // A null decode result shows the default creative for that slot and
                            // reports the failure.
                            setDefaultCreative(imageView, isOverlayImage);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * For the background, picks the default drawable: the landscape variant when the landscape
     * flag is set and auto-adjust is off, each with a Chinese (zh-CN) variant; the button is
     * hidden and any overlay is cleared. Overlay failures only report the event.
     */
    private void setDefaultCreative(final ImageView imageView, boolean isOverlayImage) {
        if (!isOverlayImage) {
            if (newsActivity != null) {
                boolean landscapeMark = newsActivity.getResources().getBoolean(R.bool.promoNewsLandscapeMark);
                int resPromoCreative = R.drawable.default_promo_creative;
                if (isZhCnLocale()) {
                    resPromoCreative = R.drawable.default_promo_creative_cn;
                }
                if (landscapeMark && !autoAdjustView) {
                    resPromoCreative = R.drawable.default_promo_creative_l;
                    if (isZhCnLocale()) {
                        resPromoCreative = R.drawable.default_promo_creative_l_cn;
                    }
                }
                BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(newsActivity, resPromoCreative);
                adjustCustomLayout(imageView, bitmapDrawable.getBitmap());
                setImageBitmap(imageView, bitmapDrawable.getBitmap());
            }
            buttonPlay.setVisibility(View.GONE);
            try {
                imageViewOverlay.setImageBitmap(null);
            } catch (Throwable e) {
                Logger.debug("ImageViewOverlay '%s%", e);
            }

            checkAndPostCustomWidth();
        }

        // Reports a failed texture load at most once per creative id for the first failure kind
        // seen; see canAddEvent.
        if (canAddEvent(creativeHandler.getNewsCreativeData().getId(), isOverlayImage)) {
            newsInteraction.textureLoadFailed(newsContext, creativeHandler, isOverlayImage);
        }
    }

    /**
     * Remembers, in a map shared across pages, the kind of the first failure per creative id.
     * Example: background failure for id A stores false and returns true; a second background
     * failure returns false; an overlay failure then returns true each time, because the map is
     * not updated for it.
     */
    private boolean canAddEvent(String creativeId, boolean isOverlayImage) {
        if (NewsPagerController.creativeErrors.get(creativeId) == null) {
            NewsPagerController.creativeErrors.put(creativeId, isOverlayImage);
            return true;
        }
        if (NewsPagerController.creativeErrors.get(creativeId) == isOverlayImage) {
            return false;
        }
        return true;
    }

    /**
     * Once an image is in place the spinner goes away; a ready video keeps the image hidden under
     * it.
     */
    private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);

        if (creativeHandler.getVideoHandler() != null) {
            if (creativeHandler.getVideoHandler().isReady()) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Each time the page becomes visible it re-checks panoramic panning, reports a shown event and
     * resumes video unless the user paused it; hiding only stops playback.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisible = true;
            validatePanoramic();
            newsInteraction.shown(newsContext, creativeHandler);
            if (!videoPaused) {
                newsVideoView.setPlayWhenReady(true);
            }
        } else {
            newsVideoView.setPlayWhenReady(false);
        }
    }

    /**
     * Identifies this page by its root view, as a pager adapter does.
     */
    public boolean isViewFromObject(View view) {
        return view == rootView;
    }

    @Override
    public void onVideoStarted() {
    }

    /**
     * Swaps back to the still image, overlay and button when a TextureView video ends, like
     * pausePlayer(true) but without setting videoPaused.
     */
    @Override
    public void onVideoCompleted(float videoDuration) {
        if (newsVideoView.getVideoSurfaceView() instanceof TextureView) {
            imageViewBackground.setVisibility(View.VISIBLE);
            if (creativeHandler.getOverlayImageHandler() != null) {
                imageViewOverlay.setVisibility(View.VISIBLE);
            }
            buttonPlay.setVisibility(View.VISIBLE);
            newsVideoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A tap on a visible, ready video stops playback; videoPaused is left unchanged.
     */
    private void handleVideoClickEvent() {
        if (newsVideoView != null) {
            if (creativeHandler.getVideoHandler() != null) {
                if (creativeHandler.getVideoHandler().isReady()) {
                    if (newsVideoView.getVisibility() == View.VISIBLE) {
                        newsVideoView.setPlayWhenReady(false);
                    }
                }
            }
        }
    }


    /**
     * Applies only with auto-adjust on and a portrait bitmap, for example 1080 by 1920: the image
     * view's width becomes wrap-content and the button scale is read from a string resource.
     */
    protected void adjustCustomLayout(ImageView imageView, Bitmap bitmap) {
        if (autoAdjustView && bitmap.getWidth() < bitmap.getHeight()) {

            ConstraintLayout.LayoutParams lParams = new ConstraintLayout.LayoutParams(imageView.getLayoutParams());
            lParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(lParams);

            buttonPlayScale = Float.parseFloat(newsActivity.getString(R.string.promoNewsLandscapeScaleFactor));

            viewAdjusted = true;
        }
    }


    /**
     * Posts to the main looper so the width is read after the current message, once the changed
     * layout parameters have had a chance to be laid out, then tells the page callback.
     */
    protected void checkAndPostCustomWidth() {
        if (viewAdjusted) {
            final NewsPageFragment thisPage = this;
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable() {
                @Override
                public void run() {
                    adjustedWidth = imageViewBackground.getWidth();
                    if (pageCallback != null) {
                        pageCallback.onCreativeSet(thisPage);
                    }
                }
            });

        }
    }

    public int getAdjustedWidth() {
        return adjustedWidth;
    }

    public void setPageCallback(OnNewsPageController callback) {
        this.pageCallback = callback;
    }

    public void setAutoAdjustView(boolean autoAdjustView) {
        this.autoAdjustView = autoAdjustView;
    }

    /**
     * onSingleTapConfirmed fires only once the double-tap timeout has passed without a second tap;
     * taps are ignored when no callback is set.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (callback != null) {
                callback.onNewsCreativeClicked(newsInteraction, newsContext, creativeHandler);
                handleVideoClickEvent();
                creativeClicked = true;
            }
            return true;
        }
    }

    /**
     * Requires both country CN and language zh, ignoring case; zh-TW or en-CN give false.
     */
    protected boolean isZhCnLocale() {
        return (Locale.getDefault().getCountry().equalsIgnoreCase("CN") && Locale.getDefault().getLanguage().equalsIgnoreCase("zh"));
    }

    /**
     * Runs both after the background loads and when the page becomes visible, so panning starts
     * only once the page is visible and its background carries the panoramic tag set by
     * adjustAndSetImageBitmap.
     */
    private void validatePanoramic() {
        if (panoramicView) {
            if (isVisible) {
                if (imageViewBackground.getTag() != "panoramic") {
                    invalidatePanoramic();
                    return;
                }

                // Unregisters any earlier listener and restores the resting X first, so the
                // baseline captured below is not an already-panned position.
                invalidatePanoramic();

                if (sensorManager == null) {
                    sensorManager = (SensorManager) newsActivity.getSystemService(Context.SENSOR_SERVICE);

                    if (sensorManager == null) {
                        return;
                    }

                    preferGyro = newsActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);

                    if (!preferGyro && !newsActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
                        return;
                    }
                }
                // The gyroscope is registered at the fastest rate, the accelerometer at game rate;
                // the offset and timestamp are reset so the first event only primes timing.
                if (preferGyro) {
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_FASTEST);
                } else {
                    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
                }

                imageViewBackgroundX = imageViewBackground.getX();
                imageViewBackgroundOffset = 0;
                sensorTimestamp = 0;

                if (pageCallback != null) {
                    pageCallback.onPanoramicCreativeSet(this);
                }


                panoramicValidated = true;
            }
        }
    }

    /**
     * Stops panning and puts the background back at its resting X; safe to call repeatedly.
     */
    public void invalidatePanoramic() {
        if (!panoramicValidated) {
            return;
        }

        panoramicValidated = false;

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        imageViewBackground.setX(imageViewBackgroundX);
    }

    /**
     * Scales the bitmap to the view's height at its own aspect ratio. Example: a 4000 by 1000
     * bitmap in a 1080 by 1920 view gives width 7680 and a pan range of (7680 - 1080) / 2 = 3300
     * px either way.
     */
    private void adjustAndSetImageBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setTag("panoramic");

        rootView.setClipChildren(false);

        int imageViewHeight = imageView.getHeight();
        int imageViewWidth = imageView.getWidth();

        float bitmapRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        int adjustedWidth = (int) (imageViewHeight * bitmapRatio);

        imageViewBackgroundOffsetMax = (Math.abs(adjustedWidth - imageViewWidth)) / 2.0f;


        // Any failure here, such as a zero size from a view not yet laid out, is only logged and
        // leaves the previous image in place.
        try {
            Bitmap adjustedBitmap = Bitmap.createScaledBitmap(bitmap, adjustedWidth, imageViewHeight, true);
            setImageBitmap(imageView, adjustedBitmap);
        } catch (Throwable e) {
            Logger.debug("adjustAndSetImageBitmap '%s%", e);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (!panoramicValidated) {
            return;
        }

        float currentSensorValue;

        // Gyroscope values[1] is rotation speed about the device's y axis in rad/s; accelerometer
        // values[0] is acceleration along x in m/s², and both feed the same pan formula with their
        // own noise thresholds.
        if (preferGyro && sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            currentSensorValue = sensorEvent.values[1];

            rotateImage(currentSensorValue, sensorEvent.timestamp, 0.005f);
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            currentSensorValue = sensorEvent.values[0];

            rotateImage(currentSensorValue, sensorEvent.timestamp, 0.25f);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Pans by value times elapsed seconds times 7.5 converted to degrees. Example: 0.5 rad/s over
     * events 10,000,000 ns apart gives 0.5 * 0.01 * 7.5 * 57.3 ≈ 2.15 px, clamped to the pan
     * range.
     */
    private void rotateImage(float newValue, long timestamp, float threshold) {
        if (sensorTimestamp != 0 && Math.abs(newValue) > threshold) {
            final float dT = (timestamp - sensorTimestamp) * NS2S;

            double panFactor = 7.5;
            float extraPanValue = (float) (newValue * dT * panFactor * 180.0f / (Math.PI));

            if (imageViewBackgroundOffset + extraPanValue > imageViewBackgroundOffsetMax) {
                imageViewBackgroundOffset = imageViewBackgroundOffsetMax;
            } else if (imageViewBackgroundOffset + extraPanValue < -imageViewBackgroundOffsetMax) {
                imageViewBackgroundOffset = -imageViewBackgroundOffsetMax;
            } else {
                imageViewBackgroundOffset += extraPanValue;
            }

            if (imageViewBackground != null) {
                imageViewBackground.setX(imageViewBackgroundX + imageViewBackgroundOffset);
            }
        }
        // Updated even for values under the threshold, so dT always measures time since the
        // previous event rather than since the last pan.
        sensorTimestamp = timestamp;
    }

    public boolean isPanoramicView() {
        return panoramicView;
    }

    /**
     * Tears the page down: children are removed, image references dropped and the last decoded
     * bitmap recycled, so the page cannot be shown again afterward.
     */
    public void clearView() {
        rootView.removeAllViews();
        imageViewBackground.setImageDrawable(null);
        imageViewOverlay.setImageDrawable(null);
        buttonPlay.setBackgroundDrawable(null);
        if (bitmap[0] != null) {
            bitmap[0].recycle();
        }
    }

    /**
     * Set by a confirmed tap; the pager can read it and reset it through setCreativeClicked.
     */
    public boolean isCreativeClicked() {
        return creativeClicked;
    }

    public void setCreativeClicked(boolean creativeClicked) {
        this.creativeClicked = creativeClicked;
    }
}
