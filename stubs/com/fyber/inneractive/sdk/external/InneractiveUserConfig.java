// Stand-in for the Fyber Marketplace SDK's user data (com.fyber.inneractive.sdk.external.InneractiveUserConfig):
// keeps the age and gender it was given.
package com.fyber.inneractive.sdk.external;

public class InneractiveUserConfig {

    public enum Gender { MALE, FEMALE }

    /** The user data given so far. */
    public Integer age;
    public Gender gender;

    public InneractiveUserConfig setAge(int value) {
        age = value;
        return this;
    }

    public InneractiveUserConfig setGender(Gender value) {
        gender = value;
        return this;
    }
}
