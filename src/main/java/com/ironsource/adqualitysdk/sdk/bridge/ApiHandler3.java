/*
 * Bridge handler that treats the first argument as a String key and looks it up on its owner
 * through BaseApiHandler.findValue.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ApiHandler3 implements BaseApiHandler.Handler2 {
    private BaseApiHandler owner;

    ApiHandler3(BaseApiHandler baseApiHandler) {
        this.owner = baseApiHandler;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BaseApiHandler.Handler2
    public final Object apply(List<Object> args, CallContext ctx) {
        // An empty argument list makes get(0) throw, and a non-String first argument makes the
        // cast throw.
        return BaseApiHandler.findValue(this.owner, (String) args.get(0));
    }
}
