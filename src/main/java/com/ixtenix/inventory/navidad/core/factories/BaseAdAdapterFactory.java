/*
 * Gives ad adapter factories a shared matching test: a subclass supplies a network id and its
 * supported implementations, and a request matches only when both agree.
 */
package com.ixtenix.inventory.navidad.core.factories;

import com.ixtenix.inventory.navidad.o7.be.AdAdapterFactoryImpls;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseAdAdapterFactory implements AdAdapterFactory {

    protected final Logger LOGGER = LoggerFactory.getLogger("navidad");

    @Override
    public boolean isMatchingFactory(String adName, AdAdapterFactoryImpls factoryImpl) {
        // A null id or null set is logged at debug level and yields false instead of throwing. The
        // name comparison ignores case, so "Net" matches "net".
        boolean result = false;
        if(getAdNetworkId() == null){
            LOGGER.debug("No network was defined.");
        }else if(getFactoryImplementations() == null){
            LOGGER.debug("No implementation was defined.");
        }else if (getAdNetworkId().equalsIgnoreCase(adName) && getFactoryImplementations().contains(factoryImpl)) {
            result = true;
        }
        return result;
    }

    public abstract String getAdNetworkId();

    public abstract Set<AdAdapterFactoryImpls> getFactoryImplementations();
}
