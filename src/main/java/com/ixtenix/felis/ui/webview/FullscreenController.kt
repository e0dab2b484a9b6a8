/*
 * Switches one activity between fullscreen landscape and normal portrait by toggling the system
 * bars and the requested orientation.
 */
package com.ixtenix.felis.ui.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import com.ixtenix.felis.ui.ktx.hideSystemUi
import com.ixtenix.felis.ui.ktx.showSystemUi

class FullscreenController(private var activity: Activity){

    fun setFullscreen(isFullscreen: Boolean){
        if(isFullscreen){
            activity.hideSystemUi()
            // The sensor variants let the device's rotation pick either direction within landscape
            // or portrait.
            activity.requestedOrientation =  ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }else{
            activity.requestedOrientation =  ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            activity.showSystemUi()
        }
    }
}
