/*
 * Holds the app's shared string constants: Firebase node names, web API endpoint URLs made by
 * appending a path to a base URL, and key names for fields. Each base URL is read once from a JVM
 * system property, with a built-in default used when that property is unset. Every derived URL is
 * concatenated during class or interface initialization. Later changes to a base field therefore
 * never reach strings already built.
 */
package com.welronia.utils;

public class Const {
    /**
     * Static but not final, so it can be reassigned; GET_FIREBASE_CLIENT_LIST_URL in URL copies
     * whatever it holds when URL is first initialized.
     */
    public static String FIREBASE_BASEURL = System.getProperty("welronia.firebase.url", "https://YOUR_PROJECT_ID.firebaseio.com/");
    public static String USERS = "users";
    public static String TYPING_ONOFFLINE_STATUS = "typing_onlineoffline_status";
    public static String ALLCHATMESSAGES = "all_chatmessages";
    /**
     * Base for the fields just below; each is built once from the value read here and does not
     * follow later reassignment.
     */
    public static String newBaseURL = System.getProperty("welronia.api.dev.url", "https://app-development.ticketdesk.example/api/index.php/");
    public static String add_request_by_client = newBaseURL + "add_request_by_client";
    public static String get_all_request = newBaseURL + "get_all_request";
    public static String seen_request_by_employee = newBaseURL + "seen_request_by_employee";
    public static String assign_request = newBaseURL + "assign_request";
    public static String change_request_status = newBaseURL + "change_request_status";
    public static String getall_request_client = newBaseURL + "get_all_request_by_client";
    public static String filter_all_request_by_admin = newBaseURL + "filter_all_request_by_admin";
    /**
     * The only final field in Const itself, so this computed URL cannot be reassigned.
     */
    public static final String FOR_FEEDBACK_QUERY = newBaseURL + "client_feedback_on_request";
    public static String PUSH_URL = System.getProperty("welronia.push.url", "https://fcm.googleapis.com/fcm/send");

    /**
     * Interface fields are implicitly public static final, so each endpoint is fixed once URL
     * initializes; ForgetPasswordActivity posts all three reset stages to FORGOTPASSWORD.
     */
    public interface URL {
        /*SERVER  URL*/
        String APPURL = System.getProperty("welronia.api.url", "https://app.ticketdesk.example/api/index.php/");


       String SIGNUPAPI = APPURL + "user_register";
        String LOGIN = APPURL + "user_login";
        String VERIFYNUMBERAPI = APPURL + "verify_number";
        String GETSTATELIST = APPURL + "get_state_by_country";
        String GETCITYLIST = APPURL + "get_city_by_state";
        String GETCOUNTRYLIST = APPURL + "get_country";
        String GETMODULE = APPURL + "get_module";
        String GETFIRMNAME = APPURL + "get_firm_name";
       String ADDREQUESTAPI = APPURL + "add_request";
       String ADDREQUESTBYADMIN = APPURL + "add_request_by_admin";
       String GETEMPLOYEELIST = APPURL + "get_employee_list";
       String FORUPDATEPROFILE = APPURL + "update_profile";
       String FORGOTPASSWORD = APPURL + "forget_password";
       String PANDINGREQUESTAPI = APPURL + "get_pending_request";
       String ClOSEREQUESTAPI = APPURL + "get_closed_request";
        String GETREQUESTDETAIL = APPURL + "get_request_detail";
        String FORSENDCOMEENT = APPURL + "post_comment";
        /**
         * Holds the bare base URL with no path appended.
         */
        String DATEFILTER = APPURL;
        String FORLOGOUT = APPURL + "user_logout";
        String REOPENCLOSEREQUEST = APPURL + "reopen_request";
       /**
        * Appends get_all_request to APPURL, while Const.get_all_request appends the same path to
        * newBaseURL.
        */
       String PANDINGREQUEST_BY_ADMIN_API = APPURL + "get_all_request";
       String CLOSE_REQUEST_BY_ADMIN_API = APPURL + "get_closed_request_by_admin";
       String FILTER_PENDING_REQUEST_API = APPURL + "filter_all_request";
        String FILTER_CLOSED_REQUEST_API = APPURL + "filter_closed_request";
        String FILTER_PANDING_REQUEST_BY_ADMIN_API = APPURL + "filter_pending_request_by_admin";
        String FILTER_CLOSED_REQUEST_BY_ADMIN_API = APPURL + "filter_closed_request_by_admin";
       String GET_CUSTOMER_LIST_API = APPURL + "get_customer_list";
        /**
         * Holds the same string as GETEMPLOYEELIST.
         */
        String GET_EMPLOYE_LIST_API = APPURL + "get_employee_list";
       String CHANGE_CLIENT_STATUS = APPURL + "update_customer_status";
        String CHANGE_EMPLOYEE_STATUS = APPURL + "update_employee_status";
        String ADD_CUSTOMER_API = APPURL + "add_customer";
        String ADD_EMPLOYEE_API = APPURL + "add_employee";
       String UPDATE_CUSTOMER_API = APPURL + "update_customer";
        String UPDATE_Employee_API = APPURL + "update_employee";


