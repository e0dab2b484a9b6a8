/*
 * Loads the player's config and the media for a given id as a flow, failing when no network is
 * available. It also hands out a paged flow of playlist entries that is built once, cached in
 * viewModelScope and reused until cleared.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.player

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

internal class PlayerViewModel @Inject constructor(
  private val repository: JwVideoGalleryRepository,
  private val connectivityObserver: ConnectivityObserver
): DataViewModel<String,PlayerViewModel.Data>(connectivityObserver) {

  /**
   * The config is fetched before the media, one after the other. The flow emits a single Data or
   * ends with an exception, and emits nothing if either call fails.
   */
  override fun getDataSource(input: String): Flow<Data> = flow {
    if (connectivityObserver.isNetworkAvailable()){
      val config = repository.getConfig()
      val media = repository.fetchMedia(input)
      emit(Data(config,media))
    }else{
      throw Exception("network not available")
    }
  }

  data class Data(val config: ConfigResponse, val media: MediaResponse)

  private var cachedPages: Flow<PagingData<PlaylistData>>? = null

  fun getPagingData(playlistId:String,mediaId:String): Flow<PagingData<PlaylistData>> {
    // The first call's playlistId and mediaId fix the cached flow. Later calls with other ids get
    // that same flow until clearPagingCache runs.
    return cachedPages ?: ({ repository.createPlaylistPagingSource(playlistId,mediaId,false) }.toPagerFlow().cachedIn(viewModelScope).also { cachedPages = it })
  }

  fun clearPagingCache() {
    cachedPages = null
  }
}
