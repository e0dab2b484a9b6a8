// Stand-in for the Google Mobile Ads SDK's Ad Manager request
// (com.google.android.gms.ads.admanager.AdManagerAdRequest): keeps its custom targeting and
// network extras.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdManagerAdRequest extends AdRequest {

    /**
     * A public map in this stub; the real request gives its custom targeting through
     * getCustomTargeting, as a Bundle.
     */
    public final Map<String, List<String>> customTargeting;

    private AdManagerAdRequest(Bundle networkExtras, Map<String, List<String>> customTargeting) {
        super(networkExtras);
        this.customTargeting = customTargeting;
    }

    @Override
    public String toString() {
        return "targeting=" + customTargeting + " " + super.toString();
    }

    public static class Builder {
        private final Bundle extras = new Bundle();
        private final Map<String, List<String>> targeting = new LinkedHashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            targeting.put(key, Collections.singletonList(value));
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            targeting.put(key, new ArrayList<>(values));
            return this;
        }

        public Builder addNetworkExtras(AdMobExtras networkExtras) {
            extras.putAll(networkExtras.getExtras());
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(extras, targeting);
        }
    }
}
