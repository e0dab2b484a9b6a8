/*
 * Shows full-screen web content in a separate frame over the page and, when allowed, sends pages
 * opened as new windows to the activity. onShowCustomView hides the WebView and close button, adds
 * the view and turns full-screen mode on; onHideCustomView undoes each step and clears the stored
 * view and callback, which dismissCustomView relies on.
 */
package com.ixtenix.felis.ui.webview

import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.ui.ktx.startActivity

class FullscreenChromeClient(
    private val activity: FragmentActivity,
    private val webView: WebView,
    private val exitButtonImageView: ImageView,
    private val fullscreenFrameLayout: FrameLayout,
    private val fullscreenHandler: FullscreenController,
    private val canRedirectUsersOut: Boolean,
) : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        return if (canRedirectUsersOut) {
            // This WebView is never shown; it only receives the new window's navigations, whose
            // URLs go to startActivity, and that Boolean result is what the override returns.
            val tempWebView = WebView(view.context)
            tempWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return url.startActivity(activity)
                }
            }

            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = tempWebView
            resultMsg.sendToTarget()
            return true
        } else {
            // Returning false refuses the window; the fragment also turns multi-window support off
            // in this case.
            false
        }
    }

    override fun onHideCustomView() {
        webView.isVisible = true
        exitButtonImageView.isVisible = true
        fullscreenFrameLayout.isVisible = false
        fullscreenFrameLayout.removeView(customView)
        customView = null
        customViewCallback = null

        fullscreenHandler.setFullscreen(false)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        customView = view
        customViewCallback = callback

        webView.visibility = View.GONE
        exitButtonImageView.visibility = View.GONE
        fullscreenFrameLayout.visibility = View.VISIBLE
        // -1 is MATCH_PARENT, so the content fills the frame.
        fullscreenFrameLayout.addView(customView, ViewGroup.LayoutParams(-1, -1))

        fullscreenHandler.setFullscreen(true)
    }

    /**
     * True when a callback is stored and has been told to hide the content, letting back
     * navigation stop there.
     */
    fun dismissCustomView(): Boolean {
        return customViewCallback?.let {
            it.onCustomViewHidden()
            true
        } ?: false
    }
}
