/*
 * Holds one employee as 22 String values, set either by the full constructor or through the two
 * name setters. Only user_id, first_name and last_name can be read back. toString joins the two
 * names with one space, and that is the text the spinner shows for the row.
 */
package com.welronia.beans;

/**
 * One employee of the task-status filter spinner. toString is the spinner text: first and last
 * name, so the placeholder built with the no-argument constructor reads "Select Employee".
 */
public class EmpListBin {
    /**
     * 22 Strings. Besides user_id and the two names, none of them has a getter, so the rest are
     * stored but not readable.
     */
    private String user_id;
    private String first_name;
    private String last_name;
    private String email;
    private String dob;
    private String doa;
    private String mobile_no;
    private String alternate_no;
    private String telephone;
    private String firm_name;
    private String address_line1;
    private String address_line2;
    private String address_line3;
    private String gender;
    private String city;
    private String state_id;
    private String state;
    private String country_id;
    private String country;
    private String user_type;
    private String user_image;
    private String username;

    /**
     * Leaves every field null until the setters run. Without a setter call, toString returns "null
     * null".
     */
    public EmpListBin() {
    }

    /**
     * The 22 values are taken by position, and all are Strings, so callers must keep this exact
     * order.
     */
    public EmpListBin(String user_id, String first_name, String last_name, String email, String dob, String doa, String mobile_no, String alternate_no, String telephone, String firm_name, String address_line1, String address_line2, String address_line3, String gender, String city, String state_id, String state, String country_id, String country, String user_type, String user_image, String username) {
        this.user_id = user_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.email = email;
        this.dob = dob;
        this.doa = doa;
        this.mobile_no = mobile_no;
        this.alternate_no = alternate_no;
        this.telephone = telephone;
        this.firm_name = firm_name;
        this.address_line1 = address_line1;
        this.address_line2 = address_line2;
        this.address_line3 = address_line3;
        this.gender = gender;
        this.city = city;
        this.state_id = state_id;
        this.state = state;
        this.country_id = country_id;
        this.country = country;
        this.user_type = user_type;
        this.user_image = user_image;
        this.username = username;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    /**
     * Changes the text the spinner shows, because toString reads this field.
     */
    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    @Override
    public String toString() {
        // String concatenation turns a null name into "null". For example, a first_name of null
        // and a last_name of "Employee" give "null Employee".
        return first_name + " " + last_name;
    }
}
