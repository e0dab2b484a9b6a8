/*
 * Adapts a creative list to the pager using NewsPageFragment objects that are managed by hand
 * rather than by a FragmentManager. instantiateItem builds the page for the item at position
 * modulo size and adds its view. destroyItem stops its player and removes that view.
 * setPrimaryItem tracks the primary page, switches visibility hints and reports each change to the
 * view callback, but only while IS_INITIALIZED is true. The constructor resets that static flag,
 * so each new adapter starts unreported. Pages call back through OnNewsPageController when their
 * creative arrives, and only the primary page then reports itself again.
 */
package com.ixtenix.promo.news.ui.viewpager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ixtenix.promo.news.NewsContext;
import com.ixtenix.promo.news.NewsCreativeHandler;
import com.ixtenix.promo.news.NewsInteraction;
import com.ixtenix.promo.news.OnNewsController;
import com.ixtenix.promo.news.OnNewsPageController;
import com.ixtenix.promo.news.OnNewsViewController;
import com.ixtenix.promo.news.ui.NewsPageFragment;

import java.util.List;

/**
 * One page per creative, repeated LOOPS_COUNT times so that the pager seems to go round; the
 * pager starts in the middle.
 */
public class NewsViewPagerAdapter extends PagerAdapter implements OnNewsPageController {

    public static final int LOOPS_COUNT = 1000;

    /**
     * Set once the pager has moved to its first page; pages shown before that are not reported.
     */
    public static boolean IS_INITIALIZED = false;

    private final Activity activity;
    private final NewsInteraction newsInteraction;
    private final NewsContext newsContext;
    private final List<NewsCreativeHandler> items;
    private final OnNewsController callback;

    private OnNewsViewController viewCallback;
    private boolean autoAdjustView;
    private NewsPageFragment primaryPage;

    public NewsViewPagerAdapter(Activity activity, NewsInteraction newsInteraction, NewsContext newsContext,
                                List<NewsCreativeHandler> items, OnNewsController callback) {
        this.activity = activity;
        this.newsInteraction = newsInteraction;
        this.newsContext = newsContext;
        this.items = items;
        this.callback = callback;
        IS_INITIALIZED = false;
    }

    public List<NewsCreativeHandler> getItems() {
        return items;
    }

    public int getRealPosition(int position) {
        // With 3 items, positions 0, 3 and 3000 all map to item 0, and position 1501 maps to 1501
        // % 3 = 1.
        return position % items.size();
    }

    public void setViewCallback(OnNewsViewController viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void setAutoAdjustView(boolean autoAdjustView) {
        this.autoAdjustView = autoAdjustView;
    }

    @Override
    public int getCount() {
        // Three items give 3000 pages. An empty list gives 0, so no item is ever instantiated.
        return items.size() * LOOPS_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewsPageFragment page = new NewsPageFragment(activity, newsInteraction, newsContext,
                items.get(getRealPosition(position)), callback);
        page.setPageCallback(this);
        page.setAutoAdjustView(autoAdjustView);
        page.createView(LayoutInflater.from(activity), container);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        NewsPageFragment page = (NewsPageFragment) object;
        page.releasePlayer(false);
        // The loop walks backwards so that removing a child does not shift the indexes still to be
        // checked.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (page.isViewFromObject(container.getChildAt(i))) {
                container.removeViewAt(i);
            }
        }
        page.clearView();
        // Forgetting the destroyed page lets the page created again at that position become
        // primary and be reported.
        if (page == primaryPage) {
            primaryPage = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((NewsPageFragment) object).isViewFromObject(view);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        NewsPageFragment page = (NewsPageFragment) object;
        // ViewPager calls this repeatedly for the current page. The identity check makes the hint
        // switch and the report happen once per change.
        if (!IS_INITIALIZED || page == primaryPage) {
            return;
        }
        if (primaryPage != null) {
            primaryPage.setUserVisibleHint(false);
        }
        primaryPage = page;
        page.setUserVisibleHint(true);
        if (viewCallback != null) {
            viewCallback.onPrimaryPage(page);
        }
    }

    @Override
    public void onCreativeSet(NewsPageFragment fragment) {
        // A creative that arrives on a page off screen is not reported. Only the primary page's
        // new content reaches the view callback.
        if (fragment == primaryPage && viewCallback != null) {
            viewCallback.onPrimaryPage(fragment);
        }
    }

    @Override
    public void onPanoramicCreativeSet(NewsPageFragment fragment) {
        // A panoramic creative is reported exactly like an ordinary one.
        onCreativeSet(fragment);
    }
}
