package com.ixtenix.loadingscreen

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtenix.felis.base.loader.Loadable

public interface LoadingScreen : Loadable {

    /**
     * @param loadingScreenPlaceholder View group, to be used as a root ViewGroup for the loading screen views
     * @param felisMainView Root view of the main APK activity
     */
    public fun init(
        context: Context,
        loadingScreenPlaceholder: ViewGroup,
        felisMainView: ConstraintLayout
    )

    /**
     * Loading bar position; accepted range depends on the implementation.
     */
    public fun setProgressValue(progress: Float)

    /**
     * Null colors mean the implementation picks its own text and outline colors.
     */
    public fun setProgressText(text: String, hexColor: Int?, hexColorOutline: Int?)

    public fun setTip(tip: String, hexColor: Int?, hexColorOutline: Int?)

    /**
     * Dismisses the loading screen views added to the placeholder.
     */
    public fun hide()
}
