/*
 * A mutable bean for the top-level bid request, where each field is set through its setter.
 * Jackson writes the fields under OpenRTB keys: annotations rename tmax, ext, imp and regs, and
 * the other fields keep their own names.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * The OpenRTB bid request that RtbRequestPayload.Builder fills; fields never set are left out.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RtbRequest {
    private String id;
    /**
     * Boxed so that an unset value is left out of the JSON. In OpenRTB, a value of 1 marks a test
     * request.
     */
    private Integer test;
    /**
     * The most time in milliseconds the exchange may take, written as tmax.
     */
    @JsonProperty("tmax")
    private Integer maxExchangeTimeMillis;
    private Device device;
    private App app;
    /**
     * Free-form JSON written as it is under ext; nothing here checks what it contains.
     */
    @JsonProperty("ext")
    private JsonNode extension;
    /**
     * Written under imp. A null list leaves the key out, while an empty list is written as an
     * empty array.
     */
    @JsonProperty("imp")
    private List<Impression> impressions;
    /**
     * Regulation signals written under regs, passed through as raw JSON.
     */
    @JsonProperty("regs")
    private JsonNode regulations;
    private User user;
    private Source source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getTest() {
        return test;
    }

    public void setTest(Integer test) {
        this.test = test;
    }

    public Integer getMaxExchangeTimeMillis() {
        return maxExchangeTimeMillis;
    }

    public void setMaxExchangeTimeMillis(Integer maxExchangeTimeMillis) {
        this.maxExchangeTimeMillis = maxExchangeTimeMillis;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public JsonNode getExtension() {
        return extension;
    }

    public void setExtension(JsonNode extension) {
        this.extension = extension;
    }

    public List<Impression> getImpressions() {
        return impressions;
    }

    public void setImpressions(List<Impression> impressions) {
        this.impressions = impressions;
    }

    public JsonNode getRegulations() {
        return regulations;
    }

    public void setRegulations(JsonNode regulations) {
        this.regulations = regulations;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }
}
