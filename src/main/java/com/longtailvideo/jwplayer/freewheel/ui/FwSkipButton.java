/*
 * Skip control that counts a skip offset down and becomes an enabled skip action once the offset
 * drops below zero. setSkipOffset and decreaseOffset redraw the text, icon and enabled state
 * through refreshText, while the message and text setters only store strings, which appear at the
 * next redraw.
 */
package com.longtailvideo.jwplayer.freewheel.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.longtailvideo.jwplayer.freewheel.R;
import com.longtailvideo.jwplayer.helpers.StringHelper;

public class FwSkipButton extends TextView {

    /**
     * Seconds left before skipping; it is also the format argument of skipMessage.
     */
    private int skipOffset;
    private String skipMessage;
    private String skipText;

    public FwSkipButton(Context context) {
        super(context);
        initialize();
    }

    public FwSkipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FwSkipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public FwSkipButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    /**
     * Set skip offset; a negative offset enables skipping
     */
    public void setSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
        refreshText();
    }

    /**
     * Set message text
     */
    public void setSkipMessage(String skipText) {
        if (TextUtils.isEmpty(skipText)) {
            skipText = loadString(R.string.skip_message);
        } else {
            skipText = StringHelper.convert(skipText);
        }
        this.skipMessage = skipText;
    }

    public void setSkipText(String skipText) {
        if (TextUtils.isEmpty(skipText)) {
            skipText = loadString(R.string.skip_text);
        } else {
            skipText = StringHelper.convert(skipText);
        }
        this.skipText = skipText;
    }

    /**
     * Example: starting from 5, five calls reach 0, which is still disabled, and the sixth gives
     * -1, which enables the button.
     */
    public void decreaseOffset() {
        setSkipOffset(skipOffset - 1);
    }

    /**
     * Loads the default strings before the first redraw, which shows skipMessage formatted with
     * offset 0 on a disabled button.
     */
    private void initialize() {
        setSkipMessage(null);
        setSkipText(null);
        refreshText();
    }

    private void refreshText() {
        // The enabled state, the text and the right-hand next icon all follow the sign of
        // skipOffset, so they always change together.
        boolean enabled = skipOffset < 0;
        String message = enabled
                ? skipText
                : String.format(skipMessage, skipOffset);
        Drawable right = enabled ? loadDrawable(R.drawable.ic_next) : null;
        setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        setEnabled(enabled);
        setText(message);
    }

    private Drawable loadDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    private String loadString(int resId) {
        return getContext().getString(resId);
    }
}
