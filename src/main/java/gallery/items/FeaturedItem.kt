/*
 * Shows one featured entry as a clickable image. onBind loads featured.imageUrl into the image
 * view and wires its click so it reports featured.mediaId through the onClick callback. Factory
 * inflates the layout that onBind fills.
 */
package gallery.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtenix.felis.ui.ktx.loadUrl
import com.ixtenix.felis.ui.recyclerview.BindingViewHolder
import com.ixtenix.felis.ui.recyclerview.RecyclerViewItem
import featured.Featured
import com.ixtenix.felis.videogallery.jw.databinding.ShowcaseFeaturedItemBinding

class FeaturedItem(
    private val featured: Featured,
    private val onClick: (mediaId: String) -> Unit,
) : RecyclerViewItem<BindingViewHolder<ShowcaseFeaturedItemBinding>>() {

    override fun factory() = Factory()

    override fun onBind(viewHolder: BindingViewHolder<ShowcaseFeaturedItemBinding>) {
        with (viewHolder.binding) {
            imageView.loadUrl(featured.imageUrl)
            // Each bind sets a fresh reference, which replaces any listener left from the item the
            // recycled row showed before.
            imageView.setOnClickListener(::handleClick)
        }
    }

    /**
     * The clicked view is ignored because the id comes from this item.
     */
    private fun handleClick(view: View) {
        onClick(featured.mediaId)
    }

    class Factory : RecyclerViewItem.Factory<BindingViewHolder<ShowcaseFeaturedItemBinding>> {
        override fun create(parent: ViewGroup): BindingViewHolder<ShowcaseFeaturedItemBinding> =
            ShowcaseFeaturedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let(::BindingViewHolder)
    }
}
