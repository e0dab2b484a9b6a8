package com.ixtenix.felis.billing.api;

public final class R {
    private R() {}
}
