package com.ixtenix.compliance.api.provider

import android.content.Context

import com.ixtenix.compliance.api.Compliance
import com.ixtenix.compliance.api.service.analytics.AnalyticsService
import com.ixtenix.compliance.api.service.networking.NetworkingService
import com.ixtenix.compliance.stub.ComplianceStub

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A Compliance provider that searches for the Compliance implementation using the class define as the value of string 'compliance_impl_class_name' in strings.xml
 *
 * If the class name is invalid, the stub implementation is used, {@see ComplianceStub}
 */
internal class ComplianceReflectionProvider : ComplianceProvider {

    private val log = LoggerFactory.getLogger("O7Compliance") as Logger

    override fun provideCompliance(
        context: Context,
        analyticsService: AnalyticsService,
        networkingService: NetworkingService
    ): Compliance {
        // Any failure while resolving or constructing the class, such as a missing resource, an
        // unknown name, no matching constructor or a wrong type, is caught here rather than
        // thrown.
        val loadedComplianceImpl = runCatching {
            loadComplianceImpl(
                context,
                analyticsService,
                networkingService
            )
        }
        if (loadedComplianceImpl.isFailure) {
            log.warn("Compliance implementation not found, fallback to stub implementation")
        }

        // The stub is constructed on every call, even when the loaded implementation succeeds and
        // the stub is discarded.
        val complianceStub = ComplianceStub(
            context,
            analyticsService,
            networkingService
        )

        // Returns the reflected implementation when loading succeeded, otherwise the stub, so
        // callers always receive a usable Compliance.
        return loadedComplianceImpl.getOrElse { complianceStub }
    }
}
