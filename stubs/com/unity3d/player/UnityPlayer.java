/*
 * Stand-in for the Unity engine's player (the engine is a host program and is not rebuilt here): a plain view in
 * place of the game, which takes the input it is given. UnitySendMessage, the engine's
 * entry for native replies, prints each message as one line, "ENGINE <object>.<method> <message>", so a run shows
 * what the game would get.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("ENGINE " + gameObject + "." + method + " " + message);
    }

    /**
     * Empty here; the real player pauses, resumes and shuts down the engine.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public void newIntent(Intent intent) {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** The game takes every input event it is given. */
    public boolean injectEvent(InputEvent event) {
        return true;
    }
}
