/*
 * Carries the publisher name and domain, both set once in the constructor with no setters. If one
 * is null, for example a missing domain, the JSON has only the name key.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * The app's publisher; null fields are left out.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Publisher {
    private String name;
    private String domain;

    public Publisher(String name, String domain) {
        this.name = name;
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }
}
