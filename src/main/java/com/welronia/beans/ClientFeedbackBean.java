/*
 * Carries one feedback record as four strings: a request id, a user id, a comment and a rating.
 * Values are stored and returned exactly as given, with no parsing, so the rating stays text.
 */
package com.welronia.beans;

public class ClientFeedbackBean {
    /**
     * These fields are package-private, so classes in the same package can read or write them
     * directly without the setters.
     */
    String request_id,user_id,feedback_comment,feedback_rating;
    public ClientFeedbackBean() {
    }

    public ClientFeedbackBean(String request_id, String user_id, String feedback_comment, String feedback_rating) {
        this.request_id = request_id;
        this.user_id = user_id;
        this.feedback_comment = feedback_comment;
        this.feedback_rating = feedback_rating;
    }

    /**
     * Leaves user_id null, so call setUser_id afterwards if a consumer needs it.
     */
    public ClientFeedbackBean(String request_id, String feedback_comment,  String feedback_rating) {
        this.request_id = request_id;
        this.feedback_comment = feedback_comment;
        this.feedback_rating = feedback_rating;

    }



    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFeedback_comment() {
        return feedback_comment;
    }

    public void setFeedback_comment(String feedback_comment) {
        this.feedback_comment = feedback_comment;
    }

    public String getFeedback_rating() {
        return feedback_rating;
    }

    public void setFeedback_rating(String feedback_rating) {
        this.feedback_rating = feedback_rating;
    }
}
