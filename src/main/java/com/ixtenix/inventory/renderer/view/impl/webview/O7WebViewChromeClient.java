/*
 * Logs JavaScript dialogs and console output from the page at debug level, then hands each event
 * to WebChromeClient's own handling, so dialog and console behavior stay as the platform defines
 * them.
 */
package com.ixtenix.inventory.renderer.view.impl.webview;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class O7WebViewChromeClient extends WebChromeClient {

    /**
     * Same logger name as the other renderer classes, so page output appears in one log stream.
     */
    private Logger log = LoggerFactory.getLogger("O7InvRen");

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        log.debug("onJsAlert - url = {} - message = {}", url, message);
        // Returning the superclass result keeps the platform's default dialog handling.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        log.debug("onJsConfirm - url = {} - message = {}", url, message);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        log.debug("onJsPrompt - url = {} - message = {}", url, message);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Placeholders are filled in order: source, level, line number, message text.
        log.debug("onConsoleMessage - [src: {}] [logLevel: {}] [ln: {}]: {}",
                consoleMessage.sourceId(), consoleMessage.messageLevel(), consoleMessage.lineNumber(), consoleMessage.message());

        return super.onConsoleMessage(consoleMessage);
    }
}
