/*
 * Binds a single string into the text view of the footer layout. The row has no click handling or
 * other state, so rebinding only replaces the text.
 */
package gallery.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixtenix.felis.ui.recyclerview.BindingViewHolder
import com.ixtenix.felis.ui.recyclerview.RecyclerViewItem
import com.ixtenix.felis.videogallery.jw.databinding.FooterItemBinding

class TextItem(
    private val text: String,
) : RecyclerViewItem<BindingViewHolder<FooterItemBinding>>() {
    override fun factory() = Factory()

    override fun onBind(viewHolder: BindingViewHolder<FooterItemBinding>) {
        with (viewHolder.binding) {
            textView.text = text
        }
    }

    class Factory : RecyclerViewItem.Factory<BindingViewHolder<FooterItemBinding>> {
        override fun create(parent: ViewGroup): BindingViewHolder<FooterItemBinding> {
            // Inflating with the parent's context lets the row pick up the list's theme.
            return FooterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let(::BindingViewHolder)
        }

    }
}
