/*
 * Wraps the optional video gallery URL, and a null config still yields a VideoGallery.
 */
package com.ixtenix.felis.core.config.mapping

import com.ixtenix.felis.core.config.domain.VideoGallery
import com.ixtenix.felis.core.config.dto.RemoteConfigData

internal fun RemoteConfigData?.toVideoGallery() = VideoGallery(this?.videoGalleryUrlValue)
