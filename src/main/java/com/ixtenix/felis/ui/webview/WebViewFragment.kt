/*
 * Hosts a WebView for the URL from the navigation arguments, with a close button, an error view
 * and support for full-screen web content. onCreate injects dependencies and locks the activity to
 * portrait after saving its orientation; onCreateView builds the layout and starts the load, and
 * onViewCreated and onDestroyView pair the safe-area and connectivity registrations. Back presses
 * first leave full-screen content, then step back through page history, and only then restore the
 * saved orientation and let the pop proceed; the close button skips the first two steps.
 */
package com.ixtenix.felis.ui.webview

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.di.FelisCoreComponent
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.core.util.ChinaUtil
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.felis.ui.R
import com.ixtenix.felis.ui.databinding.FlsUiWebviewLayoutBinding
import com.ixtenix.felis.ui.di.DaggerUiCoreComponent
import com.ixtenix.felis.ui.di.UiCoreComponent
import com.ixtenix.felis.ui.ktx.hideKeyboard
import com.ixtenix.felis.ui.orientation.ScreenOrientation
import com.ixtenix.felis.ui.databinding.FragmentDataBinding
import javax.inject.Inject

open class WebViewFragment : Fragment(), Navigation.OnPopBackStackListener {
    private val args: WebViewFragmentArgs by navArgs()

    @Inject
    lateinit var orientation: ScreenOrientation

    @Inject
    lateinit var displayObstructions: DisplayObstructions

    @Inject
    lateinit var connectivityObserver: ConnectivityObserver

    @Inject
    lateinit var compliance: Compliance

    private var _fragmentBinding: FragmentDataBinding? = null
    /**
     * Throws if read before onCreateView inflates the binding.
     */
    private val fragmentBinding get() = _fragmentBinding!!

    private val safeAreaObserver: DisplayObstructions.Observer =
        object : DisplayObstructions.Observer {
            override fun onSafeAreaChanged(safeArea: DisplayObstructions.SafeArea) {
                with(fragmentBinding.contentContainer) {
                    setPadding(safeArea.left, safeArea.top, safeArea.right, safeArea.bottom)
                }
            }
        }

    // Reloads the page once the network comes back while the error view is shown
    private val connectivityListener = object : ConnectivityObserver.OnNetworkAvailableListener {
        override fun onNetworkAvailable() {
            if (fragmentBinding.errorView.isVisible) {
                webView.reload()
            }
        }
    }

    /**
     * Evaluated on every read; it needs the injected compliance and a context, so it can only be
     * used after onCreate.
     */
    private val canRedirectUsersOut: Boolean
        get() = !ChinaUtil.isChinaBuild(requireContext()) &&
            compliance.checker.isExternalAppRedirectionAllowed(args.sourceVendorId).value

    internal lateinit var webChromeClient: FullscreenChromeClient

    lateinit var webView: WebView

    private var exitButtonTriggered = false

    val url: String
        get() = args.url

    /**
     * A new component is built on each read; onCreate reads it once to inject the fields above.
     */
    val component: UiCoreComponent
        get() = DaggerUiCoreComponent.factory().create(
            FelisCoreComponent.instance,
        )

    @SuppressLint("SetJavaScriptEnabled")
    fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): FrameLayout {
        val webViewLayoutBinding = FlsUiWebviewLayoutBinding.inflate(inflater, parent, false)
        with(webViewLayoutBinding.webviewFramelayout) {
            setBackgroundResource(R.color.ui_white)
        }
        webViewLayoutBinding.webviewFramelayout.apply {
            // Appended after the binding's children as the last child of the layout; it stays
            // hidden until FullscreenChromeClient shows custom content in it.
            val fullScreenFrameLayout = FrameLayout(requireContext())

            fullScreenFrameLayout.visibility = View.GONE
            addView(fullScreenFrameLayout)

            val activity = requireActivity()
            val webView = webViewLayoutBinding.webviewItem
            val fullscreenButtonClose = webViewLayoutBinding.webviewButtonClose
            val fullscreenController = FullscreenController(activity)
            webChromeClient = FullscreenChromeClient(
                activity,
                webView,
                fullscreenButtonClose,
                fullScreenFrameLayout,
                fullscreenController,
                canRedirectUsersOut,
            )
            webView.webChromeClient = webChromeClient
            // The lambdas switch between error view and page; they use the fragment's webView
            // property, which is assigned at the end of the apply block below.
            webView.webViewClient = PageLoadWebViewClient(
                activity,
                onLoad = {
                    fragmentBinding.errorView.visibility = View.INVISIBLE
                    this@WebViewFragment.webView.isVisible = true
                },
                onError = {
                    fragmentBinding.errorView.visibility = View.VISIBLE
                    this@WebViewFragment.webView.visibility = View.INVISIBLE
                },
            )
            webViewLayoutBinding.webviewItem.apply {
                scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

                settings.javaScriptEnabled = true
                // Follows the same flag given to FullscreenChromeClient, whose onCreateWindow
                // accepts windows only when it is true.
                settings.setSupportMultipleWindows(canRedirectUsersOut)
                settings.mediaPlaybackRequiresUserGesture = false
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                isFocusable = true
                loadUrl(this@WebViewFragment.url)
            }.also { webView -> this@WebViewFragment.webView = webView }
        }
        webViewLayoutBinding.webviewButtonClose.setOnClickListener {
            // Set before popping so onPopBackStackTriggered skips the full-screen and history
            // steps.
            exitButtonTriggered = true
            navigation.popBackStack()
        }
        return webViewLayoutBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        val activity = requireActivity()
        orientation.saveOrientation(activity)
        // The orientation saved here is restored in onPopBackStackTriggered when the fragment is
        // actually left.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Registered with viewLifecycleOwner, so the listener is tied to this view's lifetime.
        navigation.addOnPopBackStackListener(viewLifecycleOwner, this)
        _fragmentBinding = FragmentDataBinding.inflate(
            inflater,
            container,
            false,
        )

        fragmentBinding.frame.setBackgroundResource(R.color.ui_black)

        // The WebView layout goes into contentContainer, whose padding follows the safe area given
        // to safeAreaObserver.
        fragmentBinding.contentContainer.addView(createContentView(inflater, container))
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations made in onViewCreated.
        displayObstructions.unregisterSafeAreaObserver(safeAreaObserver)
        connectivityObserver.removeListener(connectivityListener)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView with the fragment; onResume resumes it.
        webView.onPause()
    }

    /**
     * Returning true consumes the pop. Example: with a video in full screen and one earlier page
     * in history, back first dismisses the video; once it is hidden, back goes to the earlier
     * page; the next back restores orientation and returns false.
     */
    override fun onPopBackStackTriggered(): Boolean {
        return if (!exitButtonTriggered && handleBackNavigation()) {
            true
        } else {
            requireActivity().hideKeyboard()
            orientation.restoreAndClearSavedOrientation(requireActivity())
            false
        }
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayObstructions.registerSafeAreaObserver(safeAreaObserver)
        connectivityObserver.addListener(connectivityListener)
    }

    internal fun handleBackNavigation(): Boolean {
        // Full-screen content is checked before history so back leaves the video without changing
        // the page.
        return if (webChromeClient.dismissCustomView()) {
            true
        } else {
            if (webView.canGoBack()) {
                webView.goBack()
                true
            } else {
                false
            }
        }
    }
}
