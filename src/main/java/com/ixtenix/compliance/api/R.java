package com.ixtenix.compliance.api;

public final class R {

    private R() {}

    public static final class string {

        /**
         * Set full canonical class name that this app uses.
         */
        public static final int compliance_impl_class_name = 2131886142;

        private string() {}
    }
}
