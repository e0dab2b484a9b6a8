/*
 * Shows a mixed list of RecyclerViewItem objects, each bringing its own view type, holder factory
 * and binding.
 */
package com.ixtenix.felis.ui.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FelisRecyclerViewAdapter(
  private val items: ArrayList<RecyclerViewItem<*>> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val viewHolderFactory: HashMap<Int, RecyclerViewItem.Factory<out RecyclerView.ViewHolder>> = HashMap()

  override fun getItemCount(): Int = items.size

  /**
   * Registers the item's factory the first time its view type is seen. RecyclerView asks for the
   * type before it creates a holder, so onCreateViewHolder can then find the factory.
   */
  override fun getItemViewType(position: Int): Int {
    return items[position].apply {
      if (!viewHolderFactory.containsKey(viewType)) {
        viewHolderFactory[viewType] = factory()
      }
    }.viewType
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    return items[position].bind(viewHolder)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return viewHolderFactory[viewType]?.create(parent)
      ?: throw IllegalStateException("Can not find factory for view type: '$viewType'")
  }

  fun setItems(items: List<RecyclerViewItem<*>>) {
    // Factories are dropped with the old items and rebuilt lazily from the new ones.
    viewHolderFactory.clear()
    this.items.clear()
    this.items.addAll(items)
    this.notifyDataSetChanged()
  }
}
