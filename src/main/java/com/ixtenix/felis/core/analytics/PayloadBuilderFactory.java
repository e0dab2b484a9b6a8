/*
 * Creates LegacyEventMapper instances whose only dependency, a JsonParser, arrives as a Lazy. The
 * mapper therefore pays for parser creation only when it first needs one.
 */
package com.ixtenix.felis.core.analytics;

import com.ixtenix.felis.core.networking.util.JsonParser;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayloadBuilderFactory implements Factory<LegacyEventMapper> {
  private final Provider<JsonParser> jsonParserProvider;

  public PayloadBuilderFactory(Provider<JsonParser> jsonParserProvider) {
    this.jsonParserProvider = jsonParserProvider;
  }

  public static LegacyEventMapper newInstance(Lazy<JsonParser> jsonParser) {
    return new LegacyEventMapper(jsonParser);
  }

  public static PayloadBuilderFactory create(Provider<JsonParser> jsonParserProvider) {
    return new PayloadBuilderFactory(jsonParserProvider);
  }

  @Override
  public LegacyEventMapper get() {
    // Each get() makes a new mapper and a new DoubleCheck wrapper. The parser is cached per
    // mapper, not shared across calls to this factory.
    return newInstance(DoubleCheck.lazy(jsonParserProvider));
  }
}
