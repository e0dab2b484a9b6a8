/*
 * Hands out full-screen native views by style from one shared factory that keeps its Context only
 * weakly. getInstance builds that factory once, and factoryViewByStyle later uses the Context to
 * construct the view and tag it with its style.
 */
package com.mintegral.msdk.nativex.view.mtgfullview;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public class FullViewFactory extends ViewFactory {
	private static volatile  FullViewFactory instance;

    public static FullViewFactory getInstance(Context context){
        // Only the first caller's Context is stored; later calls return the same instance and
        // ignore their argument.
        if(instance==null){
            synchronized (FullViewFactory.class){
                if(instance==null){
                    instance=new FullViewFactory(context);
                }
            }
        }
        return instance;
    }

    private FullViewFactory(Context context){
        weakRef=new WeakReference<>(context);
    }

    private WeakReference<Context> weakRef;

	// create a nativex style
	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T factoryViewByStyle(BaseView.ViewStyle style) {
		BaseView view = null;
        Context context = weakRef.get();
        if(context!=null){
            switch (style) {
                case FULL_TOP_VIEW:
                    view = new MIntegralTopFullView(context);
                    break;
                case FULL_MIDDLE_VIEW:
                    view = new MIntegralFullView(context);
                    break;
            }
            if (view != null) {
                view.setStytle(style);
            }
        }

		// Null when the Context was collected or the style has no case; the unchecked cast means a
		// mismatched T fails in the caller.
		return (T) view;
	}
}
