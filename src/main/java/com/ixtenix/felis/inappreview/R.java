package com.ixtenix.felis.inappreview;

public final class R {

    private R() {
    }

}
