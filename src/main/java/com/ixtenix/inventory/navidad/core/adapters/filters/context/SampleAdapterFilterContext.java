/*
 * Immutable implementation of the adapter filter context that can only be built through its nested
 * Builder. Callers set whichever fields they need on a Builder, and build() copies every builder
 * field into a fresh instance. Because the instance is never touched after build(), the getters
 * return exactly what the builder held at that moment.
 */
package com.ixtenix.inventory.navidad.core.adapters.filters.context;

import com.ixtenix.inventory.navidad.core.adapters.AdapterIbaStatus;

public class SampleAdapterFilterContext implements AdapterFilterContext {
    private int loadCount;
    private int maxCap;
    private String networkName;
    private AdapterIbaStatus adapterIbaStatus;
    private int storageCount;
    private int storageCap;
    private String adUnit;
    private boolean isStaticIntegration;
    private boolean isIbaAdapter;


    /**
     * Kept private so that the Builder is the only way to get an instance.
     */
    private SampleAdapterFilterContext() {
    }

    @Override
    public int getLoadCount() {
        return loadCount;
    }

    @Override
    public int getMaxCap() {
        return maxCap;
    }

    @Override
    public String getProviderNetwork() {
        return networkName;
    }

    @Override
    public AdapterIbaStatus getAdapterIbaStatus() {
        return adapterIbaStatus;
    }

    @Override
    public int getStorageCount() {
        return storageCount;
    }

    @Override
    public int getStorageCap() {
        return storageCap;
    }

    @Override
    public String getAdUnit() {
        return adUnit;
    }

    @Override
    public boolean isStaticIntegration() {
        return isStaticIntegration;
    }

    @Override
    public boolean isIbaAdapter() {
        return isIbaAdapter;
    }

    public static class Builder {
        /**
         * Load count and max cap both default to -1 when the caller never sets them.
         */
        private int loadCount = -1;
        private int maxCap = -1;
        /**
         * The strings start empty rather than null, but the setters store any argument unchanged,
         * so passing null leaves the getters returning null.
         */
        private String networkName = "";
        private String adUnit = "";
        private AdapterIbaStatus adapterIbaStatus = AdapterIbaStatus.IBA_NOT_SET;
        /**
         * Storage defaults to a count of 0 against a cap of 1, unlike the load pair, which
         * defaults to -1.
         */
        private int storageCount = 0;
        private int storageCap = 1;
        private boolean isStaticIntegration = false;
        private boolean isIbaAdapter = false;

        public Builder loadCount(int loadCount) {
            this.loadCount = loadCount;
            return this;
        }

        public Builder maxCap(int maxCap) {
            this.maxCap = maxCap;
            return this;
        }

        /**
         * Each setter overwrites the earlier value and returns the same builder, so calls can be
         * chained and the last call for a field wins.
         */
        public Builder adUnit(String adUnit) {
            this.adUnit = adUnit;
            return this;
        }

        public Builder networkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        public Builder adapterIbaStatus(AdapterIbaStatus adapterIbaStatus) {
            this.adapterIbaStatus = adapterIbaStatus;
            return this;
        }

        public Builder storageCount(int storageCount) {
            this.storageCount = storageCount;
            return this;
        }

        public Builder storageCap(int storageCap) {
            this.storageCap = storageCap;
            return this;
        }

        public Builder isStaticIntegration(boolean isStaticIntegration) {
            this.isStaticIntegration = isStaticIntegration;
            return this;
        }

        public Builder isIbaAdapter(boolean isIbaAdapter) {
            this.isIbaAdapter = isIbaAdapter;
            return this;
        }

        /**
         * Each call creates a new instance, so one builder can produce several contexts, and later
         * setter calls never change contexts that were already built.
         */
        public SampleAdapterFilterContext build() {
            SampleAdapterFilterContext sampleAdapterFilterContext = new SampleAdapterFilterContext();
            sampleAdapterFilterContext.loadCount = this.loadCount;
            sampleAdapterFilterContext.maxCap = this.maxCap;
            sampleAdapterFilterContext.networkName = this.networkName;
            sampleAdapterFilterContext.adapterIbaStatus = this.adapterIbaStatus;
            sampleAdapterFilterContext.storageCount = this.storageCount;
            sampleAdapterFilterContext.storageCap = this.storageCap;
            sampleAdapterFilterContext.isStaticIntegration = this.isStaticIntegration;
            sampleAdapterFilterContext.isIbaAdapter = this.isIbaAdapter;
            sampleAdapterFilterContext.adUnit = this.adUnit;
            return sampleAdapterFilterContext;
        }
    }
}
