/*
 * Shows a pager of news creatives over an activity and drives its controls. The constructor reads
 * the current news context and its creative handlers, and removes the layout if there are none.
 * Otherwise it builds the pager, its indicator dots and the close and arrow buttons in that order,
 * then reports the pager as opened. The adapter reports each shown page through onPrimaryPage,
 * which sizes the pager, scales the controls and keeps that fragment so onPause, onResume and
 * closeNewsPager can control its playback. closeNewsPager removes the layout, notifies the
 * interaction and callback, and unregisters the safe-area observer.
 */
package com.ixtenix.promo.news.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.ixtenix.funnetworks.ui.obstructions.DisplayObstructionsHelper;
import com.ixtenix.funnetworks.ui.obstructions.DisplaySafeArea;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsCreativeHandler;
import com.ixtenix.promo.news.NewsInteraction;
import com.ixtenix.promo.news.OnNewsController;
import com.ixtenix.promo.news.OnNewsViewController;
import com.ixtenix.promo.news.R;
import com.ixtenix.promo.news.manual.ManualNewsManager;
import com.ixtenix.promo.news.ui.viewpager.NewsViewPager;
import com.ixtenix.promo.news.ui.viewpager.NewsViewPagerAdapter;

import java.util.HashMap;
import java.util.List;

public class NewsPagerController implements View.OnClickListener, View.OnTouchListener, OnNewsViewController {

    /**
     * Static, so every controller shares it; each constructor replaces it with a new empty map.
     */
    public static HashMap<String, Boolean> creativeErrors;

    private NewsContext newsContext;
    private NewsInteraction newsInteraction;
    private OnNewsController callback;

    private AppCompatImageView imageClose;
    private AppCompatImageView imageArrowLeft;
    private AppCompatImageView imageArrowRight;
    private AppCompatImageView imageAdLabel;
    private Animation scaleOutAnimation;
    private Activity activity;
    private View newsPagerLayout;
    private NewsViewPagerAdapter newsViewPagerAdapter;
    private NewsViewPager viewPager;
    /**
     * Set by the first scaleControls call, so later pages never shrink the controls a second time.
     */
    private boolean hasScaled;

    private boolean landscapeMark;
    /**
     * True when the landscape resource flag is on but the news data is not in landscape mode. In
     * that mode the arrows start hidden, the background is darkened, and touch and sizing are
     * handled differently.
     */
    private boolean landscapeSpecialMode;

    private NewsPageFragment newsPageFragment;

    private List<NewsCreativeHandler> list;
    private RadioButton[] arrayRadioButton;

    /**
     * Kept in a field so that the instance registered in initializeNavigationControls is the same
     * one closeNewsPager unregisters.
     */
    private DisplayObstructionsHelper.Observer safeAreaObserver = this::handleDisplayObstruction;

    public NewsPagerController(Activity activity, OnNewsController callback, View newsPagerLayout, NewsInteraction newsInteraction) {
        this.activity = activity;
        this.newsPagerLayout = newsPagerLayout;
        this.newsInteraction = newsInteraction;
        this.callback = callback;

        landscapeMark = activity.getResources().getBoolean(R.bool.promoNewsLandscapeMark);
        creativeErrors = new HashMap<>();
        newsContext = this.newsInteraction.getNewsManager().getCurrentNewsContext();
        list = newsContext.getPreparer().getCreativeHandlers();
        // With no handlers the layout is detached and setup stops here, so the pager, the buttons
        // and the opened report are all skipped.
        if (list == null || list.isEmpty()) {
            Logger.debug("NewsVideoView", "no handlers");
            removeView();
            return;
        }
        landscapeSpecialMode = landscapeMark && !newsContext.getData().isLandscapeMode();
        if (landscapeSpecialMode) {
            this.newsPagerLayout.setOnTouchListener(NewsPagerController.this);
            this.newsPagerLayout.setBackgroundColor(Color.BLACK);
            // The opacity string is read as a fraction of 255: a value of 0.5 gives alpha 127
            // after the int cast.
            this.newsPagerLayout.getBackground().setAlpha((int)((Float.parseFloat(this.activity.getString(R.string.promoNewsLandscapeOpacity)) * 255)));
        }
        // Order matters: the indicator reads the adapter that initializeViewPager creates, and the
        // navigation setup changes that pager's swiping.
        initializeViewPager(newsPagerLayout);
        initializeViewPagerIndicator(newsPagerLayout);
        initializeNavigationControls(newsPagerLayout);
        // In landscape special mode the same listener was already set above, so setting it again
        // here replaces it with itself.
        if (this.newsInteraction.isNonClassicEnabled()) {
            this.newsPagerLayout.setOnTouchListener(this);
        }
        newsInteraction.opened(newsContext);
    }

