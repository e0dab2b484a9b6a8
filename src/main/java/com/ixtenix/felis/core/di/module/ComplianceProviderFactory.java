/*
 * Supplies a ComplianceProvider that needs no inputs. The value comes from
 * ComplianceModule.Companion.provideComplianceProvider and is checked for null.
 */
package com.ixtenix.felis.core.di.module;

import com.ixtenix.compliance.api.provider.ComplianceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComplianceProviderFactory implements Factory<ComplianceProvider> {
  @Override
  public ComplianceProvider get() {
    return provideComplianceProvider();
  }

  /**
   * Returns the one shared factory; since it has no fields, one instance can serve every caller.
   */
  public static ComplianceProviderFactory create() {
    return InstanceHolder.getInstance();
  }

  public static ComplianceProvider provideComplianceProvider() {
    return Preconditions.checkNotNullFromProvides(
        ComplianceModule.Companion.provideComplianceProvider());
  }

  public static final class InstanceHolder {
    /**
     * Created once, when InstanceHolder is first touched, because the JVM runs class
     * initialization only once even under concurrent access.
     */
    private static final ComplianceProviderFactory INSTANCE = new ComplianceProviderFactory();

    private InstanceHolder() {}

    public static ComplianceProviderFactory getInstance() {
      return INSTANCE;
    }
  }
}
