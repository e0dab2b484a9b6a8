/*
 * Bridge handler that stores the first String found among its arguments in the owner, then returns
 * the owner's current value.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ApiHandler5 implements BaseApiHandler.Handler2 {
    private BaseApiHandler owner;

    ApiHandler5(BaseApiHandler baseApiHandler) {
        this.owner = baseApiHandler;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BaseApiHandler.Handler2
    public final Object apply(List<Object> args, CallContext ctx) {
        this.owner.store((String) BaseApiHandler.firstOfType(args, String.class));
        // This read runs after store, so it sees whatever store left on the owner.
        return BaseApiHandler.current(this.owner);
    }
}
