/*
 * A LoadingScreen whose methods do nothing. Callers can hold and call a loading screen without any
 * view being built, set up or shown. It accepts the setup, progress, tip and hide calls and
 * ignores all their arguments.
 */
package com.ixtenix.loadingscreen.impl;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtenix.loadingscreen.LoadingScreen;

public class DummyLoadingScreen implements LoadingScreen {

    @Override
    public void init(Context context, ViewGroup view, ConstraintLayout constraintLayout) {}

    @Override
    public void load(Context context) {

    }

    @Override
    public void setTip(String message, Integer fontColor, Integer font) {
        // dummy
    }

    @Override
    public void setProgressText(String message, Integer fontColor, Integer font) {
        // dummy
    }

    @Override
    public void setProgressValue(float progress) {

    }

    @Override
    public void hide() {

    }
}