    private void initializeViewPager(View newsPagerLayout) {
        boolean newsSwipingEnabled = newsContext.getData().isSwipingEnabled();
        newsViewPagerAdapter = new NewsViewPagerAdapter(activity, newsInteraction, newsContext, list, callback);

        imageAdLabel = newsPagerLayout.findViewById(R.id.image_ad_label);
        if (landscapeMark) {
            newsViewPagerAdapter.setViewCallback(this);
            newsViewPagerAdapter.setAutoAdjustView(landscapeSpecialMode);
        }
        else {
            newsViewPagerAdapter.setViewCallback(this);
        }
        if(newsContext.getData().isShowAdLabel()) {
            imageAdLabel.setVisibility(View.VISIBLE);
        }
        else {
            imageAdLabel.setVisibility(View.GONE);
        }

        viewPager = newsPagerLayout.findViewById(R.id.view_pager_news);
        viewPager.setAdapter(newsViewPagerAdapter);
        // Posted so that the starting page is chosen after the pager has been attached and laid
        // out.
        viewPager.post(new Runnable() {
            @Override
            public void run() {

                // closeNewsPager nulls the adapter, so a pager that is closed before this runs
                // skips the positioning.
                if (newsViewPagerAdapter == null || newsViewPagerAdapter.getItems() == null) {
                    return;
                }

                // Starts in the middle of the looped range so the user can page both ways. For
                // example, 3 items and a loop count of 10 give index 15, and if the upcoming
                // handler is the item at position 2 the index becomes 17.
                int newsIndex = newsViewPagerAdapter.getItems().size() * NewsViewPagerAdapter.LOOPS_COUNT / 2;
                NewsCreativeHandler upcomingCreativeHandler = newsInteraction.getUpcomingCreativeHandler(newsContext);
                List<NewsCreativeHandler> items = newsViewPagerAdapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).equals(upcomingCreativeHandler)) {
                        int updatedIndex = (newsIndex + i);
                        // The offset is taken only when it stays inside the adapter's count;
                        // otherwise the search goes on and the middle index stays.
                        if (updatedIndex < newsViewPagerAdapter.getCount()) {
                            newsIndex = updatedIndex;
                            break;
                        }
                    }
                }
                NewsViewPagerAdapter.IS_INITIALIZED = true;
                viewPager.setCurrentItem(newsIndex, false);
            }
        });
        viewPager.setViewPagerSwipable(newsSwipingEnabled);
        viewPager.setScrollDurationFactor(4.0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the looped pager position back to an item index through the adapter, and
                // checks it against the dot count before checking that dot.
                int realPageNumber = newsViewPagerAdapter.getRealPosition(position);
                if (realPageNumber < arrayRadioButton.length) {
                    arrayRadioButton[realPageNumber].setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initializeViewPagerIndicator(View newsPagerLayout) {

        // One dot per adapter item, so the array index lines up with the position that
        // getRealPosition returns.
        int size = newsViewPagerAdapter.getItems().size();
        arrayRadioButton = new RadioButton[size];

        RadioGroup radioGroup = new RadioGroup(activity);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);

        VectorDrawableCompat checkedDrawable = VectorDrawableCompat.create(activity.getResources(), R.drawable.indicator_on, activity.getTheme());
        VectorDrawableCompat uncheckedDrawable = VectorDrawableCompat.create(activity.getResources(), R.drawable.indicator_off, activity.getTheme());
        for (int i = 0; i < size; i++) {
            RadioButton btn = new AppCompatRadioButton(activity);
            btn.setClickable(false);
            // Each button gets its own state list, but all of them share the same checked and
            // unchecked vectors.
            btn.setButtonDrawable(getStateListDrawable(checkedDrawable, uncheckedDrawable));
            arrayRadioButton[i] = btn;
            radioGroup.addView(arrayRadioButton[i]);

            // The last dot gets no right margin, so spacing appears only between dots.
            if (i < size - 1) {
                // Spacing is 24 dp for fewer than 5 dots and 16 dp otherwise, converted to pixels
                // by density: 24 dp at density 2.0 is 48 px.
                int margin = size < 5 ? 24 : 16;
                float scale = activity.getResources().getDisplayMetrics().density;
                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) btn.getLayoutParams();
                layoutParams.rightMargin = (int) (margin * scale);
                btn.setLayoutParams(layoutParams);
            }
        }
        // The first dot starts checked, and onPageSelected moves the check as pages change.
        arrayRadioButton[0].setChecked(true);
        LinearLayout linearLayoutIndicator = newsPagerLayout.findViewById(R.id.view_pager_indicator);
        linearLayoutIndicator.addView(radioGroup);
    }

    private void initializeNavigationControls(View newsPagerLayout) {
        scaleOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.navigation_scale_in);

        imageClose = newsPagerLayout.findViewById(R.id.image_close);
        imageClose.setOnTouchListener(this);
        imageClose.setOnClickListener(this);
        imageArrowLeft = newsPagerLayout.findViewById(R.id.image_arrow_left);
        imageArrowLeft.setOnTouchListener(this);
        imageArrowLeft.setOnClickListener(this);
        imageArrowRight = newsPagerLayout.findViewById(R.id.image_arrow_right);
        imageArrowRight.setOnTouchListener(this);
        imageArrowRight.setOnClickListener(this);
        // Registered here and unregistered in closeNewsPager; each safe-area change reapplies the
        // button margins through handleDisplayObstruction.
        DisplayObstructionsHelper.registerSafeAreaObserver(safeAreaObserver);

        if (landscapeSpecialMode) {
            imageArrowLeft.setVisibility(View.GONE);
            imageArrowRight.setVisibility(View.GONE);
        }
        int closeButtonDelayMs = newsContext.getData().getCloseButtonDelay();
        // Manual news with a delay of 2000 ms shows the close button after 500 ms instead.
        int finalCloseButtonDelayMs = (closeButtonDelayMs == 2000 && newsInteraction.getNewsManager() instanceof ManualNewsManager) ?
                500 :
                closeButtonDelayMs;
        // Makes the close button visible once the chosen delay has passed, on the looper of the
        // thread that runs this setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageClose.setVisibility(View.VISIBLE);
            }
        }, finalCloseButtonDelayMs);
        // With one creative or none there is nothing to page to. The arrows, dots and swiping are
        // turned off, and the return skips the delayed arrow reveal below.
        if (list.size() <= 1) {
            imageArrowLeft.setVisibility(View.GONE);
            imageArrowRight.setVisibility(View.GONE);
            newsPagerLayout.findViewById(R.id.view_pager_indicator).setVisibility(View.GONE);
            viewPager.setViewPagerSwipable(false);
            return;
        }
        // The arrows appear 1000 ms after setup, including in landscape special mode, where they
        // were hidden above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageArrowLeft.setVisibility(View.VISIBLE);
                imageArrowRight.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // The buttons get both a touch and a click listener. onTouch only animates and returns
        // false, so the click still arrives here.
        if (v.getId() == R.id.image_close) {
            closeNewsPager();
        }
        else if (v.getId() == R.id.image_arrow_left) {
            // An arrow tap disables both arrows for 300 ms, so quick repeated taps do not queue
            // several page moves.
            temporaryDisableNavigationControls();
            // The index can go below the starting one because the pager starts in the middle of
            // the adapter's looped range.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
        else if (v.getId() == R.id.image_arrow_right) {
            temporaryDisableNavigationControls();
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
        else if (v.getId() == R.id.player_view) {
            handleVideoClick();
        }
    }

    /**
     * Both arrows are disabled now and re-enabled by a task posted 300 ms later on the current
     * thread's looper.
     */
    private void temporaryDisableNavigationControls() {
        imageArrowLeft.setEnabled(false);
        imageArrowRight.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageArrowLeft.setEnabled(true);
                imageArrowRight.setEnabled(true);
            }
        }, 300);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the close and arrow buttons get the press animation; other views fall through and
        // return false.
        ImageView animatedView = null;
        if (view.getId() == R.id.image_close) {
            animatedView = imageClose;
        }
        else if (view.getId() == R.id.image_arrow_left) {
            animatedView = imageArrowLeft;
        }
        else if (view.getId() == R.id.image_arrow_right) {
            animatedView = imageArrowRight;
        }
        else if (view.getId() == R.id.news_view_pager) {
            // Every touch on the pager layout is consumed here. Outside landscape special mode,
            // such a touch closes the pager.
            if (landscapeSpecialMode) {
                return true;
            }
            else {
                closeNewsPager();
                return true;
            }
        }
        if (animatedView != null) {
            // Down starts the press animation, and up or cancel clears it to restore the button's
            // look.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animatedView.startAnimation(scaleOutAnimation);
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                animatedView.clearAnimation();
            }
        }
        // Returning false lets the view's own click handling run.
        return false;
    }

    /**
     * Tears down in order: the player is released before the view is removed, the adapter is
     * nulled so the posted start-page task returns early, and the safe-area observer is
     * unregistered last.
     */
    public void closeNewsPager() {
        if (newsContext.getData().isVideoMode() && newsPageFragment != null) {
            newsPageFragment.releasePlayer(true);
        }
        removeView();
        if (newsPageFragment != null) {
            newsPageFragment.clearView();
        }

        newsInteraction.closed(newsContext);

        newsViewPagerAdapter = null;
        if (callback != null) {
            callback.onNewsClosed(newsInteraction.getNewsManager());
        }

        DisplayObstructionsHelper.unregisterSafeAreaObserver(safeAreaObserver);
    }

    private void removeView() {
        // Does nothing when the layout has no parent or the parent is not a ViewGroup.
        ViewParent parent = newsPagerLayout.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(newsPagerLayout);
        }
    }

    /**
     * When the interaction asks to close on pause, the pager is torn down; otherwise only a video
     * player is paused.
     */
    public void onPause() {
        if (newsInteraction != null) {
            if (newsInteraction.shouldCloseOnPause(newsContext)) {
                closeNewsPager();
            }
            else if (newsContext != null && newsContext.getData().isVideoMode() && newsPageFragment != null) {
                // Only acts once a primary page fragment has been set.
                newsPageFragment.pausePlayer(false);
            }
        }
    }

    public void onResume() {
        // Mirrors the pausePlayer call in onPause but passes true, and runs only for video news
        // with a primary page set.
        if (newsContext != null && newsContext.getData().isVideoMode() && newsPageFragment != null) {
            newsPageFragment.pausePlayer(true);
        }

        // on creative click skip to next creative
        if (newsContext != null && newsContext.getData().isRollCreatives() && newsPageFragment != null && newsPageFragment.isCreativeClicked()) {
            // Moves the pager one page on with the default scroll, and the flag is cleared so each
            // click causes only one move.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            newsPageFragment.setCreativeClicked(false);
        }
    }

    /**
     * Called with the page now shown. Panoramic pages hide the arrows; a positive adjusted width
     * narrows the pager to that width; otherwise, outside landscape special mode, the pager fills
     * its parent. Because scaleControls acts only once, the first page decides the control size.
     * The fragment is then kept and started.
     */
    @Override
    public void onPrimaryPage(NewsPageFragment fragment) {
        if (fragment != null && fragment.isPanoramicView()) {
            imageArrowLeft.setVisibility(View.GONE);
            imageArrowRight.setVisibility(View.GONE);
            if (!landscapeSpecialMode) {
                scaleControls(0.8f);
            }
            else {
                scaleControls(Float.parseFloat(this.activity.getString(R.string.promoNewsLandscapeScaleFactor)));
            }
        }
        else if (fragment != null && viewPager != null) {
            int adjustedWidth = fragment.getAdjustedWidth();
            if (adjustedWidth > 0) {
                // New constraint params are built from the pager's current params and given the
                // new width.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(viewPager.getLayoutParams());
                params.width = adjustedWidth;
                viewPager.setLayoutParams(params);
                scaleControls(Float.parseFloat(this.activity.getString(R.string.promoNewsLandscapeScaleFactor)));
                // In special mode this is the only place the arrows are shown again, and only when
                // there is more than one creative.
                if (landscapeSpecialMode && list.size() > 1) {
                    imageArrowLeft.setVisibility(View.VISIBLE);
                    imageArrowRight.setVisibility(View.VISIBLE);
                }
            }
            else {
                if (!landscapeSpecialMode) {
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(viewPager.getLayoutParams());
                    params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    viewPager.setLayoutParams(params);
                    scaleControls(0.8f);
                    if (list.size() > 1) {
                        imageArrowLeft.setVisibility(View.VISIBLE);
                        imageArrowRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // A null fragment changes nothing and keeps the previous fragment.
        if (fragment != null) {
            newsPageFragment = fragment;
            fragment.startPlaying();
        }
    }

    /**
     * Acts once per controller. The close button gets 0.1 less than the others, so a multiplier of
     * 0.8 scales the arrows and dots to 0.8 and the close button to 0.7.
     */
    protected void scaleControls(float multiplier) {
        if (!hasScaled) {
            scaleView(imageClose, (float)(multiplier - 0.1));
            scaleView(imageArrowLeft, multiplier);
            scaleView(imageArrowRight, multiplier);
            scaleView(newsPagerLayout.findViewById(R.id.view_pager_indicator), multiplier);
            hasScaled = true;
        }
    }

    protected void scaleView(View view, float multiplier) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)view.getLayoutParams();
        // Only fixed sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative, so views with
        // them are skipped.
        if (params.width > 0 && params.height > 0) {
            // The compound assignment truncates to int: 48 px times 0.8 becomes 38.
            params.width *= multiplier;
            params.height *= multiplier;
            view.setLayoutParams(params);
        }
    }

    private boolean videoClickEnabled;
    /**
     * A click is accepted only while videoClickEnabled is true. An accepted click clears the flag,
     * and it is set again 300 ms later.
     */
    private void handleVideoClick() {
        if (!videoClickEnabled) {
            return;
        }
        videoClickEnabled = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoClickEnabled = true;
            }
        }, 300);
    }

    /**
     * The unchecked entry uses the negated attribute, which matches whenever the checked state is
     * absent.
     */
    private StateListDrawable getStateListDrawable(Drawable checkedDrawable, Drawable uncheckedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] {android.R.attr.state_checked}, checkedDrawable);
        stateListDrawable.addState(new int[] {-android.R.attr.state_checked}, uncheckedDrawable);
        return stateListDrawable;
    }

    private void handleDisplayObstruction(DisplaySafeArea safeArea) {
        // The close button takes the left and top insets as its left and top margins, adds the
        // right inset to its current right margin, and keeps its bottom margin.
        ConstraintLayout.LayoutParams closeButtonLayoutParams =
                (ConstraintLayout.LayoutParams) imageClose.getLayoutParams();
        closeButtonLayoutParams.setMargins(
                safeArea.getLeft(),
                safeArea.getTop(),
                safeArea.getRight() + closeButtonLayoutParams.rightMargin,
                closeButtonLayoutParams.bottomMargin);
        imageClose.setLayoutParams(closeButtonLayoutParams);

        ConstraintLayout.LayoutParams leftButtonLayoutParams =
                (ConstraintLayout.LayoutParams) imageArrowLeft.getLayoutParams();
        // Only the left arrow's left margin follows the safe area; its other margins are kept.
        leftButtonLayoutParams.setMargins(
                safeArea.getLeft(),
                leftButtonLayoutParams.topMargin,
                leftButtonLayoutParams.rightMargin,
                leftButtonLayoutParams.bottomMargin);
        imageArrowLeft.setLayoutParams(leftButtonLayoutParams);

        ConstraintLayout.LayoutParams rightButtonLayoutParams =
                (ConstraintLayout.LayoutParams) imageArrowRight.getLayoutParams();
        // Only the right arrow's right margin is replaced by the right inset.
        rightButtonLayoutParams.setMargins(
                rightButtonLayoutParams.leftMargin,
                rightButtonLayoutParams.topMargin,
                safeArea.getRight(),
                rightButtonLayoutParams.bottomMargin);
        imageArrowRight.setLayoutParams(rightButtonLayoutParams);
    }
}
