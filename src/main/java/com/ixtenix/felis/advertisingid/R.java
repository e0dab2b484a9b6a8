package com.ixtenix.felis.advertisingid;

public final class R {
    private R() {}
}
