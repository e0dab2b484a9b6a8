/*
 * Holds the user section of the request: year of birth as yob, gender, and an ext map, each left
 * out of the JSON when null.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class User {

    /**
     * Boxed Integer so an absent year can be omitted instead of being sent as 0.
     */
    @JsonProperty("yob")
    private Integer yearOfBirth;
    private String gender;
    @JsonProperty("ext")
    private Map<String, Object> extensionMap;

    public User(Integer yearOfBirth, String gender, Map<String, Object> extensionMap) {
        this.yearOfBirth = yearOfBirth;
        this.gender = gender;
        this.extensionMap = extensionMap;
    }

    public Integer getYearOfBirth() {
        return yearOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }
}
