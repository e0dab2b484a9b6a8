/*
 * Binds a titled row with a nested list that scrolls horizontally, one page at a time, over the
 * ShowcaseAdapter it is given. Each onBind sets a new layout manager, the adapter and a new snap
 * helper on the nested RecyclerView, and wires both the title and the arrow to onTitleClick with
 * the playlist id. Factory inflates the row's view binding and wraps it in a BindingViewHolder.
 */
package gallery.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixtenix.felis.ui.recyclerview.BindingViewHolder
import com.ixtenix.felis.ui.recyclerview.RecyclerViewItem
import adapter.ShowcaseAdapter
import com.ixtenix.felis.videogallery.jw.databinding.ShowcasePlaylistBinding

/**
 * Row holding a horizontally paged nested list; the shared adapter is passed in, so all binds of
 * this item show the same data.
 */
class PlaylistItem(
    private val playlistId: String,
    private val title: String,
    private val pagingAdapter: ShowcaseAdapter,
    private val onTitleClick: (playlistId: String) -> Unit,
) : RecyclerViewItem<BindingViewHolder<ShowcasePlaylistBinding>>() {

    /**
     * A new Factory is returned on every call.
     */
    override fun factory(): Factory = Factory()

    override fun onBind(viewHolder: BindingViewHolder<ShowcasePlaylistBinding>) {
        with (viewHolder.binding) {
            titleView.text = title
            // A new manager on every bind, with reverseLayout false, so items run left to right
            // from the start of the list.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            // Clears any fling listener left from an earlier bind, because attachToRecyclerView
            // throws if one is already set.
            recyclerView.onFlingListener = null
            recyclerView.adapter = pagingAdapter
            // Snap helper makes the nested list stop on whole pages instead of free scrolling.
            PagerSnapHelper().apply {
                attachToRecyclerView(recyclerView)
            }

            // Title and arrow both lead to the same playlist screen.
            titleView.setOnClickListener(::onPlaylistClick)
            arrowImage.setOnClickListener(::onMoreClick)
        }
    }

    /**
     * Both click handlers ignore the clicked view and pass only playlistId.
     */
    private fun onPlaylistClick(view: View) {
        onTitleClick(playlistId)
    }

    private fun onMoreClick(view: View) {
        onTitleClick(playlistId)
    }

    class Factory : RecyclerViewItem.Factory<BindingViewHolder<ShowcasePlaylistBinding>> {
        override fun create(parent: ViewGroup): BindingViewHolder<ShowcasePlaylistBinding> {
            // Inflated with attachToParent false, because RecyclerView adds item views itself and
            // would refuse a view that already has a parent.
            return ShowcasePlaylistBinding.inflate(LayoutInflater.from(parent.context), parent, false).let(::BindingViewHolder)
        }
    }
}
