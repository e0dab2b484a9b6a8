/*
 * Runs a video player screen. It takes a media id from the navigation arguments and waits for the
 * view model to deliver media data and screen config through showData. On the first usable data it
 * builds a one-item playlist and sets up the player view. It also fills a RecyclerView with a
 * header ad item, a paged next-up list with a load-state footer, and a footer text. The fragment
 * is its own listener for playback, ad, fullscreen, error and related-play events: it forwards
 * them to the tracker and turns the keep-screen-on window flag on or off. Lifecycle callbacks are
 * passed on to the player view, and banner and MREC ads are shown and released alongside it.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.player

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.longtailvideo.jwplayer.events.AdClickEvent
import com.longtailvideo.jwplayer.events.AdCompleteEvent
import com.longtailvideo.jwplayer.events.AdErrorEvent
import com.longtailvideo.jwplayer.events.AdImpressionEvent
import com.longtailvideo.jwplayer.events.AdPauseEvent
import com.longtailvideo.jwplayer.events.AdPlayEvent
import com.longtailvideo.jwplayer.events.AdSkippedEvent
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.FullscreenEvent
import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.PlaylistItemEvent
import com.longtailvideo.jwplayer.events.RelatedPlayEvent
import com.longtailvideo.jwplayer.events.TimeEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents
import com.longtailvideo.jwplayer.events.listeners.RelatedPluginEvents
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.longtailvideo.jwplayer.media.captions.Caption
import com.longtailvideo.jwplayer.media.captions.CaptionType
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import com.ixtenix.felis.base.utils.logger
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.legacy.DisplayObstructions
import com.ixtenix.felis.navigation.Destination
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.navigation.extension.navigation
import com.ixtenix.felis.ui.ktx.ViewModelFactoryImpl
import com.ixtenix.felis.ui.ktx.withAllLoadStatesFooter
import com.ixtenix.felis.ui.recyclerview.FelisLoadStateAdapter
import com.ixtenix.felis.ui.recyclerview.FelisRecyclerViewAdapter
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker
import com.ixtenix.felis.videogallery.jw.R
import com.ixtenix.felis.videogallery.jw.ui.VideoGalleryBaseFragment
import com.ixtenix.felis.videogallery.jw.ui.ads.AdFreePlayerConfigurator
import com.ixtenix.felis.videogallery.jw.ui.ads.AdScreen
import com.ixtenix.felis.videogallery.jw.ui.ads.BannerAdController
import com.ixtenix.felis.videogallery.jw.ui.ads.MrecAdController
import adapter.NextUpAdapter
import gallery.items.AdItem
import gallery.items.TextItem
import javax.inject.Inject
import logging.LogMarkers
import com.ixtenix.felis.videogallery.jw.databinding.PlayerFragmentBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The fragment implements every player listener interface itself. The same fifteen listeners are
 * added in addPlayerListeners and removed in removePlayerListeners, so adding an interface here
 * means updating both lists.
 */
