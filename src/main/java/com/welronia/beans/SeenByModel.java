/*
 * Records that one request was seen: the request id, who saw it, when, and that person's full
 * name, all kept as unformatted strings.
 */
package com.welronia.beans;

public class SeenByModel {
    private String request_id,seen_by,seen_date_time,full_name;

    /**
     * This is the only constructor and it needs all four values, so there is no empty instance to
     * fill later through the setters.
     */
    public SeenByModel(String request_id, String seen_by, String seen_date_time, String full_name) {
        this.request_id = request_id;
        this.seen_by = seen_by;
        this.seen_date_time = seen_date_time;
        this.full_name = full_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getSeen_by() {
        return seen_by;
    }

    public void setSeen_by(String seen_by) {
        this.seen_by = seen_by;
    }

    public String getSeen_date_time() {
        return seen_date_time;
    }

    public void setSeen_date_time(String seen_date_time) {
        this.seen_date_time = seen_date_time;
    }
}
