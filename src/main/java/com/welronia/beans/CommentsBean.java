/*
 * Holds one comment entry as plain strings: who wrote it, their image, the text, links for an
 * attached image and file, a timestamp, and the writer's first and last name. The single
 * constructor fills every field at once, and the setters replace single values afterward. Nothing
 * is validated or converted.
 */
package com.welronia.beans;

/**
 * There is no no-argument constructor, so every instance needs all eight values up front, though
 * any of them may be null.
 */
public class CommentsBean {
    String userName;
    String uersImage;
    String userDescription;
    String imageDownload;
    String fileDownload;
    /**
     * dateTime is kept as text in whatever format the caller supplies and is never parsed here, so
     * any ordering by time must happen elsewhere.
     */
    String dateTime,first_name,last_name;

    public CommentsBean(String userName, String uersImage, String userDescription, String imageDownload, String fileDownload, String dateTime, String first_name, String last_name) {
        this.userName = userName;
        this.uersImage = uersImage;
        this.userDescription = userDescription;
        this.imageDownload = imageDownload;
        this.fileDownload = fileDownload;
        this.dateTime = dateTime;
        this.first_name = first_name;
        this.last_name = last_name;
    }


    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getImageDownload() {
        return imageDownload;
    }

    public void setImageDownload(String imageDownload) {
        this.imageDownload = imageDownload;
    }

    public String getFileDownload() {
        return fileDownload;
    }

    public void setFileDownload(String fileDownload) {
        this.fileDownload = fileDownload;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUersImage() {
        return uersImage;
    }

    public void setUersImage(String uersImage) {
        this.uersImage = uersImage;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }
}
