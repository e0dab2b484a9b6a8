/*
 * Injects a lazily resolved JsonParser into the jsonParser field of a PurchaseConverter.
 * injectMembers() wraps the stored provider with DoubleCheck.lazy and assigns the result through
 * injectJsonParser(). Callers can also use injectJsonParser() directly with their own Lazy.
 */
package com.ixtenix.felis.billing.core.database;

import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class JsonParserMembersInjector implements MembersInjector<PurchaseConverter> {
    private final Provider<JsonParser> jsonParserProvider;

    public JsonParserMembersInjector(Provider<JsonParser> provider) {
        this.jsonParserProvider = provider;
    }

    public static void injectJsonParser(PurchaseConverter purchaseConverter, Lazy<JsonParser> lazy) {
        purchaseConverter.jsonParser = lazy;
    }

    public static MembersInjector<PurchaseConverter> create(Provider<JsonParser> provider) {
        return new JsonParserMembersInjector(provider);
    }

    @Override
    public void injectMembers(PurchaseConverter purchaseConverter) {
        // A new Lazy is built for each converter, so every converter resolves and caches its
        // parser on its own first use rather than at injection time.
        injectJsonParser(purchaseConverter, DoubleCheck.lazy(this.jsonParserProvider));
    }
}
