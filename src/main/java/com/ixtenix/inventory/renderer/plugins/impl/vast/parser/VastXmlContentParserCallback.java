/*
 * Receives the parse outcome: a non-null response on success, or an error message when no ad could
 * be resolved.
 */
package com.ixtenix.inventory.renderer.plugins.impl.vast.parser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtenix.inventory.renderer.plugins.impl.vast.parser.model.VastResponse;

public interface VastXmlContentParserCallback {
    void onParsingComplete(@NonNull VastResponse vastResponse);

    void onParsingError(@Nullable String message);
}
