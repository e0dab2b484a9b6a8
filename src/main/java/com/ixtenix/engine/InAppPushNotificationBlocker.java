/*
 * Listens for the app's own push broadcasts while the main activity is in the foreground, clears
 * the system notification tray and passes the push to the engine helper. The listener registers
 * the receiver on each resume and unregisters it on each pause, so broadcasts reach onReceive only
 * between those two events. Every extra is copied into a JSON object as a string and an id is
 * added before onPushNotification is called.
 */
package com.ixtenix.engine;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.ixtenix.funnetworks.push.PushHandler;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;

public class InAppPushNotificationBlocker extends BroadcastReceiver implements EventListener
{
	private Activity activity;
	private EngineHelper main;
	/**
	 * When true, the resume filter also takes the rewarded push action.
	 */
	private boolean blockRewarded;
	private static final String TAG = InAppPushNotificationBlocker.class.getName();

	public InAppPushNotificationBlocker(Activity activity, EngineHelper main, boolean blockRewardedPush)
	{
		this.activity = activity;
		this.main = main;
		this.blockRewarded = blockRewardedPush;
		
		EventBus.getInstance().addListener(EventBus.MAIN_ACTIVITY_ON_RESUME, this);
		EventBus.getInstance().addListener(EventBus.MAIN_ACTIVITY_ON_PAUSE, this);
		EventBus.getInstance().addListener(EventBus.MAIN_ACTIVITY_ON_DESTROY, this);
		Logger.debug(TAG, ": constructor");
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
	    Logger.debug(TAG, "onReceive(): isPaused: %s", main.isPaused());
        // While the helper reports paused, the broadcast is left untouched and nothing is cleared
        // or forwarded.
        if (main.isPaused())
        {
            return;
        }

		NotificationManager mNM = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		try
		{
			// A failure here is ignored, so the expanded notifications are still cleared and the
			// push is still forwarded.
			mNM.cancelAll();
		}
		catch (Exception e)
		{

		}

		PushHandler.clearExpandedNotifications(context);
		
		Bundle extras = intent.getExtras();

		if (extras == null)
		{
			return;
		}

		JsonObject jsonObject = new JsonObject();
		// Null extras are skipped, and every other value is stored through toString, so numbers
		// and booleans arrive as strings.
		for (String key : extras.keySet())
		{
			Object value = extras.get(key);
			if (value != null)
			{
				jsonObject.addProperty(key, value.toString());
			}
		}

		String id = null;
		// A reminder uses its altId, a push carrying pnd 42 gets remote-42, and anything else is
		// just remote. The id replaces any id key copied from the extras.
		if (extras.containsKey("reminder"))
		{
			id = extras.getString("altId");
		}
		else if (extras.containsKey("pnd"))
		{
			id = "remote-" + extras.getString("pnd");
		}
		else
		{
			id = "remote";
		}

		jsonObject.addProperty("id", id);

		main.onPushNotification(jsonObject);
	}

	@Override
	public void onEvent(int eventType, Object eventData)
	{
		switch (eventType) {
			case EventBus.MAIN_ACTIVITY_ON_DESTROY:
				Logger.debug(TAG, ": MAIN_ACTIVITY_ON_DESTROY");
				main = null;
				break;

			case EventBus.MAIN_ACTIVITY_ON_PAUSE:
				Logger.debug(TAG, ": MAIN_ACTIVITY_ON_PAUSE");
				// unregisterReceiver throws if the receiver is not registered, for example on a
				// pause with no earlier resume, so that case is caught and logged.
				try
				{
					activity.unregisterReceiver(this);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
				
			case EventBus.MAIN_ACTIVITY_ON_RESUME:
				Logger.debug(TAG, ": MAIN_ACTIVITY_ON_RESUME");
				IntentFilter filter = new IntentFilter();
				filter.addAction(activity.getPackageName()+".PUSH");
				if(blockRewarded)
				{
					filter.addAction(activity.getPackageName()+".REWARDEDPUSH");
				}
				// From API 33 the not-exported flag keeps out broadcasts from other apps; older
				// versions have no such overload.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
				}
				else
				{
					activity.registerReceiver(this, filter);
				}
				break;
			default: throw new IllegalStateException("Unhandeled event in "+InAppPushNotificationBlocker.class.getSimpleName()+": "+eventType);
		}
	}
}
