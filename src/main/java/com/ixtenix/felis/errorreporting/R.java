package com.ixtenix.felis.errorreporting;

public final class R {

    private R() {
    }

}
