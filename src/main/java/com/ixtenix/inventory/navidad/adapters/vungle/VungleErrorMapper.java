/*
 * Turns numeric Vungle exception codes, passed as decimal strings, into this layer's load and show
 * error categories, keeping the SDK message unchanged. Codes not listed fall back to OTHER.
 */
package com.ixtenix.inventory.navidad.adapters.vungle;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;

public class VungleErrorMapper {
  public AdRequestError mapError(String exceptionCode, String exceptionString) {
    // Only mapError guards against null, giving OTHER. A non-numeric code makes Integer.parseInt
    // throw NumberFormatException in either method.
    if (exceptionCode == null) {
      return new AdRequestError(AdAdapterLoadErrors.OTHER, exceptionString);
    }
    AdAdapterLoadErrors loadError;
    int code = Integer.parseInt(exceptionCode);
    switch (code) {
      case 9:
        loadError = AdAdapterLoadErrors.SDK_NOT_INITIALIZED;
        break;
      // Codes 20 and 11 share one category, so "11" and "20" both give SDK_NETWORK_ERROR.
      case 20:
      case 11:
        loadError = AdAdapterLoadErrors.SDK_NETWORK_ERROR;
        break;
      case 1:
        loadError =  AdAdapterLoadErrors.NO_FILL;
        break;
      default:
        loadError = AdAdapterLoadErrors.OTHER;
        break;
    }
    return new AdRequestError(loadError, exceptionString);
  }

  public AdShowError mapShowError(String exceptionCode, String exceptionString) {
    AdAdapterShowErrors showError;
    // Here "10" gives AD_NOT_READY, "4" gives AD_EXPIRED and, for example, "7" gives OTHER.
    int code = Integer.parseInt(exceptionCode);
    switch (code) {
      case 4:
        showError = AdAdapterShowErrors.AD_EXPIRED;
        break;
      case 10:
        showError = AdAdapterShowErrors.AD_NOT_READY;
        break;

      default:
        showError = AdAdapterShowErrors.OTHER;
        break;
    }
    return new AdShowError(showError, exceptionString);
  }
}
