/*
 * Produces a LegislationService from a Compliance and an IbaRejectionReasonMapper, each taken from
 * its provider on every get() and passed to NavidadModule's companion provideLegislationService.
 * The mapper has the type that the IbaRejectionReasonMapper factories in this package supply. The
 * returned service is null-checked before it leaves the factory.
 */
package com.ixtenix.felis.inventory.di;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.inventory.IbaRejectionReasonMapper;
import com.ixtenix.inventory.api.o7.LegislationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavidadModule_Companion_ProvideLegislationServiceFactory implements Factory<LegislationService> {
  private final Provider<Compliance> complianceProvider;

  private final Provider<IbaRejectionReasonMapper> ibaMapperProvider;

  public NavidadModule_Companion_ProvideLegislationServiceFactory(
      Provider<Compliance> complianceProvider,
      Provider<IbaRejectionReasonMapper> ibaMapperProvider) {
    this.complianceProvider = complianceProvider;
    this.ibaMapperProvider = ibaMapperProvider;
  }

  @Override
  public LegislationService get() {
    // Compliance is resolved before the mapper because Java evaluates arguments left to right. If
    // its provider throws, the mapper provider is never asked.
    return provideLegislationService(complianceProvider.get(), ibaMapperProvider.get());
  }

  public static NavidadModule_Companion_ProvideLegislationServiceFactory create(
      Provider<Compliance> complianceProvider,
      Provider<IbaRejectionReasonMapper> ibaMapperProvider) {
    return new NavidadModule_Companion_ProvideLegislationServiceFactory(complianceProvider, ibaMapperProvider);
  }

  public static LegislationService provideLegislationService(Compliance compliance,
      IbaRejectionReasonMapper ibaRejectionReasonMapper) {
    return Preconditions.checkNotNullFromProvides(NavidadModule.Companion.provideLegislationService(compliance, ibaRejectionReasonMapper));
  }
}