internal class PlayerFragment : VideoGalleryBaseFragment<String, PlayerViewModel.Data>(),
    AdvertisingEvents.OnAdPlayListener,
    AdvertisingEvents.OnAdPauseListener,
    AdvertisingEvents.OnAdCompleteListener,
    AdvertisingEvents.OnAdImpressionListener,
    AdvertisingEvents.OnAdClickListener,
    AdvertisingEvents.OnAdSkippedListener,
    AdvertisingEvents.OnAdErrorListener,
    VideoPlayerEvents.OnTimeListener,
    VideoPlayerEvents.OnPlaylistItemListener,
    VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnErrorListener,
    RelatedPluginEvents.OnRelatedPlayListener,
    Navigation.OnPopBackStackListener {

    /**
     * Non-null only between createView and onDestroyView. The binding getter throws
     * IllegalStateException outside that window, and so does anything that reaches playerView
     * through it.
     */
    private var _binding: PlayerFragmentBinding? = null
    private val binding get() = checkNotNull(_binding)
    private val navArgs by navArgs<PlayerFragmentArgs>()

    @Inject
    lateinit var playerAds: AdFreePlayerConfigurator

    @Inject
    lateinit var mrec: MrecAdController

    @Inject
    lateinit var banner: BannerAdController

    /**
     * Assigned only in setupViews. Any setKeepScreenOn call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var window: Window
    private var headerAdapter: FelisRecyclerViewAdapter? = null
    private var footerAdapter: FelisRecyclerViewAdapter? = null
    /**
     * Starts as the navigation id in onCreate and is replaced in onPlaylistItem. Every tracker
     * call reports this value.
     */
    private lateinit var mediaId: String
    private var pagingAdapter: NextUpAdapter? = null
    /**
     * Taken from config.recommendationsPlaylist in showData, so it is null until the first data
     * arrives.
     */
    private var playlistId: String? = null
    /**
     * Set in showData from the first playlist item's duration, falling back to 0, and passed as
     * the index argument of onVideoPlay.
     */
    private var playlistIndex = 0
    /**
     * Created in setupViews and cleared in onDestroyView, which is why setupSafeArea reaches it
     * with a safe call.
     */
    private var fullscreenHandler: PlayerFullscreenHandler? = null

    /**
     * Created lazily, so the factory reads component.playerDependencies only on first access. The
     * ViewModel is scoped to this fragment, not to the activity.
     */
    override val viewModel: PlayerViewModel by lazy {
        ViewModelProvider(this, ViewModelFactoryImpl { component.playerDependencies })[PlayerViewModel::class.java]
    }

    private val playerView: JWPlayerView
        get() = binding.playerView

    override fun createView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = PlayerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupViews() {
        window = requireActivity().window
        binding.header.imgBack.setOnClickListener {
            navigation.popBackStack()
        }

        binding.header.imgExit.setOnClickListener {
            resetToGame()
        }

        // Listeners go on before the player is set up in showData, so the first play and
        // playlist-item events are not missed.
        playerView.addPlayerListeners()

        headerAdapter = FelisRecyclerViewAdapter()
        // A tap first reports the selection with the current playlistId and the mediaId being
        // left, then replaces this screen through playVideo.
        pagingAdapter =
            NextUpAdapter {
                component.tracker
                    .onVideoSelected(playlistId, VideoGalleryTracker.PlaySource.Playlist, mediaId)
                playVideo(it)
            }
        footerAdapter = FelisRecyclerViewAdapter()

        // ConcatAdapter keeps the order header, paged next-up items with their load-state footer,
        // then footer. showData fills each part separately.
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = ConcatAdapter(
                headerAdapter,
                checkNotNull(pagingAdapter).withAllLoadStatesFooter(
                    FelisLoadStateAdapter(R.color.colorGrayDarker)
                ),
                footerAdapter,
            )
        }

        // The handler also gets safe-area insets later through setupSafeArea.
        fullscreenHandler = PlayerFullscreenHandler(
            activity = requireActivity(),
            jwPlayerView = playerView,
        )
        playerView.setFullscreenHandler(fullscreenHandler)
    }

    private fun JWPlayerView.addPlayerListeners() {
        addOnFullscreenListener(this@PlayerFragment)
        addOnPlayListener(this@PlayerFragment)
        addOnPauseListener(this@PlayerFragment)
        addOnPlaylistItemListener(this@PlayerFragment)
        addOnTimeListener(this@PlayerFragment)
        addOnAdPlayListener(this@PlayerFragment)
        addOnAdPauseListener(this@PlayerFragment)
        addOnAdCompleteListener(this@PlayerFragment)
        addOnAdImpressionListener(this@PlayerFragment)
        addOnAdClickListener(this@PlayerFragment)
        addOnAdSkippedListener(this@PlayerFragment)
        addOnAdErrorListener(this@PlayerFragment)
        addOnCompleteListener(this@PlayerFragment)
        addOnRelatedPlayListener(this@PlayerFragment)
        addOnErrorListener(this@PlayerFragment)
    }

    /**
     * previousScreen is marked as the player before leaving. Popping first and then navigating
     * swaps this entry for the new one, so picking videos one after another does not deepen the
     * back stack.
     */
    private fun playVideo(mediaId: String) {
        previousScreen = AdScreen.Player
        navigation.apply {
            popBackStack()
            navigate(Destination.JwVideoGalleryPlayer(mediaId))
        }
    }

    private fun setupPlayer(
        thumbnailUrl: String,
        videoTitle: String,
        imageUrl: String,
        videoUrl: String,
        videoDescription: String,
        playerConfig: String,
    ) {
        // The thumbnail URL is attached as a caption track of kind THUMBNAILS on the single
        // playlist item.
        val cues = mutableListOf(Caption.Builder().file(thumbnailUrl).kind(CaptionType.THUMBNAILS).build())
        val item = mutableListOf(
            PlaylistItem.Builder()
                .file(videoUrl)
                .image(imageUrl)
                .title(videoTitle)
                .description(videoDescription)
                .tracks(cues)
                .build()
        )

        // parseJson may return null. The code then falls back to a default PlayerConfig and
        // reports a non-fatal error, so playback can still be set up.
        var config = PlayerConfig.parseJson(playerConfig)
        if (config == null) {
            config = PlayerConfig.Builder().build()
            FelisErrorReporting.reportNonFatalError(Exception("Parsing JW config failed"))
        }

        // Every change goes onto config before setup, which consumes it. The ad-free adjustments
        // run before the playlist is assigned.
        config.setUseTextureView(true)
        playerAds.applyAdFreeConfig(config)
        config.playlist = item
        playerView.setup(config)
        // Visibility doubles as the set-up-once marker that showData checks.
        playerView.visibility = View.VISIBLE
    }

    /**
     * Turned on by onPlay and onAdPlay. Turned off by pause, complete, skip and error callbacks,
     * so the screen can sleep whenever nothing is playing.
     */
    private fun setKeepScreenOn(enable: Boolean) {
        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun JWPlayerView.removePlayerListeners() {
        removeOnFullscreenListener(this@PlayerFragment)
        removeOnPlayListener(this@PlayerFragment)
        removeOnPauseListener(this@PlayerFragment)
        removeOnPlaylistItemListener(this@PlayerFragment)
        removeOnTimeListener(this@PlayerFragment)
        removeOnAdPlayListener(this@PlayerFragment)
        removeOnAdPauseListener(this@PlayerFragment)
        removeOnAdCompleteListener(this@PlayerFragment)
        removeOnAdImpressionListener(this@PlayerFragment)
        removeOnAdClickListener(this@PlayerFragment)
        removeOnAdSkippedListener(this@PlayerFragment)
        removeOnAdErrorListener(this@PlayerFragment)
        removeOnCompleteListener(this@PlayerFragment)
        removeOnRelatedPlayListener(this@PlayerFragment)
        removeOnErrorListener(this@PlayerFragment)
    }

    /**
     * Navigation argument id. It serves as the view model input and as the initial mediaId.
     */
    override val input: String
        get() = navArgs.id

    override val contentContainerId: Int = R.id.recyclerView

    override fun onAdClick(event: AdClickEvent) {
        component.tracker.onAdClick(mediaId)
    }

    override fun onAdComplete(event: AdCompleteEvent) {
        setKeepScreenOn(false)
    }

    override fun onAdError(event: AdErrorEvent) {
        logger().error(
            LogMarkers.marker,
            "Ad error: '${event.message}'",
        )
        setKeepScreenOn(false)
        component.tracker.onAdError(mediaId, event.tag, event.message)
    }

    override fun onAdImpression(event: AdImpressionEvent) {
        component.tracker.onAdImpression(event.adPosition.name, mediaId)
    }

    override fun onAdPause(event: AdPauseEvent) {
        setKeepScreenOn(false)
    }

    override fun onAdPlay(event: AdPlayEvent) {
        setKeepScreenOn(true)
    }

    override fun onAdSkipped(event: AdSkippedEvent) {
        setKeepScreenOn(false)
        component.tracker.onAdSkip(mediaId)
    }

    override fun onComplete(event: CompleteEvent) {
        setKeepScreenOn(false)
        component.tracker.onVideoCompleted(mediaId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape enters fullscreen and any other orientation leaves it. The player view's
        // fullscreen state follows device rotation.
        val isFullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        playerView.setFullscreen(isFullscreen, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because the injected controllers are used from onViewCreated
        // onward. mediaId is copied from the navigation arguments here.
        component.injectPlayerFragment(this)
        mediaId = input
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A configuration with advertising is swapped for an empty default config before the view
        // is destroyed.
        if (playerView.config.advertising != null) {
            playerView.setup(PlayerConfig.Builder().build())
        }
        // Listeners are removed before onDestroy so no later player event reaches the fragment
        // after its binding is cleared.
        playerView.removePlayerListeners()
        playerView.onDestroy()
        mrec.closeFor(this)
        // The binding is cleared last because every earlier step reads playerView through it.
        _binding = null
        fullscreenHandler = null
    }

    override fun onError(event: ErrorEvent) {
        logger().error(
            LogMarkers.marker,
            "Media error: '${event.message}'",
            event.exception,
        )
        setKeepScreenOn(false)
    }

    override fun onFullscreen(event: FullscreenEvent?) {
        // Without an action bar there is nothing to hide or show, so the callback returns early.
        val actionBar = requireActivity().actionBar ?: return

        if (event?.fullscreen == true) {
            actionBar.hide()
        } else {
            actionBar.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // A failure in the player's onPause is caught and logged, so the fragment's own pause
        // still completes.
        runCatching {
            playerView.onPause()
        }.onFailure { error ->
            logger().error("Error on JwPlayerView.onPause(): $error")
        }
    }

    override fun onPause(event: PauseEvent) {
        setKeepScreenOn(false)
        component.tracker.onVideoPause(mediaId, event.oldState.name)
    }

    override fun onPlay(event: PlayEvent) {
        setKeepScreenOn(true)
        component.tracker.onVideoPlay(mediaId, playlistIndex, event.oldState.name)
    }

    override fun onPlaylistItem(event: PlaylistItemEvent) {
        // Items without a media id are ignored. The tracker is told about the selection with the
        // previous mediaId, then mediaId is updated and the view model reloads for the new item.
        val mId = event.playlistItem.mediaId ?: return
        component.tracker.onVideoSelected(playlistId, null, mediaId)
        mediaId = mId
        viewModel.reload(mId)
    }

    override fun onPopBackStackTriggered(): Boolean {
        // Back while fullscreen only leaves fullscreen, and returning true consumes the pop.
        // Otherwise the base class decides.
        if (playerView.fullscreen) {
            playerView.setFullscreen(false, false)
            return true
        }

        return super.onPopBackStackTriggered()
    }

    override fun onRelatedPlay(event: RelatedPlayEvent) {
        component.tracker.onRelatedPlay(event.auto)
    }

    override fun onResume() {
        super.onResume()
        playerView.onResume()
    }

    override fun onStart() {
        super.onStart()
        playerView.onStart()
        // The banner is shown here and hidden in onStop before super.onStop, so it is visible only
        // while the fragment is started.
        banner.showIfConfigured(AdScreen.Player, binding.bannerContainer)
    }

    override fun onStop() {
        banner.hideBanner(binding.bannerContainer)
        super.onStop()
        playerView.onStop()
    }

    override fun onTime(event: TimeEvent) {
        component.tracker.onVideoTime(event.duration, event.position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        component.tracker.onScreenOpen(VideoGalleryTracker.Screen.Player, mediaId)
        setupViews()
    }

    override fun setupSafeArea(safeArea: DisplayObstructions.SafeArea) {
        super.setupSafeArea(safeArea)
        // Bottom padding keeps the banner clear of the bottom display obstruction.
        binding.bannerContainer.setPadding(0, 0, 0, safeArea.bottom)
        fullscreenHandler?.setSafeArea(safeArea)
    }

    override fun showData(data: PlayerViewModel.Data) {
        // A missing title or description becomes an empty string, which fails the isNotBlank check
        // below and leaves the player unset.
        val title = data.media.title ?: ""
        val description = data.media.description ?: ""
        val image = data.media.playlist?.firstOrNull()?.image
        val thumbnailUrl = data.media.playlist?.firstOrNull()?.tracks?.firstOrNull()?.file
        val videoUrl = data.media.playlist?.firstOrNull()?.sources?.firstOrNull()?.file
        playlistIndex = data.media.playlist?.firstOrNull()?.duration ?: 0
        playlistId = data.config.recommendationsPlaylist

        // The player is set up at most once per view. Later showData calls, for example after
        // reload, refresh only the lists and ads.
        if (playerView.visibility != View.VISIBLE) {
            var playerConfig = data.config.playerConfig
            // Occurrences of "MEDIAID" in the config JSON are replaced with the current media id
            // before parsing.
            playerConfig = playerConfig.replace("MEDIAID", mediaId)
            // All five values must be present, and title and description must be non-blank.
            // Otherwise setupPlayer is skipped and the player view keeps its previous visibility.
            if (title.isNotBlank() &&
                description.isNotBlank() &&
                thumbnailUrl != null &&
                image != null &&
                videoUrl != null
            ) {
                setupPlayer(thumbnailUrl, title, image, videoUrl, description, playerConfig)
            }
        }

        headerAdapter?.setItems(
            listOf(
                AdItem(
                    fragment = this@PlayerFragment,
                    mrec = mrec,
                    title = title,
                    description = description
                )
            )
        )

        // The paging cache is cleared before the new collection starts. The coroutine is tied to
        // viewLifecycleOwner, so it stops when the view is destroyed. collectLatest drops an
        // unfinished submit when newer paging data arrives.
        viewModel.clearPagingCache()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getPagingData(
                data.config.recommendationsPlaylist,
                mediaId,
            ).collectLatest {
                pagingAdapter?.submitData(pagingData = it)
            }
        }

        footerAdapter?.setItems(
            listOf(
                TextItem(
                    text = data.config.footerText
                )
            )
        )

        // The banner and the MREC header ad are loaded with the same screen config that drove the
        // lists above.
        banner.showBanner(AdScreen.Player, data.config, binding.bannerContainer)
        mrec.loadFor(this, AdScreen.Player, data.config)
    }
}
