package com.welronia.beans;

/**
 * One client firm of the firm pickers. toString is the text the ArrayAdapter shows and filters on:
 * the firm name.
 */
public class EmpSpinnerBean {
    private String id;
    private String user_name;
    private String firm_name;
    private String city;

    public EmpSpinnerBean(String id, String user_name, String firm_name, String city) {
        this.id = id;
        this.user_name = user_name;
        this.firm_name = firm_name;
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getFirm_name() {
        return firm_name;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return firm_name;
    }
}
