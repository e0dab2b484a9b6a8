/*
 * Exposes remote configuration through the Config interface by reading one section of the
 * repository's current config per getter, yielding null when the repository returns no config.
 * Refresh requests and the event stream pass straight through to the repository. subscribeTo turns
 * any suspend getter into LiveData: the getter runs once at subscription and again after every
 * Update event, each run launched on the injected scope. Each subscription's runs share one flag
 * that decides whether a result is posted.
 */
package com.ixtenix.felis.core.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ixtenix.felis.core.di.annotation.MainImmediateCoroutineScope
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.core.config.domain.Analytics
import com.ixtenix.felis.core.config.domain.ConfigEvent
import com.ixtenix.felis.core.config.domain.ConnectivityTest
import com.ixtenix.felis.core.config.domain.DebugInfo
import com.ixtenix.felis.core.config.domain.DeviceInfo
import com.ixtenix.felis.core.config.domain.General
import com.ixtenix.felis.core.config.domain.NativeAppConfig
import com.ixtenix.felis.core.config.domain.RefreshReason
import com.ixtenix.felis.core.config.domain.ServiceUrls
import com.ixtenix.felis.core.config.domain.User
import com.ixtenix.felis.core.config.domain.UserSupport
import com.ixtenix.felis.core.config.domain.VideoGallery
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RemoteConfigImpl @Inject constructor(
    private val repository: RemoteConfigRepository,
    @MainImmediateCoroutineScope private val scope: CoroutineScope

) : Config {
    override val events: LiveData<ConfigEvent>
        get() = repository.getEvents()

    override suspend fun getAds(): Ads? = repository.getConfig()?.ads
    override suspend fun getAnalytics(): Analytics? = repository.getConfig()?.analytics

    override suspend fun getConnectivityTest(): ConnectivityTest? =
        repository.getConfig()?.connectivityTest

    override suspend fun getDebugInfo(): DebugInfo? = repository.getConfig()?.debugInfo
    override suspend fun getDeviceInfo(): DeviceInfo? = repository.getConfig()?.deviceInfo
    override suspend fun getExternalApps(): List<ExternalApp>? =
        repository.getConfig()?.externalApps

    override suspend fun getGeneral(): General? = repository.getConfig()?.general
    override suspend fun getNativeAppConfig(): NativeAppConfig? =
        repository.getConfig()?.nativeAppConfig

    override suspend fun getRawData(): String? = repository.getRawData()
    override suspend fun getServiceUrls(): ServiceUrls? =
        repository.getConfig()?.serviceUrls

    override suspend fun getTimeStamp(): Long? = repository.getConfig()?.timeStamp
    override suspend fun getUser(): User? = repository.getConfig()?.user
    override suspend fun getUserSupport(): UserSupport? =
        repository.getConfig()?.userSupport

    override suspend fun getVideoGallery(): VideoGallery? =
        repository.getConfig()?.videoGallery

    override fun refresh(reason: RefreshReason?) {
        repository.refresh(reason)
    }

    /**
     * The getter receives this instance, so it can combine several of the suspend getters above
     * into one derived value.
     */
    override fun <T> subscribeTo(getter: suspend (Config) -> T?): LiveData<T> {
        val data = MediatorLiveData<T>()

        // Ref.BooleanRef is a mutable box shared by the event observer and the initial launch, so
        // each subscription tracks its own first-delivery state.
        val firstNotify = Ref.BooleanRef()
        firstNotify.element = true

        // MediatorLiveData only observes its sources while data has active observers; event types
        // other than Update are ignored.
        data.addSource(events) {
            if (it is ConfigEvent.Update) {
                launchUpdate(getter, firstNotify, data)
            }
        }

        // Loads immediately so subscribers get a value even if no Update event ever arrives.
        launchUpdate(getter, firstNotify, data)

        return data
    }

    // The first result is always delivered; later ones only when the value changed.
    private fun <T> launchUpdate(
        getter: suspend (Config) -> T?,
        firstNotify: Ref.BooleanRef,
        liveData: MediatorLiveData<T>
    ) = scope.launch {
        getter.invoke(this@RemoteConfigImpl).let {
            // Example: if the first result is null and value is still null, the flag forces a post
            // so observers see null once; a later null is skipped as unchanged.
            if (firstNotify.element || liveData.value != it) {
                firstNotify.element = false
                // Assigning value directly is only allowed on the main thread, so this depends on
                // the scope's dispatcher.
                liveData.value = it
            }
        }
    }
}
