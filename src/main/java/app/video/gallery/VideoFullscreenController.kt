/*
 * Reacts to device orientation changes by first asking the page in the WebView whether
 * jwplayer().setFullscreen is a function. Only when that script returns "true" does it lock the
 * activity's orientation and switch the player's fullscreen state. Either portrait orientation
 * turns fullscreen off and allows sensor portrait. Either landscape orientation turns fullscreen
 * on, fixes that exact landscape and scrolls the WebView to its top-left corner.
 */
package app.video.gallery

import android.app.Activity
import android.content.pm.ActivityInfo
import android.webkit.WebView
import com.ixtenix.felis.ui.orientation.ScreenOrientation

class VideoFullscreenController(
    private val activity: Activity,
    private val webView: WebView
) : ScreenOrientation.OrientationListener {

    override fun onOrientationChanged(orientation: ScreenOrientation.Orientation) {
        // evaluateJavascript runs asynchronously, and its callback gets the script's value
        // serialized as JSON text, so a boolean true arrives as the string "true".
        webView.evaluateJavascript(fullscreenCheckScript) {
            applyFullscreen(orientation, it)
        }
    }

    private fun applyFullscreen(orientation: ScreenOrientation.Orientation, evaluationResult: String) {
        // Any result other than the exact string "true", such as "false", leaves both the activity
        // and the page untouched.
        when (evaluationResult) {
            "true" -> {
                val fullscreenOn: Boolean

                when (orientation) {
                    ScreenOrientation.Orientation.Portrait, ScreenOrientation.Orientation.ReversePortrait -> {
                        fullscreenOn = false
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    }
                    ScreenOrientation.Orientation.Landscape -> {
                        fullscreenOn = true
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                    ScreenOrientation.Orientation.ReverseLandscape -> {
                        fullscreenOn = true
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    }
                }

                // The Boolean is interpolated as the literal true or false into a javascript: URL,
                // which runs setFullscreen in the page.
                webView.loadUrl("javascript: jwplayer().setFullscreen($fullscreenOn);")

                if (fullscreenOn) {
                    webView.scrollTo(0, 0)
                }
            }
        }
    }


    companion object {
        // Evaluates to "true" when the page's player supports setFullscreen
        private const val fullscreenCheckScript = "(function () {" +
                "   return typeof jwplayer().setFullscreen == 'function';" +
                "})();"
    }

}
