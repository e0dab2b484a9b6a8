/*
 * Stand-in for the Bugsnag SDK's breadcrumb (see Bugsnag.java): one kept breadcrumb.
 */
package com.bugsnag.android;

import java.util.Map;

/**
 * No timestamp here; Bugsnag's breadcrumb records when it was left.
 */
public class Breadcrumb {

    private final String message;
    private final BreadcrumbType type;
    private final Map<String, Object> metadata;

    Breadcrumb(String message, BreadcrumbType type, Map<String, Object> metadata) {
        this.message = message;
        this.type = type;
        this.metadata = metadata;
    }

    public String getMessage() {
        return message;
    }

    public BreadcrumbType getType() {
        return type;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }
}
