/*
 * Defines string tags as compile-time constants, grouped by name into customer, employee, status
 * and assorted request actions; the class holds no state or behavior. Because each is a constant
 * literal, its value is copied into any class that reads it, so a changed value takes effect there
 * only after that class is recompiled. Two tags with the same string are equal under equals, and a
 * few names below share one value.
 */
package com.welronia.my_asynctask;

public class ConstForWhat {


    public static final String ADD_CUSTOMER= "add_customer";
    public static final String UPDATE_CUSTOMER= "update_customer";
    public static final String GET_CUSTOMER_LIST= "get_customer_list";
    /**
     * Values need not match names: this one drops the GET_ prefix.
     */
    public static final String GET_FILTER_CUSTOMER_LIST= "filter_customer_list";
    public static final String GET_DELETE_CUSTOMER= "get_delete_customer";


    public static final String GET_FILTER_EMPLOYEE_LIST= "filter_employee_list";
    public static final String ADD_EMPLOYEE= "add_employee";
    public static final String UPDATE_EMPLOYEE= "update_employee";
    public static final String GET_EMPLOYEE_LIST= "get_employee_list";
    public static final String GET_DELETE_EMPLOYEE= "get_delete_employee";


    public static final String CHANGE_CLIENT_STATUS= "change_emp_status";
    /**
     * Holds the same string as CHANGE_CLIENT_STATUS, so the two are equal and one check by value
     * matches both.
     */
    public static final String CHANGE_EMPLOYEE_STATUS= "change_emp_status";
    public static final String GET_FIREBASE_CLIENT_LIST= "get_firebase_client_list";
    public static final String assign_request= "assign_request";


    public static final String INSERT_FEEDBACK= "insert_feedback";
    public static final String seen_request_by_employee= "seen_request_by_employee";
    /**
     * The value is update_password; only the string, not the constant's name, exists at run time.
     */
    public static final String CHANGE_PASSWORD= "update_password";
    public static final String CLOSING_REQUEST_BY_ADMIN= "closing_request_by_admin";
    public static final String FOR_FEEDBACK_QUERY= "for_feedback_query";
    public static final String change_status= "change_status";
    public static final String FOR_LOGIN= "for_login";
    public static final String FOR_SIGNUP= "for_signup";
    public static final String FOR_VERIFICATION= "for_verification";
    public static final String FOR_FIRMNAME= "for_firmname";
    public static final String FOR_RESENDOTP= "for_resendotp";
    public static final String FOR_FILTER_PENDING_REQUEST= "for_filter_pending_request";
    public static final String FOR_FILTER_CLOSED_REQUEST= "for_filter_closed_request";
    public static final String FOR_DATEFILTER= "for_date_filter";
    public static final String FOR_PANDINGREQUEST= "for_pandingrequest";
    public static final String FOR_GETMODULE= "for_getmodule";
    public static final String FOR_CLOSEREQUEST= "for_closerequest";
    public static final String FOR_REOPENREQUEST= "for_reopen_request";
    public static final String FOR_ADDREQUEST= "for_addrequest";
    public static final String FOR_GETALLCOMMENTS= "for_getallcomments";
    public static final String FOR_SENDCOMMENTS= "for_sendcomments";
    public static final String FOR_LOGOUT= "for_logout";
    public static final String FOR_UPDATEPROFILE= "for_updateprofile";
    public static final String FOR_UPDATEPROFILEWITHOTP= "for_updateprofilewithotp";
    public static final String FOR_GETALLCOUNTRYLIST= "for_get_all_country_list";
    public static final String FOR_GETALLSTATELIST= "for_get_all_state_list";
    public static final String FOR_GETALLCITYLIST= "for_get_all_city_list";
    public static final String FOR_ADMIN_ADDREQUEST= "for_addmin_addrequest";
    public static final String FOR_ADMIN_PANDINGREQUEST= "for_admin_pandingrequest";
    public static final String FOR_FILTER_CLOSED_REQUEST_BY_ADMIN = "for_filter_pending_request_by_admin";
    /**
     * Same string as FOR_FILTER_CLOSED_REQUEST_BY_ADMIN, so the two tags are equal by value and
     * cannot be told apart.
     */
    public static final String FOR_FILTER_TASK_STATUS = "for_filter_pending_request_by_admin";
    public static final String FOR_FORGOTPASSWORD_SENDOTP= "for_forgotpassword_send_otp";
    public static final String FOR_FORGOTPASSWORD_VERIFYOTP= "for_forgotpassword_verify_otp";
    public static final String FOR_FORGOTPASSWORD_CHANGPASS= "for_forgotpassword_chang_pass";

    /**
     * Differs in value from GET_EMPLOYEE_LIST, so the two are not interchangeable despite similar
     * names.
     */
    public static final String FOR_GETEMPLOYEELIST= "for_getemployeelist";

    /**
     * The value is for_admin_close_request; the doubled ADMIN in the name does not appear in it.
     */
    public static final String FOR_ADMIN_ADMINCLOSEREQUEST= "for_admin_close_request";


}
