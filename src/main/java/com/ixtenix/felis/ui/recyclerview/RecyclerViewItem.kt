/*
 * Base for a list row that pairs a holder factory with its binding.
 */
package com.ixtenix.felis.ui.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewItem<T : RecyclerView.ViewHolder> {
  /**
   * Derived from the subclass name, so all instances of one subclass share a view type.
   */
  val viewType: Int = this::class.java.name.hashCode()

  abstract fun factory(): Factory<T>

  internal fun bind(viewHolder: RecyclerView.ViewHolder) {
    @Suppress("UNCHECKED_CAST")
    return onBind(viewHolder as T)
  }

  abstract fun onBind(viewHolder: T)

  interface Factory<T> {
    fun create(parent: ViewGroup): T
  }
}
