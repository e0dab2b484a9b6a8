// Stand-in for the myTarget SDK's request parameters (com.my.target.common.CustomParams): keeps the
// age and gender it was given.
package com.my.target.common;

public class CustomParams {
    public Integer age;
    public Integer gender;

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
