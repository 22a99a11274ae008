package com.welronia.beans;

/**
 * A country, state or city: its id and its name. toString is the name, which the ArrayAdapter
 * shows and the AutoCompleteTextView filters on and writes into the field.
 */
public class CountryListBean {
    private int countryId;
    private String countryName;

    public CountryListBean(int countryId, String countryName) {
        this.countryId = countryId;
        this.countryName = countryName;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    @Override
    public String toString() {
        return countryName;
    }
}
