/*
 * Holds the device section of the bid request, mapping descriptive field names onto short JSON
 * keys such as os, ifa, ua, dnt and geo. Every value except the mobile network code comes through
 * the constructor, and that code can only be set afterwards through its setter. Null strings, a
 * null Location and an unset network code are omitted from the JSON, while the int fields are
 * always written, zero included.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Device {

    @JsonProperty("os")
    private String operatingSystem;
    @JsonProperty("ifa")
    private String identifierForAdvertising;
    @JsonProperty("hwv")
    private String hardwareVersion;
    /**
     * Height is declared and passed before width here, the reverse of Banner and Video, so
     * swapping the two ints still compiles.
     */
    @JsonProperty("h")
    private int screenHeightInPx;
    @JsonProperty("w")
    private int screenWidthInPx;
    @JsonProperty("ppi")
    private int pixelsPerInch;
    /**
     * Plain int, so an unset value is sent as 0 rather than omitted; the same holds for connection
     * type, dnt, lmt and device type.
     */
    @JsonProperty("js")
    private int javaScript;
    @JsonProperty("connectiontype")
    private int connectionType;
    private String language;
    @JsonProperty("dnt")
    private int doNotTrack;
    @JsonProperty("lmt")
    private int limitAdTracking;
    @JsonProperty("ua")
    private String userAgent;
    @JsonProperty("devicetype")
    private int deviceType;
    /**
     * Nested under geo; a Location whose country is null still serializes, as an empty object.
     */
    @JsonProperty("geo")
    private Location location;
    @JsonProperty("osv")
    private String operatingSystemVersion;
    @JsonProperty("model")
    private String deviceModel;
    @JsonProperty("make")
    private String deviceMake;

    /**
     * Not a constructor argument, so it stays null, and therefore absent from the JSON, until its
     * setter is called.
     */
    @JsonProperty("mccmnc")
    private String mobileCountryCodeAndMobileNetworkCode;

    /**
     * Seventeen parameters, many sharing the type String or int, so a call that shifts one
     * argument still compiles; the assignments below follow this same order.
     */
    public Device(
            String operatingSystem,
            String identifierForAdvertising,
            String hardwareVersion,
            int screenHeightInPx,
            int screenWidthInPx,
            int pixelsPerInch,
            int javaScript,
            int connectionType,
            String language,
            int doNotTrack,
            int limitAdTracking,
            String userAgent,
            int deviceType,
            Location location,
            String operatingSystemVersion,
            String deviceModel,
            String deviceMake) {
        this.operatingSystem = operatingSystem;
        this.identifierForAdvertising = identifierForAdvertising;
        this.hardwareVersion = hardwareVersion;
        this.screenHeightInPx = screenHeightInPx;
        this.screenWidthInPx = screenWidthInPx;
        this.pixelsPerInch = pixelsPerInch;
        this.javaScript = javaScript;
        this.connectionType = connectionType;
        this.language = language;
        this.doNotTrack = doNotTrack;
        this.limitAdTracking = limitAdTracking;
        this.userAgent = userAgent;
        this.deviceType = deviceType;
        this.location = location;
        this.operatingSystemVersion = operatingSystemVersion;
        this.deviceModel = deviceModel;
        this.deviceMake = deviceMake;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public String getIdentifierForAdvertising() {
        return identifierForAdvertising;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public int getScreenHeightInPx() {
        return screenHeightInPx;
    }

    public int getScreenWidthInPx() {
        return screenWidthInPx;
    }

    public int getPixelsPerInch() {
        return pixelsPerInch;
    }

    public int getJavaScript() {
        return javaScript;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public String getLanguage() {
        return language;
    }

    public int getDoNotTrack() {
        return doNotTrack;
    }

    public int getLimitAdTracking() {
        return limitAdTracking;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public Location getLocation() {
        return location;
    }

    public String getOperatingSystemVersion() {
        return operatingSystemVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceMake() {
        return deviceMake;
    }

    /**
     * The only mutator in the class, letting callers add the network code after the Device is
     * built.
     */
    public void setMobileCountryCodeAndMobileNetworkCode(String mobileCountryCodeAndMobileNetworkCode) {
        this.mobileCountryCodeAndMobileNetworkCode = mobileCountryCodeAndMobileNetworkCode;
    }

    public String getMobileCountryCodeAndMobileNetworkCode() {
        return mobileCountryCodeAndMobileNetworkCode;
    }
}
