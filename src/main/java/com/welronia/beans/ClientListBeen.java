/*
 * Holds one customer as 31 String values, all fixed by the constructor. Getters exist for 25 of
 * them, and there are no setters, so a row never changes after it is built. Code that needs a
 * field reads it through its getter. An id, flag or date is text here, so it is compared as a
 * string.
 */
package com.welronia.beans;

import java.io.Serializable;

/**
 * One customer row of the client lists. The whole list travels to UpdateUserActivity as a
 * Serializable extra, so this class is Serializable.
 */
public class ClientListBeen implements Serializable {
    /**
     * Every field is a String, as the constructor takes it. A null argument is stored as given,
     * and its getter returns null.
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
    /**
     * user_type, total_records, created_by, updated_by, update_date and updated_by_name have no
     * getter, so code outside this class cannot read them.
     */
    private String user_type;
    private String user_image;
    private String total_records;
    private String username;
    private String is_verify;
    private String status;
    private String created_by;
    private String create_date;
    private String updated_by;
    private String update_date;
    private String created_by_name;
    private String updated_by_name;

    /**
     * The 31 values are taken by position, and all are Strings, so two swapped arguments still
     * compile. Callers must keep this exact order, for example state_id before state and
     * country_id before country.
     */
    public ClientListBeen(String user_id, String first_name, String last_name, String email, String dob, String doa, String mobile_no, String alternate_no, String telephone, String firm_name, String address_line1, String address_line2, String address_line3, String gender, String city, String state_id, String state, String country_id, String country, String user_type, String user_image, String total_records, String username, String is_verify, String status, String created_by, String create_date, String updated_by, String update_date, String created_by_name, String updated_by_name) {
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
        this.total_records = total_records;
        this.username = username;
        this.is_verify = is_verify;
        this.status = status;
        this.created_by = created_by;
        this.create_date = create_date;
        this.updated_by = updated_by;
        this.update_date = update_date;
        this.created_by_name = created_by_name;
        this.updated_by_name = updated_by_name;
    }

    /**
     * The user id is kept as text, so it goes back to the server as the same string.
     */
    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getDob() {
        return dob;
    }

    public String getDoa() {
        return doa;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getAlternate_no() {
        return alternate_no;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFirm_name() {
        return firm_name;
    }

    public String getAddress_line1() {
        return address_line1;
    }

    public String getAddress_line2() {
        return address_line2;
    }

    public String getAddress_line3() {
        return address_line3;
    }

    public String getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    /**
     * The state is kept twice: getState returns the name, and this getter returns its id. The same
     * pairing holds for country and country_id.
     */
    public String getState_id() {
        return state_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCountry() {
        return country;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUsername() {
        return username;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only the creator's name can be read. The creator's id, created_by, has no getter.
     */
    public String getCreated_by_name() {
        return created_by_name;
    }

    public String getCreate_date() {
        return create_date;
    }
}
