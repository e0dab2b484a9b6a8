/*
 * Displays a playlist row with its title and thumbnail and reports the row's mediaId when it is
 * tapped. The holder registers itself as click listener once, at construction. bind stores the
 * current id and callback, so a recycled holder reports whatever it was last bound to.
 */
package gallery.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtenix.felis.ui.ktx.loadUrl
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData
import com.ixtenix.felis.videogallery.jw.databinding.PlaylistItemBinding

class PlaylistViewHolder(
    private val binding: PlaylistItemBinding,
) :
    RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    /**
     * Stays null until the first bind, and a tap before then does nothing.
     */
    private var playlistId: String? = null
    /**
     * bind assigns this right after playlistId, so the null check on playlistId also keeps this
     * from being read unassigned.
     */
    private lateinit var onClick: (playlistId: String) -> Unit

    init {
        binding.root.setOnClickListener(this)
    }

    fun bind(
        data: PlaylistData,
        onClick: (playlistId: String) -> Unit,
    ) {
        this.playlistId = data.mediaId
        this.onClick = onClick
        with(binding) {
            tvTitle.text = data.title
            imgPlaylistThumbnail.loadUrl(data.image)
        }
    }

    override fun onClick(v: View) {
        playlistId?.let {
            onClick(it)
        }
    }

    companion object {
        fun create(parent: ViewGroup): PlaylistViewHolder {
            return PlaylistItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ).let(::PlaylistViewHolder)
        }
    }
}
