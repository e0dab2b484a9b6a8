/*
 * Bridge handler that ignores its arguments and call context and returns whatever its owning
 * BaseApiHandler resolves when called.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ApiHandler1 implements BaseApiHandler.Handler2 {
    private BaseApiHandler owner;

    ApiHandler1(BaseApiHandler baseApiHandler) {
        this.owner = baseApiHandler;
    }

    @Override // com.ironsource.adqualitysdk.sdk.bridge.BaseApiHandler.Handler2
    public final Object apply(List<Object> args, CallContext ctx) {
        return this.owner.resolveValue();
    }
}
