/*
 * Helpers shared by the news tests. Engine records each controller callback as a message string.
 * openNews runs an opening action and waits for the news dialog's pager. closeNews clicks that
 * dialog's close button and checks which manager Engine heard close. Tests call openNews first and
 * pass the dialog it returns to closeNews.
 */
package com.ixtenix.promo.news

import android.app.Dialog
import android.view.View
import com.ixtenix.funnetworks.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.shadows.ShadowDialog

/** What the engine's PromoNewsManager sends to "PromoNewsPlugin". */
internal class Engine : OnNewsPluginController {
    /**
     * Messages are kept in arrival order, and tests search them or read the last one.
     */
    val messages = mutableListOf<String>()
    override fun onAutoNewsReady(ready: Boolean) { messages += "SetNewsReady $ready" }
    override fun onAutoNewsPending(pending: Boolean) { messages += "SetNewsPending $pending" }
    /**
     * A null text adds nothing, and the text itself is never recorded.
     */
    override fun onManualNewsBtnUpdate(text: String?) { if (text != null) messages += "SetManualNewsButton" }
    override fun onManualNewsReady(text: String) { messages += "SetManualNewsReady $text" }
    /**
     * Records the closing manager's simple class name, or the string "null" when no manager is
     * given.
     */
    override fun onNewsClosed(manager: NewsManager?) { messages += "SetNewsClosed ${manager?.javaClass?.simpleName}" }
    override fun onNewsCanceled() { messages += "NewsCanceled" }
    /**
     * Always false.
     */
    override fun onAutoNewsResetOnStart() = false
}

/** Opens news and waits for its pager. */
internal fun openNews(open: () -> Unit): Dialog {
    open()
    // The latest dialog is looked up again on each round, and ?. covers the case where no dialog
    // exists yet when open returns.
    settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.view_pager_news) != null }
    val dialog = ShadowDialog.getLatestDialog()
    assertNotNull(dialog.findViewById(R.id.view_pager_news))
    return dialog
}

/** Closes the news with its close button; the engine hears which news closed. */
internal fun closeNews(engine: Engine, dialog: Dialog, manager: Class<out NewsManager>) {
    val close = dialog.findViewById<View>(R.id.image_close)
    settle { close.visibility == View.VISIBLE }
    close.performClick()
    // Only the last message is checked, so a close message followed by any other message would not
    // end the wait.
    settle { engine.messages.last().startsWith("SetNewsClosed") }
    assertEquals("SetNewsClosed ${manager.simpleName}", engine.messages.last())
}