        String GET_DELETE_CUSTOMER_API = APPURL + "delete_customer";
        String GET_DELETE_EMPLOYEE_API = APPURL + "delete_employee";

        /**
         * Appends users.json to FIREBASE_BASEURL, taking that field's value at the moment URL is
         * initialized.
         */
        String GET_FIREBASE_CLIENT_LIST_URL = FIREBASE_BASEURL + "users.json";
       String FILTER_CUSTOMER_LIST_API = APPURL + "filter_customer_list";

       String FILTER_EMPLOYEE_LIST_API = APPURL + "filter_employee_list";
       String INSERT_FEEDBACK_API = APPURL + "insert_feedback";

        String GETVERSION_API = APPURL + "get_version";
        String CHANGE_PASSWORD = APPURL + "update_password";
        String CLOSING_REQUEST_BY_ADMIN_API = APPURL + "closing_request_by_admin";

    }

    //For Responsing String Constants
    public interface App_Ver {
        /**
         * These are compile-time constants, so the compiler inlines them into callers; changing
         * one needs those callers recompiled.
         */
        boolean isLog = true;
        int FIRST_ROW = 10;
        int SECOND_ROW = 11;

        /**
         * Key names as literals; MOBILE_NO is the same "mobile_no" key that ForgetPasswordActivity
         * writes into its JSON bodies.
         */
        String VERIFY_STATUS = "verify_status";
        String USER_NAME = "username";
        String USER_ID = "user_id";
        String USER_TYPE = "user_type";
        String DEVICEID = "device_id";
        String COUNTRYID = "country_id";
        String STATEID = "state_id";
        String REQUEST_ID = "request_id";

        String TOTAL_RECORD = "total_record";

        String ACCESS_TOKEN = "access_token";
        String MOBILE_NO = "mobile_no";
        String CREATED_BY = "created_by";
        String CREATED_DATE = "create_date";
        String UPDATED_BY = "updated_by";
        String UPDATED_DATE = "update_date";
        String STATUS = "status";
        String IS_VERIFY = "is_verify";

        String FIRST_NAME = "first_name";
        String LAST_NAME = "last_name";
        String EMAIL = "email";
        String USER_IMAGE = "user_image";
        String GENDER = "gender";
        String ALTERNATE_NO = "alternate_no";
        String DOB = "dob";
        String DOA = "doa";
        String ADDRESS_LINE1 = "address_line1";
        String ADDRESS_LINE2 = "address_line2";
        String ADDRESS_LINE3 = "address_line3";
        String CITY = "city";
        String STATE = "state";
        String COUNTRY = "country";
        String TELEPHONE = "telephone";
        String FIRM_NAME = "firm_name";
    }
}
