/*
 * Shows paged PlaylistData entries as showcase tiles with a title and a thumbnail, and reports a
 * tile's mediaId through onClick when it is tapped. Each ShowcaseViewHolder stores the mediaId
 * from its latest bind. ShowcaseDiffCallback treats entries with the same title as the same tile
 * and rebinds a tile only when its image changes.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixtenix.felis.ui.ktx.loadUrl
import com.ixtenix.felis.videogallery.jw.R
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData

/**
 * Paging adapter for the showcase playlist items
 * Using PagingDataAdapter with DiffUtil for automatic updates
 */
class ShowcaseAdapter(
 private val onClick: (id: String) -> Unit
) : PagingDataAdapter<PlaylistData, ShowcaseAdapter.ShowcaseViewHolder>(ShowcaseDiffCallback()) {

 override fun onCreateViewHolder(
  parent: ViewGroup,
  viewType: Int
 ): ShowcaseViewHolder {
  val view = LayoutInflater.from(parent.context)
   .inflate(R.layout.item_showcase_playlist_item, parent, false)
  return ShowcaseViewHolder(view, onClick)
 }

 override fun onBindViewHolder(holder: ShowcaseViewHolder, position: Int) {
  // The !! throws on a null placeholder, so only loaded items can sit at bound positions.
  val item = getItem(position)!!
  holder.bind(item)
 }


 class ShowcaseViewHolder(
  view: View,
  private val onClick: (playlistId: String) -> Unit
 ) : RecyclerView.ViewHolder(view) {

  private val thumbnail: ImageView = view.findViewById(R.id.imgLandingPlaylistThumbnail)
  private val title: TextView = view.findViewById(R.id.txtLandingPlaylistTitle)
  private var mediaId: String? = null

  init {
   // mediaId is read when the tile is tapped, so a recycled tile reports its latest item, and a
   // tile that was never bound ignores taps.
   view.setOnClickListener { mediaId?.let(onClick) }
  }

  fun bind(data: PlaylistData) {
   mediaId = data.mediaId
   title.text = data.title
   thumbnail.loadUrl(data.image)
  }
 }

 /**
  * DiffUtil callback for PlaylistData items
  */
 class ShowcaseDiffCallback : DiffUtil.ItemCallback<PlaylistData>() {
  override fun areItemsTheSame(oldItem: PlaylistData, newItem: PlaylistData): Boolean {
   return oldItem.title == newItem.title // Using title as unique identifier
  }

  override fun areContentsTheSame(oldItem: PlaylistData, newItem: PlaylistData): Boolean {
   // Of the item's fields, only title and image decide whether a matched tile is rebound.
   return oldItem.title == newItem.title &&
     oldItem.image == newItem.image
  }
 }
}
