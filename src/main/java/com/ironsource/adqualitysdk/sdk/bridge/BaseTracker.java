/*
 * Base for trackers that keep the application context, an AdConfig2, a list of ActivityWebBridge
 * children and a current id. track stores the caller's id, then the id that config.requestId
 * returns at once, then the id its callback later delivers, and after that callback tells each
 * child to call onIdChanged. storeId drops null or empty values, so each step can only replace the
 * id with a non-empty one. release stops and destroys every child, then posts a job to Dispatcher3
 * that clears the list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseTracker implements Lifecycle2 {

    private Context context;
    private AdConfig2 config;
    private List<ActivityWebBridge> children;
    private String id;

    public BaseTracker(Context context, AdConfig2 config) {

        // Only the application context is kept, so the tracker holds no reference to a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        this.config = config;
        children = new ArrayList<>();

        new JSONObject();
    }

    public final Context getContext(){
        return context;
    }
    public final AdConfig2 getConfig() {
        return config;
    }
    public final void addChild(ActivityWebBridge tracker) {
        children.add(tracker);
    }
    public final void setId(String newId){
        storeId(newId);
    }
    protected final synchronized String getId() {
        return id;
    }

    /**
     * The id can be set up to three times, in this order: the argument, the synchronous return of
     * requestId and the value passed to the callback. Empty values at any step leave the previous
     * id in place.
     */
    public final void track(String id, String token, String name){
        storeId(id);

        storeId(config.requestId(token, name, new StringCallback() {
            @Override
            public final void onResult(String id) {

                storeId(id);

                // Children read the new id through getId, so they are notified only after storeId
                // has run.
                for (ActivityWebBridge bt: children) {
                    bt.onIdChanged();
                }
            }
        }));
    }

    @Override
    public final void release() {
        for (ActivityWebBridge bt: children) {
            bt.stop();
            bt.destroy();
        }

        // The list is cleared later on Dispatcher3, after every child has been stopped and
        // destroyed.
        Dispatcher3.post(new Action() {
            @Override
            public final void run() {
                children.clear();
            }
        });
    }

    public String getName(){
        return getTypeName();
    }

    // region helper
    private synchronized void storeId(String newId) {
        if(!TextUtils.isEmpty(newId))
            this.id = newId;
    }

    /**
     * Returns a copy, so callers can iterate while children are added or cleared. The null branch
     * yields an empty list.
     */
    protected final synchronized List<ActivityWebBridge> getChildren() {
        if (children != null)
            return new ArrayList<>(children);
        else
            return new ArrayList<>();
    }
    // endregion
}
