/*
 * Holds a row whose whole inflated layout is the ad slot. Unlike AdItem, it receives the fragment,
 * screen and controller when called, not in its constructor, so one holder can serve any AdScreen.
 */
package gallery.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixtenix.felis.videogallery.jw.ui.ads.MrecAdController
import com.ixtenix.felis.videogallery.jw.ui.ads.AdScreen
import com.ixtenix.felis.videogallery.jw.databinding.MrecItemBinding

class AdViewHolder(
    private val binding: MrecItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun showMrec(
        fragment: Fragment,
        screen: AdScreen,
        mrec: MrecAdController,
    ) {
        // The binding root is passed as the container, so the ad takes the entire row.
        mrec.showIn(fragment, screen, binding.root)
    }

    companion object {
        fun create(parent: ViewGroup): AdViewHolder {
            return MrecItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ).let(::AdViewHolder)
        }
    }

}
