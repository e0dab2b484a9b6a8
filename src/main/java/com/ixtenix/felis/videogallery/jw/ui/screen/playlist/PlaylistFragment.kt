/*
 * Shows one playlist as a paged two-column grid, taking the playlist id from the navigation
 * arguments and passing it on as the screen's input. createView builds one RecyclerView adapter
 * out of three parts: the paged items, a load-state footer and a single text footer.
 * PlaylistSpanSizeLookup relies on that order to give the footer rows the full width. showData
 * fills the title, starts collecting pages, sets the footer text and loads the banner and MREC ads
 * from the same config. The binding and adapters exist only between createView and onDestroyView,
 * so onStart, onStop and showData must run while the view exists.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.playlist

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
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.ixtenix.felis.videogallery.jw.R
import com.ixtenix.felis.videogallery.jw.ui.VideoGalleryBaseFragment
import com.ixtenix.felis.videogallery.jw.ui.ads.BannerAdController
import com.ixtenix.felis.videogallery.jw.ui.ads.MrecAdController
import com.ixtenix.felis.videogallery.jw.ui.ads.AdScreen
import adapter.MixedContentAdapter
import gallery.items.TextItem
import javax.inject.Inject
import com.ixtenix.felis.videogallery.jw.databinding.PlaylistFragmentBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Number of grid columns; full-width rows return this value as their span.
 */
private const val SPAN_COUNT = 2

internal class PlaylistFragment :
    VideoGalleryBaseFragment<String, PlaylistViewModel.Data>() {
    /**
     * Throws if read before createView or after onDestroyView.
     */
    private val binding
        get() = _binding!!
    private var _binding: PlaylistFragmentBinding? = null

    /**
     * These are nullable so onDestroyView can drop them along with the view; the span lookup and
     * showData read them with ?. for the same reason.
     */
    private var pagingAdapter: MixedContentAdapter? = null
    private var loadStateAdapter: FelisLoadStateAdapter? = null
    private var recyclerAdapter: FelisRecyclerViewAdapter? = null

    @Inject
    lateinit var banner: BannerAdController

    @Inject
    lateinit var mrec: MrecAdController

    private val args by navArgs<PlaylistFragmentArgs>()

    override val input: String
        get() = args.id
    override val contentContainerId: Int
        get() = R.id.recyclerView

    /**
     * Scoped to this fragment and built lazily, using the factory fed by
     * component.playlistDependencies.
     */
    override val viewModel: PlaylistViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactoryImpl { component.playlistDependencies }
        ).get(PlaylistViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills banner and mrec; this must happen before createView passes mrec to the paging
        // adapter.
        component.injectPlaylistFragment(this)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        pagingAdapter =
            MixedContentAdapter(this, mrec) { id -> openVideo(id) }
        loadStateAdapter = FelisLoadStateAdapter()
        recyclerAdapter = FelisRecyclerViewAdapter()

        _binding = PlaylistFragmentBinding
            .inflate(inflater, container, false)
            .apply {
                header.imgBack.setOnClickListener { onBackClick(it) }
                header.imgExit.setOnClickListener { onReloadClick(it) }
                // Order matters: paged items come first, then the load-state row, then the one
                // footer item. Because the paged items come first, their adapter positions match
                // concat positions for the span lookup.
                recyclerView.adapter = ConcatAdapter(
                    pagingAdapter!!.withLoadStateFooter(loadStateAdapter!!),
                    recyclerAdapter!!,
                ).also { concatAdapter ->
                    recyclerView.layoutManager = GridLayoutManager(
                        context,
                        SPAN_COUNT
                    ).apply {
                        // Gets the concat adapter so itemCount counts all three parts.
                        spanSizeLookup = PlaylistSpanSizeLookup(concatAdapter)
                    }
                }
            }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with mrec.loadFor in showData and runs before the adapter holding mrec is dropped.
        mrec.closeFor(this)

        pagingAdapter = null
        loadStateAdapter = null
        recyclerAdapter = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        banner.showIfConfigured(
            AdScreen.Playlist,
            binding.bannerContainer
        )
    }

    override fun onStop() {
        super.onStop()
        banner.hideBanner(binding.bannerContainer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        component.tracker.onScreenOpen(
            VideoGalleryTracker.Screen.Playlist,
            input
        )
    }

    override fun setupSafeArea(safeArea: DisplayObstructions.SafeArea) {
        super.setupSafeArea(safeArea)
        // Lifts the banner above the bottom obstruction.
        binding.bannerContainer.setPadding(0, 0, 0, safeArea.bottom)
    }

    override fun showData(data: PlaylistViewModel.Data) {
        binding.titleView.apply {
            text = data.playlist.title
            isVisible = true
        }

        // Collection stops when the view is destroyed; collectLatest drops work on an older
        // PagingData once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getPagedPlaylist(input).collectLatest { pagingData ->
                pagingAdapter?.submitData(pagingData)
            }
        }

        // Exactly one footer item, which is why the span lookup treats the last position as the
        // footer.
        recyclerAdapter?.setItems(listOf(TextItem(data.config.footerText)))

        data.config.run {
            banner.showBanner(AdScreen.Playlist, this, binding.bannerContainer)
            mrec.loadFor(this@PlaylistFragment, AdScreen.Playlist, this)
        }
    }

    private fun onBackClick(view: View) {
        navigation.popBackStack()
    }

    private fun onReloadClick(view: View) {
        resetToGame()
    }

    private fun openVideo(mediaId: String) {
        component.tracker.onVideoSelected(
            input,
            VideoGalleryTracker.PlaySource.Playlist
        )
        // Tells the interstitial controller about the move from Playlist to Player before
        // navigating.
        interstitial.setScreens(AdScreen.Playlist, AdScreen.Player)
        navigation.navigate(PlaylistFragmentDirections.actionNavPlaylistToPlayer(mediaId))
    }

    /**
     * Footer and load state rows span the whole width; playlist items take
     * the span size given by the paging adapter.
     */
    inner class PlaylistSpanSizeLookup(private val adapter: RecyclerView.Adapter<*>) :
        GridLayoutManager.SpanSizeLookup() {
        /**
         * Example: with 10 items and a shown load state, itemCount is 12, so position 11 (footer)
         * and position 10 (load state) get 2 and positions 0–9 ask the paging adapter. Without a
         * shown load state, itemCount is 11, position 10 is the footer and position 9 falls
         * through to the paging adapter.
         */
        override fun getSpanSize(position: Int): Int {
            return when {
                // is footer
                position == adapter.itemCount - 1 ->
                    SPAN_COUNT
                // is FelisLoadStateAdapter
                (position == adapter.itemCount - 2 &&
                        loadStateAdapter?.loadState != null &&
                        loadStateAdapter?.displayLoadStateAsItem(
                            loadStateAdapter?.loadState!!
                        ) == true) ->
                    SPAN_COUNT

                // is PlaylistAdapter
                else -> pagingAdapter?.getSpanSize(position) ?: 1
            }
        }
    }
}
