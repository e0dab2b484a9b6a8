/*
 * Shows a row with a title and a description and hands the row's container view to the ad
 * controller to fill. Factory inflates the layout, and onBind fills the text views and requests
 * the ad whenever the row is bound.
 */
package gallery.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtenix.felis.ui.recyclerview.BindingViewHolder
import com.ixtenix.felis.ui.recyclerview.RecyclerViewItem
import com.ixtenix.felis.videogallery.jw.ui.ads.MrecAdController
import com.ixtenix.felis.videogallery.jw.ui.ads.AdScreen
import com.ixtenix.felis.videogallery.jw.databinding.PlayerInfoBinding

class AdItem(
    private val fragment: Fragment,
    private val mrec: MrecAdController,
    private val title: String,
    private val description: String,
) : RecyclerViewItem<BindingViewHolder<PlayerInfoBinding>>() {

    override fun factory() = Factory()

    override fun onBind(viewHolder: BindingViewHolder<PlayerInfoBinding>) {
        with (viewHolder.binding) {
            txtPlayerTitle.text = title
            txtPlayerDescription.text = description
            // This runs on every bind, including when a recycled row is rebound.
            mrec.showIn(fragment, AdScreen.Player, mrecContainer)
        }
    }

    class Factory : RecyclerViewItem.Factory<BindingViewHolder<PlayerInfoBinding>> {
        /**
         * attachToRoot is false because the RecyclerView attaches the view itself; parent is still
         * passed so its layout params apply.
         */
        override fun create(parent: ViewGroup): BindingViewHolder<PlayerInfoBinding> =
            PlayerInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let(::BindingViewHolder)
    }
}
