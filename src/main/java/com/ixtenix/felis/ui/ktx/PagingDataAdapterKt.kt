package com.ixtenix.felis.ui.ktx

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter

internal fun PagingDataAdapter<*, *>.withAllLoadStatesFooter(
    footer: LoadStateAdapter<*>
): ConcatAdapter = this.apply {
    // While refresh is done the footer shows the append state, otherwise the refresh state
    addLoadStateListener { loadStates ->
        footer.loadState = if (loadStates.refresh is LoadState.NotLoading) loadStates.append else loadStates.refresh
    }
}.run {
    // Footer rows come after all items, so the footer shows below the list.
    ConcatAdapter(this, footer)
}
