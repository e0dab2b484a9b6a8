package com.ixtenix.felis.base;

public final class R {
    private R() {}
}
