// Stand-in for the Smaato SDK's gender (com.smaato.sdk.core.Gender).
package com.smaato.sdk.core;

public enum Gender { MALE, FEMALE, OTHER }
