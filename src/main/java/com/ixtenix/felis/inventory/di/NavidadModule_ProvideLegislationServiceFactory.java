/*
 * Creates the LegislationService from a Compliance instance and an IbaRejectionReasonMapper, which
 * get fetches from their providers and hands to NavidadModule.provideLegislationService. The
 * static create and provideLegislationService let other generated code build the factory, or call
 * the module directly, without holding providers.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.inventory.IbaRejectionReasonMapper;
import com.ixtenix.inventory.api.o7.LegislationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavidadModule_ProvideLegislationServiceFactory implements Factory<LegislationService> {
  private final Provider<Compliance> complianceProvider;

  private final Provider<IbaRejectionReasonMapper> ibaMapperProvider;

  public NavidadModule_ProvideLegislationServiceFactory(Provider<Compliance> complianceProvider,
      Provider<IbaRejectionReasonMapper> ibaMapperProvider) {
    this.complianceProvider = complianceProvider;
    this.ibaMapperProvider = ibaMapperProvider;
  }

  @Override
  public LegislationService get() {
    // Compliance is fetched before the mapper, matching the parameter order of
    // provideLegislationService.
    return provideLegislationService(complianceProvider.get(), ibaMapperProvider.get());
  }

  public static NavidadModule_ProvideLegislationServiceFactory create(
      Provider<Compliance> complianceProvider, Provider<IbaRejectionReasonMapper> ibaMapperProvider) {
    return new NavidadModule_ProvideLegislationServiceFactory(complianceProvider, ibaMapperProvider);
  }

  public static LegislationService provideLegislationService(Compliance compliance,
      IbaRejectionReasonMapper ibaMapper) {
    // Throws NullPointerException instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(NavidadModule.provideLegislationService(compliance, ibaMapper));
  }
}
