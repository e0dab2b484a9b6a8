/*
 * Shows the showcase screen as one vertical list that joins featured media, playlist rows, a
 * loading indicator and a footer text, with a banner ad below. createView builds the binding and
 * three adapters, and onDestroyView releases them, so view access only works between those two
 * calls. showData turns ShowcaseViewModel.ShowCaseData into list items, and each playlist row gets
 * its own paged adapter fed from viewModel.getPlaylistFlow. Every click records a tracker event
 * and an interstitial navigation before it navigates through ShowCaseDirections.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.showcase

import adapter.ShowcaseAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.ixtenix.felis.videogallery.jw.ui.ads.AdScreen
import com.ixtenix.felis.videogallery.jw.databinding.ShowcaseFragmentBinding
import gallery.items.FeaturedItem
import gallery.items.PlaylistItem
import gallery.items.TextItem
import com.ixtenix.felis.ui.recyclerview.RecyclerViewItem
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class ShowCaseFragment : VideoGalleryBaseFragment<Unit, ShowcaseViewModel.ShowCaseData>() {

    /**
     * Injected in onCreate, which runs before onStart first uses it.
     */
    @Inject
    lateinit var banner: BannerAdController

    override val input = Unit

    /**
     * The factory takes showCaseDependencies from component, and the ViewModel is scoped to this
     * fragment.
     */
    override val viewModel: ShowcaseViewModel by lazy {
        ViewModelProvider(this, ViewModelFactoryImpl { component.showCaseDependencies }).get(ShowcaseViewModel::class.java)
    }

    /**
     * Non-null only from createView until onDestroyView; reading binding outside that span throws.
     */
    private var _binding: ShowcaseFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * These adapters are cleared in onDestroyView, and later calls reach them only through safe
     * calls, so those calls then do nothing.
     */
    private var mediaAdapter: FelisRecyclerViewAdapter? = null
    private var loadStateAdapter: FelisLoadStateAdapter? = null
    private var footerAdapter: FelisRecyclerViewAdapter? = null

    override val contentContainerId: Int
        get() = R.id.recyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.injectShowCaseFragment(this)
    }

    /**
     * The ViewModel is told first, then the adapters and binding are dropped so the destroyed view
     * is not held.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onDestroyView()
        mediaAdapter = null
        loadStateAdapter = null
        footerAdapter = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        banner.showIfConfigured(AdScreen.ShowCase, binding.bannerContainer)
    }

    override fun onStop() {
        super.onStop()
        banner.hideBanner(binding.bannerContainer)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ShowcaseFragmentBinding.inflate(inflater, container, false)

        binding.header.imgBack.visibility = View.GONE

        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )

        mediaAdapter = FelisRecyclerViewAdapter()
        loadStateAdapter = FelisLoadStateAdapter()
        footerAdapter = FelisRecyclerViewAdapter()
        // Order sets the layout: media rows, then the load indicator, then the footer, so loading
        // shows between content and footer.
        binding.recyclerView.adapter = ConcatAdapter(
            mediaAdapter!!,
            loadStateAdapter!!,
            footerAdapter!!
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        component.tracker.onScreenOpen(VideoGalleryTracker.Screen.ShowCase)

        binding.header.imgExit.setOnClickListener(::onRetryClick)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
    }

    override fun setupSafeArea(safeArea: DisplayObstructions.SafeArea) {
        super.setupSafeArea(safeArea)
        // Only the bottom inset is applied; the other padding sides are set to zero.
        binding.recyclerView.setPadding(0, 0, 0, safeArea.bottom)
    }

    override fun showData(data: ShowcaseViewModel.ShowCaseData) {
        val items = buildList<RecyclerViewItem<*>> {
            data.featured.forEach { media ->
                add(
                    FeaturedItem(media) {
                        // Featured clicks report recommendationPlaylistId, not the clicked media
                        // id, as the playlist.
                        component.tracker.onVideoSelected(data.recommendationPlaylistId, VideoGalleryTracker.PlaySource.PlayButton)
                        navigateToPlayer(it)
                    }
                )
            }

            data.playlists.forEach { media ->
                val id = media.feedId
                val title = media.title
                // Playlists without a feedId or title are skipped; for example, three playlists
                // with one null title give two rows.
                if (id != null && title != null) {
                    val adapter = ShowcaseAdapter {
                        component.tracker.onVideoSelected(id, VideoGalleryTracker.PlaySource.Playlist)
                        navigateToPlayer(it)
                    }
                    // Runs on the view lifecycle scope, so collection is cancelled when the view
                    // is destroyed; collectLatest drops an unfinished submitData when newer paging
                    // data arrives.
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.getPlaylistFlow(id).collectLatest(adapter::submitData)
                    }
                    add(PlaylistItem(id, title, adapter, ::navigateToPlaylist))
                }
            }
        }

        // Replaces all media rows at once with the list just built.
        mediaAdapter?.setItems(items)
        footerAdapter?.setItems(listOf(TextItem(data.config.footerText)))
        banner.showBanner(AdScreen.ShowCase, data.config, binding.bannerContainer)
    }

    private fun onRetryClick(view: View) {
        resetToGame()
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // NotLoading(true) marks the end of pagination, so the load indicator is hidden when
        // loading stops.
        loadStateAdapter?.loadState =
            if (isLoading) LoadState.Loading else LoadState.NotLoading(true)
    }

    private fun navigateToPlaylist(playlistId: String) {
        // The interstitial is told about the move before navigation starts.
        interstitial.trackNavigation(AdScreen.ShowCase, AdScreen.Playlist)
        navigation.navigate(ShowCaseDirections.toPlaylist(playlistId))
    }

    private fun navigateToPlayer(mediaId: String) {
        interstitial.trackNavigation(AdScreen.ShowCase, AdScreen.Player)
        navigation.navigate(ShowCaseDirections.toPlayer(mediaId))
    }
}
