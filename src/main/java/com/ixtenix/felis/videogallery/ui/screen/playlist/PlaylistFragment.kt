/*
 * Shows a paged playlist in a two-column grid and opens the player when a video is picked. The
 * list chains three adapters through a ConcatAdapter: the paged playlist rows, then a load-state
 * footer, then a single footer-text item. Adapters and binding are created in createView and
 * cleared in onDestroyView. showData fills the title, starts collecting pages and attaches the
 * banner and MREC ads from the loaded config. onStart, onStop, setupSafeArea and showData
 * dereference binding with !!, so they rely on being called only while the view exists.
 */
package com.ixtenix.felis.videogallery.ui.screen.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.felis.ui.ktx.ViewModelFactoryImpl
import com.ixtenix.felis.ui.recyclerview.FelisLoadStateAdapter
import com.ixtenix.felis.ui.recyclerview.FelisRecyclerViewAdapter
import com.ixtenix.felis.videogallery.R
import com.ixtenix.felis.videogallery.tracker.VideoGalleryTracker
import com.ixtenix.felis.videogallery.ui.VideoGalleryBaseFragment
import com.ixtenix.felis.videogallery.databinding.PlaylistBinding
import com.ixtenix.felis.videogallery.core.ads.BannerAds
import com.ixtenix.felis.videogallery.core.ads.MrecAds
import com.ixtenix.felis.videogallery.core.ads.Screen
import com.ixtenix.felis.videogallery.core.screen.playlist.PlaylistArgs
import com.ixtenix.felis.videogallery.core.screen.playlist.PlaylistComponent
import com.ixtenix.felis.videogallery.core.screen.playlist.PlaylistDirections
import com.ixtenix.felis.videogallery.core.adapter.PlaylistAdapter
import com.ixtenix.felis.videogallery.core.list.item.PlaylistItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import javax.inject.Inject

class PlaylistFragment :
    VideoGalleryBaseFragment<String, PlaylistComponent.State>() {
    @Inject
    lateinit var banner: BannerAds

    @Inject
    lateinit var mrec: MrecAds

    /**
     * Created lazily through ViewModelProvider, so the factory lambda runs only when no
     * PlaylistComponent is already stored for this fragment.
     */
    override val viewModel: PlaylistComponent by lazy {
        ViewModelProvider(this, ViewModelFactoryImpl { jwComponent.playlistViewModel() })
            .get(PlaylistComponent::class.java)
    }

    private var binding: PlaylistBinding? = null

    private var playlistAdapter: PlaylistAdapter? = null

    private var loadStateAdapter: FelisLoadStateAdapter? = null

    private var recyclerAdapter: FelisRecyclerViewAdapter? = null

    private val args by navArgs<PlaylistArgs>()

    override val input: String
        get() = args.input

    /**
     * Passed to PlaylistAdapter as the item click callback. It records the selection, shows the
     * interstitial for the Playlist-to-Player transition, then navigates with the chosen media id.
     */
    private fun openVideo(mediaId: String) {
        jwComponent.tracker.onVideoSelected(input, VideoGalleryTracker.PlaySource.Playlist)
        interstitial.show(Screen.Playlist, Screen.Player)
        navigation.navigate(PlaylistDirections.toPlayer(mediaId))
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // mrec must already be injected here, which holds because onCreate injects before the view
        // is created.
        playlistAdapter = PlaylistAdapter(this, mrec, this::openVideo)
        loadStateAdapter = FelisLoadStateAdapter()
        recyclerAdapter = FelisRecyclerViewAdapter()

        return PlaylistBinding.inflate(inflater, container, false).also {
            it.toolbar.backButton.setOnClickListener { navigation.popBackStack() }
            it.toolbar.closeButton.setOnClickListener { clearAndExit() }
            // Concatenation order matters: playlist rows come first, the load-state footer second,
            // and the footer-text item last. PlaylistSpanSizeLookup depends on that order to find
            // the last two positions.
            val adapter = ConcatAdapter(playlistAdapter!!.withLoadStateFooter(loadStateAdapter!!), recyclerAdapter!!)
            it.recyclerView.adapter = adapter
            it.recyclerView.layoutManager = GridLayoutManager(context, 2).apply {
                spanSizeLookup = PlaylistSpanSizeLookup(adapter)
            }
        }.also { binding = it }.root
    }

    override val contentContainerId: Int
        get() = R.id.recyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before createView, so banner and mrec are set by the time the adapters
        // use them.
        jwComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // MREC ads are detached before the adapters and binding are dropped, so nothing keeps
        // references to the destroyed view.
        mrec.detach(this)
        playlistAdapter = null
        loadStateAdapter = null
        recyclerAdapter = null
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Re-attaches the banner whenever the fragment becomes visible again; onStop detaches it
        // from the same container.
        banner.attach(Screen.Playlist, binding!!.bannerContainer)
    }

    override fun onStop() {
        super.onStop()
        banner.detach(binding!!.bannerContainer)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        jwComponent.tracker.onScreenOpen(VideoGalleryTracker.Screen.Playlist, input)
    }

    override fun setupSafeArea(safeArea: DisplayObstructions.SafeArea) {
        super.setupSafeArea(safeArea)
        // Bottom padding keeps the banner clear of the display obstruction at the bottom edge.
        binding!!.bannerContainer.setPadding(0, 0, 0, safeArea.bottom)
    }

    override fun showData(data: PlaylistComponent.State) {
        binding!!.title.apply {
            text = data.content.title
            isVisible = true
        }
        // Collection is scoped to the view lifecycle, so it ends with the view. collectLatest
        // cancels an unfinished submitData when a newer paging snapshot arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pages(input).collectLatest { playlistAdapter?.submitData(it) }
        }
        // The footer adapter always holds exactly one item, carrying the footer text from the
        // config.
        recyclerAdapter?.setItems(listOf(PlaylistItem(data.config.footerTextValue)))

        banner.attach(Screen.Playlist, data.config, binding!!.bannerContainer)
        mrec.attach(this, Screen.Playlist, data.config)
    }

    inner class PlaylistSpanSizeLookup(
        private val adapter: RecyclerView.Adapter<*>,
    ) : GridLayoutManager.SpanSizeLookup() {
        // The footer item and a load-state item shown as a list item span the whole row
        override fun getSpanSize(position: Int): Int =
            when (position) {
                // Example: with 10 playlist rows, a visible load-state item and the footer,
                // itemCount is 12, so position 11 is the footer and spans both columns.
                adapter.itemCount - 1 -> 2
                // Position 10 in that example is the load-state item, which spans 2. When no load
                // state is displayed, this position is the last playlist row, so its span comes
                // from playlistAdapter, defaulting to 1.
                adapter.itemCount - 2 -> {
                    loadStateAdapter?.loadState?.let {
                        when (loadStateAdapter?.displayLoadStateAsItem(it)) {
                            true -> 2
                            else -> playlistAdapter?.spanSize(position) ?: 1
                        }
                    } ?: playlistAdapter?.spanSize(position) ?: 1
                }
                else -> playlistAdapter?.spanSize(position) ?: 1
            }
    }
}
