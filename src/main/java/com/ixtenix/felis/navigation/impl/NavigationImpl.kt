/*
 * Drives an AndroidX NavController that lives inside an inflated container, so setupView must run
 * first: the navigation methods read lateinit fields it assigns. Requests for a Destination are
 * resolved to a deep-link URI and checked against the graph. An optional request code is then
 * stored with NavigationResultHandler, and navigation runs with shared animations. On each
 * destination change the result handler delivers pending results, and crossing between the start
 * destination and any other toggles container clickability and notifies state listeners. Pop-back
 * listeners can consume a back request before the controller pops, and listeners added with a
 * lifecycle owner are removed when it is destroyed.
 */
package com.ixtenix.felis.navigation.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import androidx.navigation.NavController.OnDestinationChangedListener
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavHost
import androidx.navigation.NavOptions
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.core.di.annotation.MainImmediateCoroutineScope
import com.ixtenix.felis.core.util.addSynchronized
import com.ixtenix.felis.core.util.forEachSynchronized
import com.ixtenix.felis.core.util.removeSynchronized
import com.ixtenix.felis.navigation.Destination
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.Navigation.OnPopBackStackListener
import com.ixtenix.felis.navigation.Navigation.OnResultListener
import com.ixtenix.felis.navigation.Navigation.OnStateChangeListener
import com.ixtenix.felis.navigation.Navigator
import com.ixtenix.felis.navigation.R
import com.ixtenix.felis.navigation.impl.background.NavigationBackground
import com.ixtenix.felis.navigation.marker
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The background is optional, and the coroutine scope is obtained through Lazy, so it is only
 * created when closeCustomScreen first launches work.
 */
