/*
 * Runs a list of initialization steps one after another on the main thread, each as a separate
 * posted message, and stops while the activity is paused. startOrResumeInitialization posts the
 * first pending step. Each step's runnable does its work and posts the next step, sharing the step
 * list and the running and paused flags with the outer class. A step that finds the activity
 * paused puts itself back at the front and clears initRunning, so the next call resumes from that
 * step.
 */
package com.ixtenix.engine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixtenix.funnetworks.repackaged.com.google.common.base.Preconditions;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;

import java.util.List;

public class UnderLoadingScreenInitializer implements EventListener {

	private static final String TAG = UnderLoadingScreenInitializer.class.getSimpleName();
	private int UNDER_SPLASH_TEST_DELAYS = 0;
	
	private List<InitializationStep> initSteps;
	private boolean activityPaused, initRunning = false;
	private Handler handler;
	
	public UnderLoadingScreenInitializer() {
		handler = new Handler(Looper.getMainLooper());
		EventBus.getInstance().addListener(EventBus.MAIN_ACTIVITY_ON_DESTROY, this);
		EventBus.getInstance().addListener(EventBus.MAIN_ACTIVITY_ON_PAUSE, this);
		EventBus.getInstance().addListener(EventBus.MAIN_ACTIVITY_ON_RESUME, this);
	}
	
	public void startOrResumeInitialization(List<InitializationStep> initSteps) {
		// initRunning is cleared only by a paused step, so once the chain runs to its end every
		// later call returns here.
		if (initRunning) {
			return;
		}

		if (this.initSteps == null) {
			this.initSteps = initSteps;
			// Steps still at index 0 are numbered from 1 in list order, and steps with a preset
			// index keep it: steps indexed 0, 5, 0 become 1, 5, 2.
			int index = 1;
			for (InitializationStep initializationStep : initSteps) {
				if (initializationStep.index == 0) {
					initializationStep.index = index;
					index++;
				}
			}
		}

		// An empty list throws IllegalArgumentException; steps are removed from the list as they
		// are posted.
		Preconditions.checkArgument(initSteps.size() != 0, "initSteps already done %d", initSteps.size());
		Runnable runnable = initSteps.remove(0).runnable;
		initRunning = true;
		handler.postDelayed(runnable, UNDER_SPLASH_TEST_DELAYS);
	}
	
	@Override
	public void onEvent(int eventType, Object eventData) {
		switch (eventType) {
		
		case EventBus.MAIN_ACTIVITY_ON_DESTROY:
			// Clearing each remaining step's activity makes its runnable return without running,
			// which ends the chain.
			if (initSteps != null) {
				for (InitializationStep initializationStep : initSteps) {
					initializationStep.activity = null;
				}
				this.initSteps = null;
			}
			break;
		
		case EventBus.MAIN_ACTIVITY_ON_PAUSE:
			activityPaused = true;
			break;
			
		case EventBus.MAIN_ACTIVITY_ON_RESUME:
			activityPaused = false;
			break;
		
		default: throw new IllegalStateException("Unhandeled action in UnderSplash initializer: "+eventType);
		}
	}
	
	public abstract class InitializationStep {
		
		private Activity activity;
		protected int index;
		
		public InitializationStep(Activity activity) {
			this.activity = activity;
		}
		
		protected abstract void doInitializationStep(); 
		
		protected Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Logger.debug(TAG, "init %s%s %s %s", index, activity, activityPaused, this);
				if (activity == null)
				{
					return;
				}
				if (activityPaused) {
					initSteps.add(0, InitializationStep.this);
					initRunning = false;
					return;
				}

				long activityTestStarted = System.currentTimeMillis();
				doInitializationStep();

				// Chain the next pending step
				if(initSteps.size() != 0) {
					handler.postDelayed(initSteps.remove(0).runnable, UNDER_SPLASH_TEST_DELAYS);
				}
				
				if(Logger.isDebugEnabled()) {
					Logger.debug(TAG, "Time: %s", (System.currentTimeMillis() - activityTestStarted)/1000f);
				}
			}
		};
	}
}
