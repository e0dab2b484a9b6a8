/*
 * Builds JavaScript call strings for the creative's MRAID bridge and hands each one to the
 * plugin's outbound dispatcher. Every public method formats one bridge call and routes it through
 * dispatch. dispatch adds a guard so the call does nothing while the bridge is undefined. Values
 * are written into the script as literals: booleans and numbers directly, enum values in single
 * quotes, and error text JSON-quoted.
 */
package com.ixtenix.inventory.renderer.plugins.impl.mraid.method.outbound;

import android.graphics.Rect;

import com.ixtenix.inventory.renderer.core.outbound.PluginOutboundMethodDispatcher;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidPlacement;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.constants.MraidWebViewState;
import com.ixtenix.inventory.renderer.plugins.impl.mraid.view.displaymetrics.MraidDisplayMetrics;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Tells the creative's MRAID bridge (window.mraidbridge, from the plugin's mraid.js) what changed
 * on the native side.
 */
public class MraidOutboundMethodDispatcher {
    private final PluginOutboundMethodDispatcher outboundMethodDispatcher;

    public MraidOutboundMethodDispatcher(PluginOutboundMethodDispatcher outboundMethodDispatcher) {
        this.outboundMethodDispatcher = outboundMethodDispatcher;
    }

    /**
     * With the "window.mraidbridge &&" prefix, a call made before the bridge object exists reads
     * an undefined window property and stops. Without it, the call would throw a ReferenceError on
     * the bare mraidbridge.
     */
    private void dispatch(String call) {
        outboundMethodDispatcher.dispatchPluginOutboundMethod("window.mraidbridge && mraidbridge." + call);
    }

    /**
     * Null counts as false, because Boolean.TRUE.equals(null) is false. For example, (true, null,
     * false, true, null) gives
     * setSupports({sms:true,tel:false,calendar:false,storePicture:true,inlineVideo:false}).
     */
    public void dispatchSupports(Boolean sms, Boolean tel, Boolean calendar, Boolean storePicture, Boolean inlineVideo) {
        dispatch(String.format(Locale.US,
                "setSupports({sms:%b,tel:%b,calendar:%b,storePicture:%b,inlineVideo:%b})",
                Boolean.TRUE.equals(sms), Boolean.TRUE.equals(tel), Boolean.TRUE.equals(calendar),
                Boolean.TRUE.equals(storePicture), Boolean.TRUE.equals(inlineVideo)));
    }

    public void dispatchPlacement(MraidPlacement placement) {
        dispatch("setPlacementType('" + placement.value + "')");
    }

    public void dispatchViewableChangeEvent(boolean isViewable) {
        dispatch("setViewable(" + isViewable + ")");
    }

    /**
     * screenSize and maxSize carry only a width and height. defaultPosition and currentPosition
     * add each rect's left and top as x and y.
     */
    public void dispatchScreenMetrics(MraidDisplayMetrics metrics) {
        dispatch("setScreenMetrics({screenSize:" + size(metrics.getScreenRectDips())
                + ",maxSize:" + size(metrics.getRootViewRectDips())
                + ",defaultPosition:" + position(metrics.getDefaultAdRectDips())
                + ",currentPosition:" + position(metrics.getCurrentAdRectDips()) + "})");
    }

    public void dispatchReadyEvent() {
        dispatch("fireReady()");
    }

    /** An MRAID command that failed, for the creative's error listeners. */
    public void dispatchError(String message, String action) {
        // String.valueOf turns a null message into the text "null" before quoting.
        // JSONObject.quote escapes quotes and backslashes, so the text stays inside its string
        // literal.
        dispatch("fireError(" + JSONObject.quote(String.valueOf(message)) + "," + JSONObject.quote(action) + ")");
    }

    public void dispatchStateChangeEvent(MraidWebViewState state) {
        dispatch("setState('" + state.value + "')");
    }

    /**
     * A Rect with left 10, top 20, right 330 and bottom 70 gives {width:320,height:50}. position()
     * of the same rect gives {x:10,y:20,width:320,height:50}.
     */
    private static String size(Rect rect) {
        return "{width:" + rect.width() + ",height:" + rect.height() + "}";
    }

    private static String position(Rect rect) {
        return "{x:" + rect.left + ",y:" + rect.top + ",width:" + rect.width() + ",height:" + rect.height() + "}";
    }
}
