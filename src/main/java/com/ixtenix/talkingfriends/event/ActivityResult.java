/*
 * Holds the request code, result code and Intent of one activity result in fields set once by the
 * constructor, so every listener given the same instance reads the same values through the
 * getters.
 */
package com.ixtenix.talkingfriends.event;

import android.content.Intent;

/**
 * The data of onActivityResult, handed to the listeners of event -9.
 */
public class ActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
