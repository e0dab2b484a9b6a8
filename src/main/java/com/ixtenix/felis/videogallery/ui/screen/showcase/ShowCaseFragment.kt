/*
 * Shows a vertical list of playlist cards and paged media rows, followed by a loading row and a
 * footer, and sends taps to the player or playlist screens. createView builds the binding and
 * joins three adapters into one ConcatAdapter. onViewCreated records the screen open and links the
 * view model's loading flag to the load-state adapter. showData turns each UiState into list items
 * and starts one paging collection per media row. The binding and adapters exist only from
 * createView until onDestroyView clears them, and the banner is attached in onStart, detached in
 * onStop and loaded in showData.
 */
package com.ixtenix.felis.videogallery.ui.screen.showcase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.felis.ui.ktx.ViewModelFactoryImpl
import com.ixtenix.felis.ui.recyclerview.FelisLoadStateAdapter
import com.ixtenix.felis.ui.recyclerview.FelisRecyclerViewAdapter
import com.ixtenix.felis.videogallery.R
import com.ixtenix.felis.videogallery.tracker.VideoGalleryTracker
import com.ixtenix.felis.videogallery.ui.VideoGalleryBaseFragment
import com.ixtenix.felis.videogallery.databinding.FragmentShowCaseBinding
import com.ixtenix.felis.videogallery.core.ads.BannerAds
import com.ixtenix.felis.videogallery.core.ads.Screen
import com.ixtenix.felis.videogallery.core.paging.MediaPagingAdapter
import com.ixtenix.felis.videogallery.core.list.items.FooterItem
import com.ixtenix.felis.videogallery.core.list.items.MediaItem
import com.ixtenix.felis.videogallery.core.list.items.PlaylistItem
import com.ixtenix.felis.videogallery.core.screen.showcase.PlaybackComponent
import com.ixtenix.felis.videogallery.core.screen.showcase.navigation.Destinations
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShowCaseFragment :
    VideoGalleryBaseFragment<Unit, PlaybackComponent.UiState>() {
    /**
     * Filled by jwComponent.inject in onCreate, so it cannot be read before onCreate has run.
     */
    @Inject
    lateinit var banner: BannerAds

    /**
     * Non-null only between createView and onDestroyView; getBinding depends on this window.
     */
    private var binding: FragmentShowCaseBinding? = null

    /**
     * These adapters are created with the binding and cleared in onDestroyView, so none of them
     * outlives the view they feed.
     */
    private var contentAdapter: FelisRecyclerViewAdapter? = null
    private var loadStateAdapter: FelisLoadStateAdapter? = null
    private var footerAdapter: FelisRecyclerViewAdapter? = null

    /**
     * Lazy, so ViewModelProvider is only asked on first use; the factory builds the instance
     * through jwComponent only when the provider's store does not already hold one.
     */
    private val viewModelLazy: Lazy<PlaybackComponent> = lazy {
        ViewModelProvider(this, ViewModelFactoryImpl { jwComponent.showCaseViewModel() })
            .get(PlaybackComponent::class.java)
    }

    override val viewModel: PlaybackComponent by viewModelLazy
    override val input: Unit = Unit
    override val contentContainerId: Int
        get() = R.id.recyclerView

    private fun navigateToPlaylist(playlistId: String) {
        // The interstitial is told the source and target screens before navigation starts.
        interstitial.onNavigate(Screen.ShowCase, Screen.Playlist)
        navigation.navigate(Destinations.playlist(playlistId))
    }

    internal fun navigateToPlayer(mediaId: String) {
        interstitial.onNavigate(Screen.ShowCase, Screen.Player)
        navigation.navigate(Destinations.player(mediaId))
    }

    /**
     * Throws NullPointerException if called before createView or after onDestroyView.
     */
    private fun getBinding(): FragmentShowCaseBinding = binding!!

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShowCaseBinding.inflate(inflater, container, false).apply {
            layoutHeader.imgBack.isVisible = false
            recyclerView.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            contentAdapter = FelisRecyclerViewAdapter()
            loadStateAdapter = FelisLoadStateAdapter()
            footerAdapter = FelisRecyclerViewAdapter()
            // The adapter order sets the screen order: content rows first, then the loading
            // indicator, then the footer.
            recyclerView.adapter = ConcatAdapter(contentAdapter, loadStateAdapter, footerAdapter)
        }

        return getBinding().root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onStart reads banner.
        jwComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is notified first, and only then are the view-bound references cleared.
        viewModel.onDestroyView()
        contentAdapter = null
        loadStateAdapter = null
        footerAdapter = null
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after the view exists, so getBinding is non-null here.
        banner.attach(Screen.ShowCase, getBinding().bannerContainer)
    }

    override fun onStop() {
        super.onStop()
        // onStop runs before onDestroyView, so the container is still present when the banner is
        // detached.
        banner.detach(getBinding().bannerContainer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jwComponent.tracker().onScreenOpen(VideoGalleryTracker.Screen.ShowCase)
        getBinding().layoutHeader.imgClose.setOnClickListener { clearAndExit() }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            loadStateAdapter?.apply {
                // For example, true shows LoadState.Loading, while false shows NotLoading with
                // endOfPaginationReached set to true.
                setLoadState(
                    if (isLoading) LoadState.Loading else LoadState.NotLoading(true),
                )
            }
        }
    }

    override fun setupSafeArea(safeArea: DisplayObstructions.SafeArea) {
        super.setupSafeArea(safeArea)
        // Only bottom padding is set, so the last rows can scroll above the bottom obstruction;
        // the other three sides are forced to zero.
        getBinding().recyclerView.setPadding(0, 0, 0, safeArea.bottom)
    }

    override fun showData(data: PlaybackComponent.UiState) {
        // The whole item list is rebuilt from scratch on every call, then replaces the content
        // adapter's items.
        val adapterItems = ArrayList<Any>()

        data.items.forEach { playlist ->
            adapterItems.add(
                PlaylistItem(playlist = playlist) { mediaId ->
                    jwComponent.tracker().onVideoSelected(
                        mediaId = data.featuredMediaId,
                        playSource = VideoGalleryTracker.PlaySource.PlayButton,
                    )
                    // The tracker receives data.featuredMediaId, while navigation uses the id
                    // passed to the callback.
                    navigateToPlayer(mediaId)
                }
            )
        }
        data.media.forEach {
            val mediaId = it.mediaId
            val title = it.title
            // An entry without a mediaId or a title is dropped completely: it gets no row and no
            // paging collection.
            if (mediaId != null && title != null) {
                // The tracker records the row's mediaId, while navigation uses the id of the item
                // that was tapped.
                val mediaAdapter = MediaPagingAdapter { selectedMediaId ->
                    jwComponent.tracker().onVideoSelected(
                        mediaId = mediaId,
                        playSource = VideoGalleryTracker.PlaySource.Playlist,
                    )
                    navigateToPlayer(selectedMediaId)
                }

                // Each showData call launches a new collector for each row; the view lifecycle
                // scope cancels them when the view is destroyed, and collectLatest abandons any
                // earlier submitData when newer PagingData arrives.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.getPagingData(mediaId).collectLatest {
                        mediaAdapter.submitData(it)
                    }
                }

                // The row's mediaId is passed on as the playlist id for navigateToPlaylist.
                adapterItems.add(
                    MediaItem(
                        playlistId = mediaId,
                        title = title,
                        adapter = mediaAdapter
                    ) { playlistId ->
                        navigateToPlaylist(playlistId)
                    }
                )
            }
        }
        contentAdapter?.setItems(adapterItems)
        // The footer always holds exactly one item, whose text comes from the config.
        footerAdapter?.setItems(listOf(FooterItem(text = data.config.footerTextValue)))
        banner.load(Screen.ShowCase, data.config, getBinding().bannerContainer)
    }
}
