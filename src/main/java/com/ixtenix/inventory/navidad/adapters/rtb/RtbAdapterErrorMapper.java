/*
 * Turns string error codes into the load or show error enums by comparing each constant's reason
 * text with the code; the message is passed through unchanged.
 */
package com.ixtenix.inventory.navidad.adapters.rtb;

import com.ixtenix.inventory.api.adapter.errors.AdAdapterLoadErrors;
import com.ixtenix.inventory.api.adapter.errors.AdAdapterShowErrors;
import com.ixtenix.inventory.api.adapter.errors.AdRequestError;
import com.ixtenix.inventory.api.adapter.errors.AdShowError;

public class RtbAdapterErrorMapper {

    public AdRequestError mapError(String errorCode, String errorMsg) {
        AdAdapterLoadErrors errors = AdAdapterLoadErrors.OTHER;
        if (errorCode == null) {
            return new AdRequestError(errors, errorMsg);
        } else {
            // A null code skips this search and gives OTHER, as does a code with no match. The
            // comparison is case-sensitive and the loop does not stop at a match, so if two
            // constants share a reason the one declared last wins.
            for (int i = 0; i < AdAdapterLoadErrors.values().length; i++) {
                AdAdapterLoadErrors error = AdAdapterLoadErrors.values()[i];
                if (error.getReason().equals(errorCode)) {
                    errors = error;
                }
            }
        }
        return new AdRequestError(errors, errorMsg);
    }

    public AdShowError mapShowError(String errorCode, String errorMsg) {
        AdAdapterShowErrors errors = AdAdapterShowErrors.OTHER;
        if (errorCode == null) {
            return new AdShowError(errors, errorMsg);
        } else {
            // Same rule as the load mapping: null or unmatched codes give OTHER, and the last
            // matching constant in declaration order wins.
            for (int i = 0; i < AdAdapterShowErrors.values().length; i++) {
                AdAdapterShowErrors error = AdAdapterShowErrors.values()[i];
                if (error.getReason().equals(errorCode)) {
                    errors = error;
                }
            }
        }
        return new AdShowError(errors, errorMsg);
    }
}
