/*
 * Carries the app section of an outgoing bid request: bundle, domain, name and a nested Publisher,
 * all set once through the constructor and read by Jackson through the getters.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Any of the four fields left null is omitted from the written JSON rather than sent as null.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class App {
    private String bundle;
    private String domain;
    private String name;

    private Publisher publisher;

    public App(
            String bundle,
            String domain,
            String name,
            Publisher publisher) {
        this.bundle = bundle;
        this.domain = domain;
        this.name = name;
        this.publisher = publisher;
    }

    public String getBundle() {
        return bundle;
    }

    public String getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }

    public Publisher getPublisher() {
        return publisher;
    }
}
