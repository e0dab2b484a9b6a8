/*
 * Loads a playlist screen's data. getDataSource fetches the config and then page 1 of the playlist
 * for the input string, and emits both together once. getPagedPlaylist builds a paged flow of
 * playlist items once and shares it, so later calls get that first flow whatever input they pass.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.playlist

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
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class PlaylistViewModel @Inject constructor(
    private val repository: JwVideoGalleryRepository,
    connectivityObserver: ConnectivityObserver,
) : DataViewModel<String, PlaylistViewModel.Data>(connectivityObserver) {

    data class Data(
        val config: ConfigResponse,
        val playlist: MediaResponse,
    )

    /**
     * Null until getPagedPlaylist first runs, and never reset after that, so later inputs are
     * ignored.
     */
    private var cachedPages: Flow<PagingData<PlaylistData>>? = null

    override fun getDataSource(input: String): Flow<Data> = flow {
        // The two fetches run one after the other. If either throws, the flow fails without
        // emitting.
        val config = repository.getConfig()
        val playlist = repository.getPlaylist(input, 1)
        emit(Data(config, playlist))
    }

    /**
     * Returns a Flow of PagingData<PlaylistData> for the given playlist.
     * The first flow created is cached in viewModelScope and returned on every later call.
     */
    fun getPagedPlaylist(input: String): Flow<PagingData<PlaylistData>> =
        cachedPages ?: { repository.createPlaylistPagingSource(input, null, true) }
            .toPagerFlow()
            .cachedIn(viewModelScope)
            .also { cachedPages = it }
}
