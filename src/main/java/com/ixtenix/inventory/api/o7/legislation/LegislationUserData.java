package com.ixtenix.inventory.api.o7.legislation;

import java.util.Calendar;

/**
 * The user's birth year (-1 when unknown) and gender as the age gate gave them.
 */
public class LegislationUserData {

    private final int yearOfBirth;
    private final String gender;

    public LegislationUserData(int yearOfBirth, String gender) {
        this.yearOfBirth = yearOfBirth;
        this.gender = gender;
    }

    /**
     * The age in years this calendar year, or null when the birth year is unknown.
     */
    public String getAge() {
        // Zero or below, including -1, means unknown.
        if (yearOfBirth <= 0) {
            return null;
        }
        // Subtracts years only and ignores the birthday, so the result can be one more than the
        // true age.
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - yearOfBirth);
    }

    public String getGender() {
        return gender;
    }

    public Integer getYearOfBirth() {
        return yearOfBirth;
    }
}
