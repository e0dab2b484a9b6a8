/*
 * Carries a request extension block with installed apps, a uid, an app id, the platform, a library
 * version and per-jurisdiction consent maps, all set once in the constructor. Fields without an
 * explicit key are written under the names Jackson derives from their getters, such as uid,
 * o7AppId and platform, and any null value is omitted.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class O7hb {

    @JsonProperty("installedapps")
    private List<String> installedApps;
    private String uid;
    private String o7AppId;
    private String platform;
    @JsonProperty("lv")
    private String libraryVersion;
    /**
     * Consent values are Integers under string keys; a null map drops the whole gdprconsents or
     * lgpdconsents key.
     */
    @JsonProperty("gdprconsents")
    private Map<String, Integer> gdprConsents;
    @JsonProperty("lgpdconsents")
    private Map<String, Integer> lgpdConsents;

    public O7hb(
            List<String> installedApps,
            String uid,
            String o7AppId,
            String platform,
            String libraryVersion,
            Map<String, Integer> gdprConsents,
            Map<String, Integer> lgpdConsents) {
        this.installedApps = installedApps;
        this.uid = uid;
        this.o7AppId = o7AppId;
        this.platform = platform;
        this.libraryVersion = libraryVersion;
        this.gdprConsents = gdprConsents;
        this.lgpdConsents = lgpdConsents;
    }

    public List<String> getInstalledApps() {
        return installedApps;
    }

    public String getUid() {
        return uid;
    }

    public String getO7AppId() {
        return o7AppId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getLibraryVersion() {
        return libraryVersion;
    }

    public Map<String, Integer> getGdprConsents() {
        return gdprConsents;
    }

    public Map<String, Integer> getLgpdConsents() {
        return lgpdConsents;
    }
}
