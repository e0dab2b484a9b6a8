/*
 * Reports whether the page most recently started has become visible or failed, and sends invite
 * links to startActivity instead of loading them. onPageStarted records the URL, and the visible
 * and error callbacks call onLoad or onError only when their URL matches it.
 */
package com.ixtenix.felis.ui.webview

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.ui.ktx.startActivity

private const val DISCORD_INVITE_PREFIX = "https://discord.gg/"

class PageLoadWebViewClient(
    private val activity: FragmentActivity,
    private val onLoad: () -> Unit,
    private val onError: () -> Unit,
) : WebViewClient() {
    private var currentUrl: String? = null

    private fun handleLoadError(failingUrl: String?) {
        // Errors for other URLs, such as a failed image on the page, are ignored; clearing
        // currentUrl stops a later commit of the failed page from calling onLoad until the next
        // onPageStarted.
        if (failingUrl == currentUrl) {
            currentUrl = null
            onError()
        }
    }

    private fun handleDiscordLink(url: String?): Boolean {
        // Case-insensitive prefix match; false lets the WebView load the URL itself.
        return if (url?.startsWith(DISCORD_INVITE_PREFIX, ignoreCase = true) == true) {
            url.startActivity(activity)
        } else {
            false
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        if (url == currentUrl) {
            onLoad()
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        currentUrl = url
        super.onPageStarted(view, url, favicon)
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // On M and newer the request-based overload below handles errors, so this one acts only on
        // older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handleLoadError(failingUrl)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        handleLoadError(request.url.toString())
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return handleDiscordLink(request?.url.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleDiscordLink(url)
    }
}