internal class NavigationImpl @Inject constructor(
    private val activity: FragmentActivity,
    private val deepLinkFactory: DeepLinkResolver,
    private val resultHandler: NavigationResultHandler,
    private val background: NavigationBackground?,
    @MainImmediateCoroutineScope private val mainImmediateScope: Lazy<CoroutineScope>,
) : Navigation, OnDestinationChangedListener {
    /**
     * Assigned in setupView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var navContainer: View

    /**
     * Assigned in setupView; every navigation call reads it, so calling one before setup throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var navController: NavController

    /**
     * Changed only through the synchronized helpers from core.util.
     */
    private val stateChangeListeners: MutableList<OnStateChangeListener> = mutableListOf()
    private val popBackStackListeners: MutableList<OnPopBackStackListener> = mutableListOf()

    /**
     * Starts false, so a first change to the start destination notifies no one, while a first
     * change to any other destination notifies listeners with true.
     */
    private var hasNonStartDestination = false

    override fun setupView(container: ViewGroup) {
        // Inflated without attaching so the background can work with the view before it is added
        // to the container.
        navContainer = LayoutInflater
            .from(container.context)
            .inflate(
                R.layout.felis_navigation_container,
                container,
                false,
            )

        background?.show(navigation = this, activity, navContainer)

        container.addView(navContainer)

        // The cast throws if no fragment with this id is found or it is not a NavHost.
        navController = (
            activity.supportFragmentManager.findFragmentById(
                R.id.felis_navigation_host_fragment,
            ) as NavHost
            ).navController

        // NavController may call onDestinationChanged at once for the current destination, which
        // reads navContainer, so the container must already be set here.
        navController.addOnDestinationChangedListener(this)

        resultHandler.setNavController(navController)
    }

    override fun popBackStack(): Boolean {
        // Iterates over a copy so a listener that removes itself while being called cannot disturb
        // the loop.
        val listeners = synchronized(this) { ArrayList(popBackStackListeners) }

        // Listeners are asked in registration order; the first that returns true consumes the
        // request, and later listeners and the controller are skipped.
        listeners.forEach { listener ->
            if (listener.onPopBackStackTriggered()) {
                logger().debug(marker, "Pop back stack - listener")
                return true
            }
        }

        // With no previous entry, nothing is popped and false is returned, leaving the root entry
        // on the stack.
        return if (navController.previousBackStackEntry != null) {
            logger().debug(marker, "Pop back stack")

            navController.popBackStack()
        } else {
            false
        }
    }

    override fun clearBackStack() {
        logger().debug(marker, "Clear back stack")
        // Pops every entry above the start destination while keeping the start destination itself
        // (inclusive is false).
        navController.popBackStack(R.id.felis_navigation_start_destination, false)
    }

    override fun navigate(
        destinations: List<Destination>,
        requestCode: Int?,
    ) {
        // Only the first destination gets the request code, and each one is pushed in turn; for
        // [A, B, C] with code 5, A carries 5, B and C carry null, and C ends on top.
        destinations.forEachIndexed { index, destination ->
            val destinationRequestCode = if (index == 0) requestCode else null

            navigate(destination, destinationRequestCode)
        }
    }

    override fun hasDestination(destination: Destination): Boolean {
        // Uses the same deep-link matching as navigateToDeepLink, so true here means a navigate
        // call would not be dropped.
        val request =
            NavDeepLinkRequest.Builder
                .fromUri(deepLinkFactory.resolve(destination).toUri())
                .build()

        return navController.graph.hasDeepLink(request)
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // Results are handed over on every change, before the start-destination check.
        resultHandler.deliverResult(controller)

        val newHasNonStartDestination =
            destination.id != R.id.felis_navigation_start_destination

        // Fires only on transitions: start to A notifies true, A to B notifies nothing, and B back
        // to start notifies false.
        if (hasNonStartDestination != newHasNonStartDestination) {
            // A clickable container consumes touches that land on it directly while a non-start
            // screen is shown.
            navContainer.isClickable = newHasNonStartDestination
            hasNonStartDestination = newHasNonStartDestination

            stateChangeListeners.forEachSynchronized { listener ->
                listener.onNavigationStateChanged(hasNonStartDestination)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If the outer bundle or the fragments entry is absent, the safe call leaves outState
        // unchanged.
        if (!activity.resources.getBoolean(R.bool.felis_navigation_enable_restore)) {
            // Remove the saved fragment state so fragments are not restored
            outState
                .getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
                ?.remove("android:support:fragments")
        }
    }

    /**
     * Null when the back stack is empty.
     */
    override val currentBackStackEntryId: Int?
        get() = navController.currentBackStackEntry?.destination?.id

    override val previousBackStackEntryId: Int?
        get() = navController.previousBackStackEntry?.destination?.id

    override fun addOnResultListener(
        lifecycleOwner: LifecycleOwner,
        listener: OnResultListener,
    ) {
        // The listener stays registered until the owner reaches ON_DESTROY or it is removed
        // explicitly.
        resultHandler.addListener(listener)

        lifecycleOwner.lifecycle.addObserver(
            object : LifecycleObserver {
                // Runs when the owner is destroyed, so the handler drops the listener together
                // with its owner.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                private fun onDestroy() {
                    resultHandler.removeListener(listener)
                }
            },
        )
    }

    override fun removeOnResultListener(listener: OnResultListener) {
        resultHandler.removeListener(listener)
    }

    override fun addOnStateChangeListener(
        lifecycleOwner: LifecycleOwner,
        listener: OnStateChangeListener,
    ) {
        // Same lifecycle-bound registration as for result listeners.
        stateChangeListeners.addSynchronized(listener)

        lifecycleOwner.lifecycle.addObserver(
            object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                private fun onDestroy() {
                    stateChangeListeners.removeSynchronized(listener)
                }
            },
        )
    }

    override fun removeOnStateChangeListener(listener: OnStateChangeListener) {
        stateChangeListeners.removeSynchronized(listener)
    }

    override fun addOnPopBackStackListener(
        lifecycleOwner: LifecycleOwner,
        listener: OnPopBackStackListener,
    ) {
        // Same lifecycle-bound registration; these listeners are consulted first in popBackStack.
        popBackStackListeners.addSynchronized(listener)

        lifecycleOwner.lifecycle.addObserver(
            object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                private fun onDestroy() {
                    popBackStackListeners.removeSynchronized(listener)
                }
            },
        )
    }

    override fun removeOnPopBackStackListener(listener: OnPopBackStackListener) {
        popBackStackListeners.removeSynchronized(listener)
    }

    override fun <TArgs> registerCustomNavigator(navigator: Navigator<TArgs>) {
        // The navigator receives this instance and configures itself from it.
        navigator.setup(this)
    }

    override fun setResult(
        resultCode: Int,
        data: Bundle?,
    ) {
        // NavigationResultHandler stores the result, and onDestinationChanged delivers it on the
        // next destination change.
        resultHandler.setResult(resultCode, data)
    }

    /**
     * Enter animates the incoming screen while the outgoing one stays still; on pop, the revealed
     * screen stays still and the leaving one plays the exit animation.
     */
    private fun createNavOptions(): NavOptions {
        val builder = NavOptions.Builder()

        return builder
            .setEnterAnim(R.anim.felis_navigation_anim_enter)
            .setExitAnim(R.anim.felis_navigation_no_anim)
            .setPopEnterAnim(R.anim.felis_navigation_no_anim)
            .setPopExitAnim(R.anim.felis_navigation_anim_exit)
            .build()
    }

    override fun navigate(
        destination: Destination,
        requestCode: Int?,
    ) {
        navigateToDeepLink(
            deepLinkFactory.resolve(destination),
            destination.isTransparent,
            requestCode,
        )
    }

    private fun navigateToDeepLink(
        deepLink: String,
        isTransparent: Boolean,
        requestCode: Int?,
    ) {
        logger().debug(marker, "Navigate: $deepLink")

        // Transparency is set before the graph check, so it changes even when the deep link is
        // then dropped.
        background?.setTransparent(isTransparent)

        val request =
            NavDeepLinkRequest.Builder
                .fromUri(deepLink.toUri())
                .build()

        // The request code is stored only when the graph matches; an unmatched link is logged and
        // nothing else happens.
        if (navController.graph.hasDeepLink(request)) {
            requestCode?.let { resultHandler.setRequestCode(it) }
            navController.navigate(request, createNavOptions())
        } else {
            logger().error(marker, "Can not handle deep link: '$deepLink'")
        }
    }

    override fun navigate(
        resId: Int,
        requestCode: Int?,
    ) {
        logger().debug(marker, "Navigate: $resId")

        // This path skips any check, so NavController throws if resId is unknown from the current
        // destination.
        requestCode?.let { resultHandler.setRequestCode(it) }

        navController.navigate(resId, null, createNavOptions())
    }

    override fun navigate(
        directions: NavDirections,
        requestCode: Int?,
    ) {
        logger().debug(marker, "Navigate: ${directions::class.java.simpleName}")

        // If the current destination has no such action, the call does nothing and logs no error.
        val hasDestination =
            navController.currentDestination?.getAction(directions.actionId) != null

        if (hasDestination) {
            requestCode?.let { resultHandler.setRequestCode(it) }

            navController.navigate(directions, createNavOptions())
        }
    }

    fun closeCustomScreen(
        resultCode: Int?,
        bundle: Bundle?,
    ) {
        // Ignored unless the custom destination is the current entry.
        if (currentBackStackEntryId != R.id.felis_navigation_custom_destination) {
            logger().warn(
                marker,
                "Custom screen closed reported, but it is not opened",
            )
            return
        }

        logger().debug(marker, "Custom screen closed triggered...")

        mainImmediateScope.get().launch {
            // Waits until the activity is at least STARTED before popping, so the fragment
            // transaction does not run while it is stopped.
            activity.whenStarted {
                logger().debug(marker, "Custom screen closed")
                // The result is set before the pop, so the destination change caused by the pop
                // delivers it.
                resultCode?.let { setResult(it, bundle) }
                navController.popBackStack()
            }
        }
    }

    fun openCustomScreen(
        isTransparent: Boolean,
        requestCode: Int?,
    ) {
        logger().debug(marker, "Custom screen opened")
        // Transparency and the request code are set before navigating, so they apply to this
        // custom destination.
        background?.setTransparent(isTransparent)
        requestCode?.let { resultHandler.setRequestCode(it) }
        navController.navigate(R.id.felis_navigation_custom_destination)
    }
}
