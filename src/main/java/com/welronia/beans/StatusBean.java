package com.welronia.beans;

/**
 * A request status for the status spinner: the status id sent to the server and its label.
 * toString is the label.
 */
public class StatusBean {
    private String status_id;
    private String status_name;

    public StatusBean(String status_id, String status_name) {
        this.status_id = status_id;
        this.status_name = status_name;
    }

    public String getStatus_id() {
        return status_id;
    }

    @Override
    public String toString() {
        return status_name;
    }
}
