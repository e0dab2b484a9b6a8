/*
 * Shows paged PlaylistData entries as rows with a thumbnail and the title in bold above the
 * description, and reports a row's mediaId through onClick when it is tapped. onCreateViewHolder
 * inflates item_player_next, and onBindViewHolder passes each loaded item to
 * NextUpViewHolder.bind. Each holder keeps the mediaId from its latest bind. NextUpDiffCallback
 * matches entries by title and rebinds them when the image differs.
 */
package adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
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
 * Paging adapter for the "next up" list
 * Using PagingDataAdapter with DiffUtil for automatic updates
 */
class NextUpAdapter(
 private val onClick: (mediaId: String) -> Unit
) : PagingDataAdapter<PlaylistData, NextUpAdapter.NextUpViewHolder>(NextUpDiffCallback()) {

 override fun onCreateViewHolder(
  parent: ViewGroup,
  viewType: Int
 ): NextUpViewHolder {
  val view = LayoutInflater.from(parent.context)
   .inflate(R.layout.item_player_next, parent, false)
  return NextUpViewHolder(view, onClick)
 }

 override fun onBindViewHolder(holder: NextUpViewHolder, position: Int) {
  // The !! throws if paging supplies a null placeholder at this position, so only loaded items can
  // be bound.
  val item = getItem(position)!!
  holder.bind(item)
 }


 class NextUpViewHolder(
  view: View,
  private val onClick: (mediaId: String) -> Unit
 ) : RecyclerView.ViewHolder(view) {

  private val thumbnail: ImageView = view.findViewById(R.id.imgNextUp)
  private val title: TextView = view.findViewById(R.id.txtNextUp)
  private var mediaId: String? = null

  /**
   * The single listener reads mediaId when the row is tapped, so a recycled row reports its latest
   * item, and a tap before the first bind does nothing.
   */
  init {
   view.setOnClickListener {
    mediaId?.let(onClick)
   }
  }

  fun bind(data: PlaylistData) {
   mediaId = data.mediaId
   // The trailing newline starts the description on its own line: title "Cats" and description
   // "Fun" show as a bold "Cats" with "Fun" below it.
   val spannableString1 = SpannableString("${data.title}\n")
   val spannableString2 = SpannableString("${data.description}")
   // The bold span covers the whole first string, including the newline, and
   // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading to the appended description.
   spannableString1.setSpan(
    StyleSpan(Typeface.BOLD),
    0,
    spannableString1.length,
    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
   )
   val builder = SpannableStringBuilder()
   builder.append(spannableString1)
   builder.append(spannableString2)
   title.text = builder
   thumbnail.loadUrl(data.image, R.color.colorGrayDark)
  }
 }

 /**
  * DiffUtil callback for PlaylistData items
  */
 class NextUpDiffCallback : DiffUtil.ItemCallback<PlaylistData>() {
  override fun areItemsTheSame(oldItem: PlaylistData, newItem: PlaylistData): Boolean {
   return oldItem.title == newItem.title // Using title as unique identifier
  }

  /**
   * A change to the description alone does not rebind a matched row.
   */
  override fun areContentsTheSame(oldItem: PlaylistData, newItem: PlaylistData): Boolean {
   return oldItem.title == newItem.title &&
     oldItem.image == newItem.image
  }
 }
}
