package com.ixtenix.felis.legacy

/**
 * The safe area left by display cutouts and other obstructions, as the app detects it. Observers
 * hear each change of it.
 */
public interface DisplayObstructions {
    public fun registerSafeAreaObserver(observer: Observer)
    /**
     * Pass the same instance that was registered. Until then the list keeps a reference to the
     * observer.
     */
    public fun unregisterSafeAreaObserver(observer: Observer)

    public interface Observer {
        // AppLegacyDependencies calls this on the thread that reported the change, outside its
        // lock.
        public fun onSafeAreaChanged(safeArea: SafeArea)
    }

    /**
     * Insets in pixels from each edge of the screen.
     */
    public data class SafeArea(
        public val left: Int,
        public val top: Int,
        public val right: Int,
        public val bottom: Int
    )
}
