/*
 * Wraps the country for the device geo object; a null country leaves that object empty in the
 * JSON.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Location {
    private String country;

    public Location(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
