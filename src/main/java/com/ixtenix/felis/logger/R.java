package com.ixtenix.felis.logger;

public final class R {

  private R() {
    // Hide the default public constructor as this should never be instantiated
  }
}
