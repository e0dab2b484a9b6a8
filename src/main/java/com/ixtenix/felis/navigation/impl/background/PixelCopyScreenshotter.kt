/*
 * Captures the pixels of an activity's first SurfaceView into a Bitmap. captureActivity switches
 * to the main dispatcher to search the window's decor view, and throws CaptureException if it
 * finds no SurfaceView. Otherwise it passes the view to copySurfacePixels, which moves to the
 * default dispatcher and suspends until PixelCopy reports back on the main looper. The bitmap is
 * sized from the screen properties in EnvironmentInfo, not from the surface.
 */
package com.ixtenix.felis.navigation.impl.background

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.ixtenix.felis.core.di.annotation.DefaultCoroutineDispatcher
import com.ixtenix.felis.core.di.annotation.MainCoroutineDispatcher
import com.ixtenix.felis.core.info.EnvironmentInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class PixelCopyScreenshotter(
    private val environmentInfo: EnvironmentInfo,
    @MainCoroutineDispatcher private val mainDispatcher: CoroutineDispatcher,
    @DefaultCoroutineDispatcher private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Runs on the main dispatcher because it reads the view hierarchy; the result is the Bitmap
     * returned by copySurfacePixels.
     */
    suspend fun captureActivity(activity: Activity) = withContext(mainDispatcher) {
        val surfaceView =
            findSurfaceView(activity.window.decorView) ?: throw CaptureException("SurfaceView was not found")
        copySurfacePixels(surfaceView)
    }

    /**
     * Searches depth-first, checking the view itself before each child in index order, so the
     * first SurfaceView found wins.
     */
    private fun findSurfaceView(view: View): SurfaceView? {
        if (view is SurfaceView) {
            return view
        }
        if (view is ViewGroup) {
            repeat(view.childCount) {
                val surfaceView = findSurfaceView(view.getChildAt(it))
                if (surfaceView != null) {
                    return surfaceView
                }
            }
        }
        return null
    }

    private suspend fun copySurfacePixels(surfaceView: SurfaceView) = withContext(defaultDispatcher) {
        suspendCancellableCoroutine<Bitmap> { continuation ->
            val screenProperties = environmentInfo.deviceInfo.screenProperties
            val bitmap = Bitmap.createBitmap(screenProperties.width, screenProperties.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(surfaceView, bitmap, PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                if (continuation.isCancelled) {
                    return@OnPixelCopyFinishedListener
                }
                // Any result other than SUCCESS becomes a CaptureException that carries the
                // numeric result code.
                if (copyResult == PixelCopy.SUCCESS) {
                    continuation.resume(bitmap)
                } else {
                    continuation.resumeWithException(CaptureException("PixelCopy failed with result: $copyResult"))
                }
            }, Handler(Looper.getMainLooper()))
        }
    }

    class CaptureException(message: String) : Exception(message)
}
