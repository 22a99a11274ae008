/*
 * Models one request record with twenty-two string fields, of which the Parcelable path moves nine
 * and compareTo orders by request_id. Callers build it through one of five overloaded
 * constructors, each filling a different subset and leaving the rest null, or through the
 * no-argument constructor plus setters. writeToParcel and the Parcel constructor must stay in
 * step: fields are read back in the exact order they were written. Only request_id through
 * priority make the trip, so last_reply and every field in the combined declaration come out null
 * on the receiving side. Sorting relies on every request_id being a decimal integer.
 */
package com.welronia.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PandingBeans implements Parcelable,Comparable<PandingBeans> {
    private String request_id;
    private String request_type;
    private String module;
    private String description;
    private String req_image;
    private String req_document;
    private String subject;
    private String datetime;
    private String priority;
    /**
     * Every argument constructor sets last_reply, but it is not written to the Parcel, so an
     * unparceled copy holds null here.
     */
    private String last_reply;

    public String getFirm_name() {
        return firm_name;
    }

    public void setFirm_name(String firm_name) {
        this.firm_name = firm_name;
    }

    public String getLast_reply() {
        return last_reply;
    }

    public void setLast_reply(String last_reply) {
        this.last_reply = last_reply;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    /**
     * These twelve fields are declared after the getters that use them, which Java allows
     * regardless of position. None of them are parceled.
     */
    private String firm_name ,username,email,user_image,status,assign_to_name,assign_by_name,last_name,first_name,assign_to,assign_by,reopened_by_close_by;


    /**
     * Leaves every field null; pair it with the setters.
     */
    public PandingBeans() {
    }

    /**
     * Fills only the ten core request fields; status, contact, name and assignment fields stay
     * null.
     */
    public PandingBeans(String request_id, String request_type, String module, String description, String req_image, String req_document, String subject, String datetime, String priority, String last_reply) {
        this.request_id = request_id;
        this.request_type = request_type;
        this.module = module;
        this.description = description;
        this.req_image = req_image;
        this.req_document = req_document;
        this.subject = subject;
        this.datetime = datetime;
        this.priority = priority;
        this.last_reply = last_reply;
    }

    /**
     * Same as the ten-field form plus status.
     */
    public PandingBeans(String request_id, String request_type, String module, String description, String req_image, String req_document, String subject, String datetime, String priority, String last_reply, String status) {
        this.request_id = request_id;
        this.request_type = request_type;
        this.module = module;
        this.description = description;
        this.req_image = req_image;
        this.req_document = req_document;
        this.subject = subject;
        this.datetime = datetime;
        this.priority = priority;
        this.last_reply = last_reply;
        this.status = status;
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

    /**
     * Adds firm and contact details, reopened_by_close_by and first_name. It leaves status,
     * assign_to, assign_by, their display names and last_name null.
     */
    public PandingBeans(String request_id, String request_type, String module, String description, String req_image, String req_document, String subject, String datetime, String priority, String last_reply, String firm_name, String username, String email, String user_image, String reopened_by_close_by, String first_name) {
        this.request_id = request_id;
        this.request_type = request_type;
        this.module = module;
        this.description = description;
        this.req_image = req_image;
        this.req_document = req_document;
        this.subject = subject;
        this.datetime = datetime;
        this.priority = priority;
        this.last_reply = last_reply;
        this.firm_name = firm_name;
        this.username = username;
        this.email = email;
        this.user_image = user_image;
        this.reopened_by_close_by = reopened_by_close_by;
        this.first_name = first_name;
    }

    /**
     * Carries status and the raw assign_to and assign_by values, but not their display names,
     * first_name, last_name or reopened_by_close_by.
     */
    public PandingBeans(String request_id, String request_type, String module, String description, String req_image, String req_document, String subject, String datetime, String priority, String last_reply, String firm_name, String username, String email, String user_image, String status, String assign_to, String assign_by) {
        this.request_id = request_id;
        this.request_type = request_type;
        this.module = module;
        this.description = description;
        this.req_image = req_image;
        this.req_document = req_document;
        this.subject = subject;
        this.datetime = datetime;
        this.priority = priority;
        this.last_reply = last_reply;
        this.firm_name = firm_name;
        this.username = username;
        this.email = email;
        this.user_image = user_image;
        this.status = status;
        this.assign_to = assign_to;
        this.assign_by = assign_by;
    }

    /**
     * The widest form sets everything except reopened_by_close_by, which stays null.
     */
    public PandingBeans(String request_id, String request_type, String module, String description, String req_image, String req_document, String subject, String datetime, String priority, String last_reply, String firm_name, String username, String email, String user_image, String status, String assign_to, String assign_by,
                        String assign_to_name, String assign_by_name,String first_name, String last_name) {
        this.request_id = request_id;
        this.request_type = request_type;
        this.module = module;
        this.description = description;
        this.req_image = req_image;
        this.req_document = req_document;
        this.subject = subject;
        this.datetime = datetime;
        this.priority = priority;
        this.last_reply = last_reply;
        this.firm_name = firm_name;
        this.username = username;
        this.email = email;
        this.user_image = user_image;
        this.status = status;
        this.assign_to = assign_to;
        this.assign_by = assign_by;
        this.assign_to_name = assign_to_name;
        this.assign_by_name = assign_by_name;
        this.first_name = first_name;
        this.last_name = last_name;

    }

    public String getAssign_to_name() {
        return assign_to_name;
    }

    public void setAssign_to_name(String assign_to_name) {
        this.assign_to_name = assign_to_name;
    }

    public String getAssign_by_name() {
        return assign_by_name;
    }

    public void setAssign_by_name(String assign_by_name) {
        this.assign_by_name = assign_by_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getAssign_to() {
        return assign_to;
    }

    public void setAssign_to(String assign_to) {
        this.assign_to = assign_to;
    }

    public String getAssign_by() {
        return assign_by;
    }

    public void setAssign_by(String assign_by) {
        this.assign_by = assign_by;
    }

    public String getReopened_by_close_by() {
        return reopened_by_close_by;
    }

    public void setReopened_by_close_by(String reopened_by_close_by) {
        this.reopened_by_close_by = reopened_by_close_by;
    }

    /**
     * Orders by the numeric value of request_id, so "7" sorts before "12" (7 < 12 gives -1), where
     * a plain string comparison would put "12" first. Integer.parseInt throws
     * NumberFormatException if either id is null, blank, non-numeric or outside int range, and
     * that aborts any sort reaching the pair. Equal ids return 0.
     */
    @Override
    public int compareTo(PandingBeans pandingBeans) {
        if(Integer.parseInt(request_id)>Integer.parseInt(pandingBeans.getRequest_id())){
            return 1 ;
        }else if(Integer.parseInt(request_id)<Integer.parseInt(pandingBeans.getRequest_id())){
            return -1 ;
        }
        return 0 ;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * Reads the nine strings in the same order writeToParcel wrote them. Changing one side without
     * the other shifts every later value into the wrong field. Fields not read here stay null.
     */
    protected PandingBeans(Parcel in) {
        request_id = in.readString();
        request_type = in.readString();
        module = in.readString();
        description = in.readString();
        req_image = in.readString();
        req_document = in.readString();
        subject = in.readString();
        datetime = in.readString();
        priority = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling. newArray
     * returns an array of nulls for the framework to fill.
     */
    public static final Creator<PandingBeans> CREATOR = new Creator<PandingBeans>() {
        @Override
        public PandingBeans createFromParcel(Parcel in) {
            return new PandingBeans(in);
        }

        @Override
        public PandingBeans[] newArray(int size) {
            return new PandingBeans[size];
        }
    };

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReq_image() {
        return req_image;
    }

    public void setReq_image(String req_image) {
        this.req_image = req_image;
    }

    public String getReq_document() {
        return req_document;
    }

    public void setReq_document(String req_document) {
        this.req_document = req_document;
    }

    /**
     * Returning 0 declares that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes request_id through priority only; keep this list and its order matching the Parcel
     * constructor. flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(request_id);
        parcel.writeString(request_type);
        parcel.writeString(module);
        parcel.writeString(description);
        parcel.writeString(req_image);
        parcel.writeString(req_document);
        parcel.writeString(subject);
        parcel.writeString(datetime);
        parcel.writeString(priority);
    }
}
