/*
 * Supplies a dependency-free ComplianceProvider by calling the static
 * ComplianceModule.provideComplianceProvider. A null return is turned into a NullPointerException.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.compliance.api.provider.ComplianceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComplianceProviderStaticFactory implements Factory<ComplianceProvider> {
  @Override
  public ComplianceProvider get() {
    // Each call asks the module again; the factory itself stores no ComplianceProvider.
    return provideComplianceProvider();
  }

  public static ComplianceProviderStaticFactory create() {
    return InstanceHolder.getInstance();
  }

  public static ComplianceProvider provideComplianceProvider() {
    return Preconditions.checkNotNullFromProvides(
        ComplianceModule.provideComplianceProvider());
  }

  public static final class InstanceHolder {
    /**
     * Lazy holder: the single factory is built on the first getInstance() call, when the JVM
     * initializes this nested class.
     */
    private static final ComplianceProviderStaticFactory INSTANCE = new ComplianceProviderStaticFactory();

    private InstanceHolder() {}

    public static ComplianceProviderStaticFactory getInstance() {
      return INSTANCE;
    }
  }
}
