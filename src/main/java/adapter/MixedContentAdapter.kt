package adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData
import com.ixtenix.felis.videogallery.jw.ui.ads.MrecAdController
import com.ixtenix.felis.videogallery.jw.ui.ads.AdScreen
import gallery.items.AdViewHolder
import gallery.items.PlaylistViewHolder

/**
 * Mixed Content Adapter for Playlist
 *
 * Displays both video items and MREC ads in the same list.
 * Based on feedid field:
 * - feedid == "ads.mrec" → Display MREC ad (view type 1)
 * - Otherwise → Display video item (view type 0)
 *
 * @param fragment Parent fragment for ad container
 * @param mrec MrecAdController used to show the MREC ad
 * @param onClick Callback for video item clicks
 */
class MixedContentAdapter(
    private val fragment: Fragment,
    private val mrec: MrecAdController,
    private val onClick: (String) -> Unit
) : PagingDataAdapter<PlaylistData, RecyclerView.ViewHolder>(MixedDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // Placeholders throw here, because the type depends on the item's feedid.
        val item = requireNotNull(getItem(position)) { "Item is null" }
        // 1 selects an MREC slot, 0 a video item; onCreateViewHolder and getSpanSize must use the
        // same numbers.
        return when (item.feedid) {
            "ads.mrec" -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any value other than 0 or 1 throws, so new types need a branch here.
            0 -> PlaylistViewHolder.create(parent)
            1 -> AdViewHolder.create(parent)
            else -> error("Unknown view type: '$viewType'")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaylistViewHolder -> {
                val data = requireNotNull(getItem(position)) { "Invalid state" }
                holder.bind(data, onClick)
            }

            is AdViewHolder -> holder.showMrec(fragment, AdScreen.Playlist, mrec)

            else -> error("Unknown view holder: '$holder'")
        }
    }

    /**
     * For a two-column grid: an ad row takes both columns, each video one column. Like
     * getItemViewType, it throws on placeholders.
     */
    fun getSpanSize(position: Int): Int {
        return when (getItemViewType(position)) {
            1 -> 2
            else -> {
                1
            }
        }
    }

    class MixedDiffCallback : DiffUtil.ItemCallback<PlaylistData>() {
        override fun areItemsTheSame(oldItem: PlaylistData, newItem: PlaylistData): Boolean {
            // Ad rows are also matched by title, so two ads with the same title count as one item.
            return oldItem.title == newItem.title // Using title as unique identifier
        }

        override fun areContentsTheSame(oldItem: PlaylistData, newItem: PlaylistData): Boolean {
            return oldItem.title == newItem.title &&
                    oldItem.image == newItem.image
        }
    }
}
