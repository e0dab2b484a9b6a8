package com.ixtenix.felis.navigation

import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDirections

/**
 * Activity-scoped navigation API; obtain it through FelisNavigation.getInstance.
 */
public interface Navigation {
    /** Checks to see if there's a [Destination] in the backstack. */
    public fun hasDestination(destination: Destination): Boolean

    /**
     * Navigate to a destination.
     *
     * @param destination The [Destination] to navigate to.
     * @param requestCode requestCode value that is returned to the caller in case the destination calls
     * [setResult]. By default, requestCode is null.
     */
    public fun navigate(destination: Destination, requestCode: Int? = null)

    /**
     * Navigate to destinations specified from a list of [Destination].
     *
     * @param destinations The list of [Destination]s to navigate to.
     * @param requestCode requestCode value that is returned to the caller in case the destination calls
     * [setResult]. By default, requestCode is null.
     */
    public fun navigate(destinations: List<Destination>, requestCode: Int? = null)

    /**
     * Navigate to an android resource.
     *
     * @param id The android resource to navigate to.
     * @param requestCode requestCode value that is returned to the caller in case the destination calls
     * [setResult]. By default, requestCode is null.
     */
    public fun navigate(@IdRes id: Int, requestCode: Int? = null)

    /**
     * Navigate to a destination wrapped in a [NavDirections].
     *
     * @param directions The NavDirections to navigate to.
     * @param requestCode requestCode value that is returned to the caller in case the destination calls
     * [setResult]. By default, requestCode is null.
     */
    public fun navigate(directions: NavDirections, requestCode: Int? = null)

    /** Clear the entire backstack and all destinations. */
    public fun clearBackStack()

    /** Pops the current destination from the back stack. */
    public fun popBackStack(): Boolean

    /** Get the current backstack entry id. */
    public val currentBackStackEntryId: Int?

    /** Get the previous backstack entry id, or null. */
    public val previousBackStackEntryId: Int?

    /**
     * Register a custom navigator.
     *
     * @param navigator The navigator to add.
     */
    public fun <TArgs> registerCustomNavigator(navigator: Navigator<TArgs>)

    /**
     * Set up a view container.
     *
     * @param container The ViewGroup container.
     */
    public fun setupView(container: ViewGroup)

    /**
     * Add a listener of navigation state changes.
     *
     * @param owner The [LifecycleOwner] to bind the listener to.
     * @param listener The listener.
     */
    public fun addOnStateChangeListener(owner: LifecycleOwner, listener: OnStateChangeListener)

    /**
     * Remove a listener of navigation state changes.
     *
     * @param listener The listener.
     */
    public fun removeOnStateChangeListener(listener: OnStateChangeListener)

    /**
     * Add a listener of navigation results.
     *
     * @param owner The [LifecycleOwner] to bind the listener to.
     * @param listener The listener.
     */
    public fun addOnResultListener(owner: LifecycleOwner, listener: OnResultListener)

    /**
     * Remove a listener of navigation results.
     *
     * @param listener The listener.
     */
    public fun removeOnResultListener(listener: OnResultListener)

    /**
     * Add a listener for when `popBackStack()` is triggered.
     *
     * @param owner The [LifecycleOwner] to bind the listener to.
     * @param listener The listener.
     */
    public fun addOnPopBackStackListener(owner: LifecycleOwner, listener: OnPopBackStackListener)

    /**
     * Remove a listener of `popBackStack()` triggered events.
     *
     * @param listener The listener.
     */
    public fun removeOnPopBackStackListener(listener: OnPopBackStackListener)

    /** Save instance/state of navigation to a bundle provided by the activity's `onSaveInstanceState()` call. */
    public fun onSaveInstanceState(outState: Bundle)

    /**
     * Sets navigation result with resultCode and data(optional)
     *
     * @param resultCode resultCode value that is returned to the caller.
     * @param data result data for the requestCode.
     */
    public fun setResult(resultCode: Int, data: Bundle? = null)

    /**
     * Notified when navigation opens or closes; opened is true while a destination is shown.
     */
    public interface OnStateChangeListener {
        public fun onNavigationStateChanged(opened: Boolean)
    }

    /**
     * Returns true when the listener consumed the result for the given requestCode.
     */
    public interface OnResultListener {
        public fun onNavigationResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean
    }

    /**
     * Listeners may return true to claim the pop event.
     */
    public interface OnPopBackStackListener {
        /** Called when `popBackStack()` is triggered. */
        public fun onPopBackStackTriggered(): Boolean
    }

    /**
     * RESULT_CANCELED equals Int.MIN_VALUE, so it cannot collide with ordinary non-negative or
     * small negative result codes.
     */
    public companion object {
        /** Result code returned by the destination in case it was cancelled. */
        public const val RESULT_CANCELED: Int = -2147483648
    }
}
