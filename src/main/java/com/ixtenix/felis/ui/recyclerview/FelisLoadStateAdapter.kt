/*
 * Supplies the row a Paging adapter shows for load state. Each row inflates a loading-indicator
 * layout, optionally with a background the caller gives, and is visible only while loading.
 */
package com.ixtenix.felis.ui.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixtenix.felis.ui.R

class FelisLoadStateAdapter(
  @DrawableRes private val backgroundResId: Int? = null
) : LoadStateAdapter<FelisLoadStateAdapter.LoadStateViewHolder>() {

  override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
    holder.setLoadState(loadState)
  }

  override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
    return LayoutInflater.from(parent.context)
      .inflate(R.layout.ui_item_loading_indicator, parent, false)
      .apply {
        // Null leaves the layout's own background untouched.
        backgroundResId?.let {
          setBackgroundResource(it)
        }
      }
      .let {
        LoadStateViewHolder(it)
      }
  }

  class LoadStateViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun setLoadState(loadState: LoadState) {
      // Error and NotLoading both hide the row with GONE, so it takes no space.
      view.visibility = if (loadState == LoadState.Loading) View.VISIBLE else View.GONE
    }
  }
}
