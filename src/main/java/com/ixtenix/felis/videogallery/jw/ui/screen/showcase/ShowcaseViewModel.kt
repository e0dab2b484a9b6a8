/*
 * Builds the showcase screen's data for a DataViewModel. getDataSource first emits the config and
 * featured entries, then emits again after each media response from the repository, marking
 * loading while that stream runs. Playlist pages are exposed separately through getPlaylistFlow,
 * which creates one paging flow per playlist id and reuses it on later calls.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.showcase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import com.ixtenix.felis.ui.DataViewModel
import com.ixtenix.felis.ui.ktx.toPagerFlow
import com.ixtenix.felis.videogallery.jw.data.JwVideoGalleryRepository
import com.ixtenix.felis.videogallery.jw.domain.ConfigResponse
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData
import featured.Featured

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ShowcaseViewModel @Inject constructor(
    private val repository: JwVideoGalleryRepository,
    connectivityObserver: ConnectivityObserver,
) : DataViewModel<Unit, ShowcaseViewModel.ShowCaseData>(connectivityObserver) {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Keyed by playlist id. Entries are never removed, so each id keeps its flow for the life of
     * the view model.
     */
    private var pagingFlows = HashMap<String, Flow<PagingData<PlaylistData>>>()

    fun getPlaylistFlow(id: String): Flow<PagingData<PlaylistData>> {
        var currentPlaylistFlow = pagingFlows[id]
        if (currentPlaylistFlow == null) {
            // Built only on the first request for an id. cachedIn ties the paging cache to
            // viewModelScope, so later collectors of the same id share already loaded pages.
            currentPlaylistFlow = { repository.createPlaylistPagingSource(id, null, false) }
                .toPagerFlow()
                .cachedIn(viewModelScope)
            pagingFlows[id] = currentPlaylistFlow
        }
        return currentPlaylistFlow
    }

    override fun getDataSource(input: Unit): Flow<ShowCaseData> {
        return flow {

            val config = repository.getConfig()
            val featuredList = repository.loadPlaylistEntries(config)

            var showCaseData = ShowCaseData(
                config = config,
                featured = featuredList,
                recommendationPlaylistId = config.recommendationsPlaylist
            )
            // This first emission has no playlists, so the screen can show featured content before
            // any media arrives.
            emit(showCaseData)
            // Loading covers only the media stream, not the config or featured requests above.
            _loading.value = true
            try {
                val mediaResponseList = mutableListOf<MediaResponse>()
                repository.createMediaFlow(config)
                    .collect {
                        mediaResponseList.add(it)
                        // After the second media response, for example, playlists holds both
                        // responses in arrival order.
                        showCaseData = showCaseData.copy(playlists = mediaResponseList)
                        emit(showCaseData)
                    }
            } finally {
                // This is reached whether the media flow completes, throws or is cancelled.
                _loading.value = false
            }
        }
    }

    /**
     * playlists starts empty and grows as media responses arrive. recommendationPlaylistId is
     * taken from the config.
     */
    data class ShowCaseData(
        val config: ConfigResponse,
        val featured: List<Featured> = emptyList(),
        val playlists: List<MediaResponse> = emptyList(),
        val recommendationPlaylistId: String
    )
}
