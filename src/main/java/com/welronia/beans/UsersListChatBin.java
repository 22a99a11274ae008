/*
 * Holds one user node as nine Strings set once by the constructor. Only the name, firm, image, id
 * and device id can be read back; date, email, mobile and username have no getter.
 */
package com.welronia.beans;

/**
 * One customer node of the Firebase users list.
 */
public class UsersListChatBin {
    private String date;
    private String email;
    private String fullname;
    private String mobile;
    private String userid;
    private String userimage;
    private String username;
    private String firmname;
    private String deviceid;

    /**
     * The nine values are taken by position, and all are Strings, so callers must keep this exact
     * order.
     */
    public UsersListChatBin(String date, String email, String fullname, String mobile, String userid, String userimage, String username, String firmname, String deviceid) {
        this.date = date;
        this.email = email;
        this.fullname = fullname;
        this.mobile = mobile;
        this.userid = userid;
        this.userimage = userimage;
        this.username = username;
        this.firmname = firmname;
        this.deviceid = deviceid;
    }

    public String getFullname() {
        return fullname;
    }

    public String getFirmname() {
        return firmname;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Returns the deviceid stored for this user node.
     */
    public String getDeviceid() {
        return deviceid;
    }
}
