/*
 * Stand-in for the Bugsnag SDK's breadcrumb types (see Bugsnag.java).
 */
package com.bugsnag.android;

public enum BreadcrumbType {
    ERROR, LOG, MANUAL, NAVIGATION, PROCESS, REQUEST, STATE, USER
}
