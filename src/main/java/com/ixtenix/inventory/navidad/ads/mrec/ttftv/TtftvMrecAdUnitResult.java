/*
 * Binds AdUnitResult to MrecAdAdapter, giving TTFTV MREC storage, selection and display one shared
 * result type.
 */
package com.ixtenix.inventory.navidad.ads.mrec.ttftv;

import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;
import com.ixtenix.inventory.navidad.core.storage.AdUnitResult;

public class TtftvMrecAdUnitResult extends AdUnitResult<MrecAdAdapter> {

    public TtftvMrecAdUnitResult(MrecAdAdapter adAdapter) {
        super(adAdapter);
    }
}
