/*
 * Sends one HTTP request per task off the UI thread and hands the reply to an OnTaskCompleted
 * listener, together with the key that chose the request. onPreExecute shows a modal progress
 * dialog. doInBackground takes strings[0] as the URL, picks a branch by forwhat, and reads the
 * request fields from jsonObjecthome. Blocking branches (RequestHandler or the Apache HttpClient
 * multipart helpers) return the reply text, which onPostExecute forwards. AndroidNetworking
 * uploads return null and forward the reply from their own listener. Both routes end in
 * deliverResult, which closes the dialog and then calls the listener, so the dialog stays up until
 * one of them reaches it.
 */
package com.welronia.my_asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one server call chosen by the forwhat key and passes the reply text ("" when the call
 * fails) to OnTaskCompleted.
 * Most keys block in doInBackground, but three upload keys send through AndroidNetworking and
 * deliver their reply from its callback.
 */
public class MainAsyncTask extends AsyncTask<String, String, String> {
    /**
     * Holds the branch result inside doInBackground. It stays "" when the matched helper fails and
     * is null after a branch that queued an AndroidNetworking upload.
     */
    String responseresult = "";
    /**
     * Shared by both delivery routes: shown in onPreExecute and closed in deliverResult, whether
     * the reply comes from onPostExecute or from a network listener.
     */
    ProgressDialog progressDialog;
    /**
     * Performs the plain POST branches; the multipart branches do not use it.
     */
    RequestHandler requestHandler;
    /**
     * Receives the reply and forwhat from deliverResult. It must be non-null, because
     * deliverResult calls it without a check.
     */
    private OnTaskCompleted taskCompleted;
    /**
     * Selects the doInBackground branch and is handed back as serviceCode, so one listener serving
     * several tasks can tell which reply arrived.
     */
    String forwhat;
    /**
     * Source of every form field. Only the four-argument constructor sets it; with the
     * three-argument one it stays null.
     */
    JSONObject jsonObjecthome;
    Context context;
    /**
     * Written by the Apache HttpClient helpers with the latest response entity. It is a field
     * shared by all helpers of this instance, not a per-call value.
     */
    HttpEntity resEntity;

    /**
     * Suits keys whose branch calls sendPostRequestNodata, which receives only the URL, because
     * jsonObjecthome stays null here.
     */
    public MainAsyncTask(OnTaskCompleted taskcompleted, Context context, String forwhat) {
        this.taskCompleted = taskcompleted;
        this.forwhat = forwhat;
        this.context = context;
        requestHandler = new RequestHandler();
        progressDialog = new ProgressDialog(context);
        // The dialog cannot be dismissed by the user; the only dismiss call is in deliverResult().
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }
    /**
     * Needed by every key whose branch reads jsonObjecthome. The multipart helpers read their
     * fields with getString, so a missing key throws JSONException and that helper returns "".
     */
    public MainAsyncTask(OnTaskCompleted taskcompleted, Context context, String forwhat, JSONObject jsonObject) {
        this.taskCompleted = taskcompleted;
        this.forwhat = forwhat;
        this.context = context;
        this.jsonObjecthome=jsonObject;
        requestHandler = new RequestHandler();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

    }


    /**
     * Runs on the UI thread before doInBackground, so the dialog covers the whole request,
     * including AndroidNetworking uploads that finish after doInBackground has returned.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setTitle("Please wait...");
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
            // strings[0] is the request URL, so execute needs at least one argument. With none,
            // this line throws ArrayIndexOutOfBoundsException before any branch runs.
            Log.e("Url","Url: "+strings[0]);
           // Keys are matched case-insensitively and the first match wins. A key with no branch
           // returns the initial "", which onPostExecute passes on like a failed call.
           if(forwhat.equalsIgnoreCase("for_login")) {
               // Sends jsonObjecthome through RequestHandler; its return value becomes the text
               // handed to the listener.
               responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }else if(forwhat.equalsIgnoreCase("for_signup")) {
                 // Queues the request and returns null; the reply arrives later through
                 // deliverResult, called from the AndroidNetworking listener.
                 responseresult=signupFieldswithFileUpload(strings[0], jsonObjecthome);
            }else if(forwhat.equalsIgnoreCase("for_addrequest")){
                 // Follows the same null-return pattern as for_signup, but as a multipart upload
                 // with optional image and document files.
                 responseresult=addRequestFieldswithFileUpload(strings[0], jsonObjecthome);
            }else if(forwhat.equalsIgnoreCase("for_pandingrequest")) {
                responseresult=requestHandler.sendPostRequest(strings[0], jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_verification")) {
                responseresult=requestHandler.sendPostRequest(strings[0], jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_closerequest")) {
                responseresult=requestHandler.sendPostRequest(strings[0], jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_forgotpassword_send_otp")) {
                responseresult=requestHandler.sendPostRequest(strings[0], jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_forgotpassword_verify_otp")) {
                responseresult=requestHandler.sendPostRequest(strings[0], jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_forgotpassword_chang_pass")) {
                responseresult=requestHandler.sendPostRequest(strings[0], jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_getmodule")) {
                // Only the URL is passed, so jsonObjecthome may be null for this key.
                responseresult=requestHandler.sendPostRequestNodata(strings[0]);
            }else if(forwhat.equalsIgnoreCase("for_getemployeelist")) {
                responseresult=requestHandler.sendPostRequestNodata(strings[0]);
            }
            else if(forwhat.equalsIgnoreCase("for_getallcomments")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_sendcomments")) {
                // Blocking multipart post: the reply text comes back here, and onPostExecute
                // delivers it.
                responseresult=sendCommentsFieldswithFileUpload(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_logout")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_updateprofile")) {
                // Both profile keys run the same helper; any difference between them comes from
                // the URL and the otp value in jsonObjecthome.
                responseresult=updateProfilewithFileUpload(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_updateprofilewithotp")) {
                responseresult=updateProfilewithFileUpload(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_reopen_request")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_date_filter")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_firmname")) {
                responseresult=requestHandler.sendPostRequestNodata(strings[0]);
            }
            else if(forwhat.equalsIgnoreCase("for_get_all_country_list")) {
                responseresult=requestHandler.sendPostRequestNodata(strings[0]);
            }
            else if(forwhat.equalsIgnoreCase("for_get_all_state_list")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_get_all_city_list")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_addmin_addrequest")){
                // Blocking counterpart of for_addrequest that also sends firm_id; its reply
                // returns through onPostExecute instead of a listener.
                responseresult=addminAddRequestFieldswithFileUpload(strings[0], jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_admin_pandingrequest")) {
                responseresult=requestHandler.sendPostRequestNodata(strings[0]);
            }else if(forwhat.equalsIgnoreCase("for_admin_close_request")) {
                responseresult=requestHandler.sendPostRequestNodata(strings[0]);
            }
            else if(forwhat.equalsIgnoreCase("for_filter_pending_request_by_admin")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }else if(forwhat.equalsIgnoreCase("for_filter_pending_request_by_admin")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("insert_feedback")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_filter_pending_request")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("for_filter_closed_request")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("closing_request_by_admin")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }else if(forwhat.equalsIgnoreCase("get_employee_list")) {
                responseresult=requestHandler.sendPostRequestNodata(strings[0]);
            }
            else if(forwhat.equalsIgnoreCase("get_customer_list")) {
                responseresult=requestHandler.sendPostRequestNodata(strings[0]);
            }
            else if(forwhat.equalsIgnoreCase("get_delete_employee")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if(forwhat.equalsIgnoreCase("get_delete_customer")){
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if (forwhat.equalsIgnoreCase("filter_employee_list")){
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if (forwhat.equalsIgnoreCase("filter_customer_list")){
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
            else if (forwhat.equalsIgnoreCase("add_employee")) {
                // add_employee and add_customer build an identical form; only the URL passed in
                // can tell them apart.
                responseresult=addEmployeeWithFileUpload(strings[0], jsonObjecthome);
            }
            else if (forwhat.equalsIgnoreCase("add_customer")) {
                responseresult=addEmployeeWithFileUpload(strings[0], jsonObjecthome);
            }
            else if (forwhat.equalsIgnoreCase("update_employee")) {
                 // update_employee and update_customer also share one form; the URL is the only
                 // difference.
                 responseresult=updateEmployeeWithFileUpload(strings[0], jsonObjecthome);
            }
            else if (forwhat.equalsIgnoreCase("update_customer")) {
                responseresult=updateEmployeeWithFileUpload(strings[0], jsonObjecthome);
            }
            else if (forwhat.equalsIgnoreCase("seen_request_by_employee")) {
                responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
            }
        else if (forwhat.equalsIgnoreCase("assign_request")) {
            responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
        }
        else if (forwhat.equalsIgnoreCase("change_status")) {
            responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
        }
        else if (forwhat.equalsIgnoreCase("for_feedback_query")) {
            responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
        }
            else if (forwhat.equalsIgnoreCase("get_firebase_client_list")){
                responseresult=requestHandler.sendPostRequestNodata(strings[0]);
            }
        else if (forwhat.equalsIgnoreCase("change_emp_status")) {
            responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
        }
        else if (forwhat.equalsIgnoreCase("change_emp_status")) {
            responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
        }else if (forwhat.equalsIgnoreCase("update_password")) {
            responseresult=requestHandler.sendPostRequest(strings[0],jsonObjecthome);
        }
         // null here means an AndroidNetworking branch will deliver later, and onPostExecute skips
         // it.
         return responseresult;
    }

    @Override
    protected void onPostExecute(String s) {
        // Uploads sent through AndroidNetworking return null here and report through their own
        // callback; "" (a failed call) still closes the dialog and reaches the caller.
        if (s != null){
            deliverResult(s);
        }
    }

    /**
     * Exit point for every reply. onPostExecute calls it on the UI thread, and the
     * AndroidNetworking listeners call it when their request ends. The dialog is dismissed first,
     * so it is gone before the listener runs, even if the listener then throws.
     */
    private void deliverResult(String response) {
        progressDialog.dismiss();
        try {
            taskCompleted.onTaskCompleted(response,forwhat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The JSON keys do not all match the form names: addresscity goes to city, mobile to
     * mobile_no, alt_mobile to alternate_no and user_name to username. A missing key throws before
     * the request is built; the catch then returns "", which onPostExecute passes on.
     */
    String signupFieldswithFileUpload(String postUrl,JSONObject jsonObject) {
        try {
            // Sends a plain form-body post through AndroidNetworking; no file part is added.
            AndroidNetworking.post(postUrl)
                    .addBodyParameter("address_line1",jsonObject.getString("address_line1"))
                    .addBodyParameter("address_line2",jsonObject.getString("address_line2"))
                    .addBodyParameter("address_line3",jsonObject.getString("address_line3"))
                    .addBodyParameter("gender",jsonObject.getString("gender"))
                    .addBodyParameter("latitude",jsonObject.getString("latitude"))
                    .addBodyParameter("longitude",jsonObject.getString("longitude"))
                    .addBodyParameter("state",jsonObject.getString("state"))
                    .addBodyParameter("firm_name",jsonObject.getString("firm_name"))
                    .addBodyParameter("address",jsonObject.getString("address"))
                    .addBodyParameter("city",jsonObject.getString("addresscity"))
                    .addBodyParameter("country",jsonObject.getString("country"))
                    .addBodyParameter("first_name",jsonObject.getString("first_name"))
                    .addBodyParameter("last_name",jsonObject.getString("last_name"))
                    .addBodyParameter("mobile_no",jsonObject.getString("mobile"))
                    .addBodyParameter("alternate_no",jsonObject.getString("alt_mobile"))
                    .addBodyParameter("telephone",jsonObject.getString("telephone"))
                    .addBodyParameter("email",jsonObject.getString("email"))
                    .addBodyParameter("dob",jsonObject.getString("dob"))
                    .addBodyParameter("doa",jsonObject.getString("doa"))
                    .addBodyParameter("username",jsonObject.getString("user_name"))
                    .addBodyParameter("password",jsonObject.getString("password"))
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // String.valueOf turns the reply into its JSON text, or into "null" if
                            // the library passes a null object.
                            deliverResult(String.valueOf(response));
                        }
                        @Override
                        public void onError(ANError error) {
                            // Any network or parse error becomes "", the same value a failed
                            // blocking call yields, so the listener handles both alike.
                            deliverResult("");
                        }
                    });
            // null tells onPostExecute to skip delivery, because the listener above delivers
            // instead.
            return null;
            } catch (Exception ex) {
                // Reached when a getString key is missing, before anything is queued; the "" below
                // is then delivered by onPostExecute.
                Log.e("Debug", "error: " + ex.getMessage(), ex);
            }
        return "";
    }
    /**
     * Queues a multipart request-creation upload and returns null, like
     * signupFieldswithFileUpload. Form names differ from the JSON keys: prioity_spinner goes to
     * priority and userid to user_id. selectedImagePath and selected_filePath must both be
     * present, even when empty.
     */
    String addRequestFieldswithFileUpload(String postUrl, JSONObject jsonObject) {
        try {
            File imageFile = null;
            File document_File = null;
            // The path is trimmed before the check, so "  " counts as empty and imageFile stays
            // null; that null File is what addMultipartFile receives.
            if (!jsonObject.getString("selectedImagePath").trim().equalsIgnoreCase("")){
                imageFile = new File(jsonObject.getString("selectedImagePath").trim());
            }
            if (!jsonObject.getString("selected_filePath").trim().equalsIgnoreCase("")){
                document_File = new File(jsonObject.getString("selected_filePath").trim());
            }
            // getAsJSONObject returns at once after queuing, so the method reaches return null
            // before any reply exists.
            AndroidNetworking.upload(postUrl)
                    .addMultipartFile("req_image",imageFile)
                    .addMultipartFile("req_document",document_File)
                    .addMultipartParameter("subject", jsonObject.getString("subject"))
                    .addMultipartParameter("request_type", jsonObject.getString("request_type"))
                    .addMultipartParameter("module", jsonObject.getString("module"))
                    .addMultipartParameter("description", jsonObject.getString("description"))
                    .addMultipartParameter("priority", jsonObject.getString("prioity_spinner"))
                    .addMultipartParameter("user_id", jsonObject.getString("userid"))
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    deliverResult(String.valueOf(response));
                }
                @Override
                public void onError(ANError error) {
                    deliverResult("");
                }
            });
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Posts a comment as multipart through Apache HttpClient and blocks until the reply is read,
     * then returns it directly. Any exception leaves result at "", which onPostExecute delivers.
     */
    String sendCommentsFieldswithFileUpload(String postUrl, JSONObject jsonObject) {
        String result = "";
        try {
            File imageFile = null;
            MultipartEntity reqEntity = new MultipartEntity();

            if (!jsonObject.getString("Image_path").toString().trim().equalsIgnoreCase("")) {
                imageFile = new File(jsonObject.getString("Image_path").toString().trim());
                FileBody fb = new FileBody(imageFile);
                reqEntity.addPart("post_image", fb);
            } else {
                // With no image chosen, an empty text part named post_image is sent in its place,
                // so every request this method sends carries both file part names.
                reqEntity.addPart("post_image", new StringBody(""));
            }

            File document_File = null;
            // The document gets the same trimmed blank check; its fallback is an empty
            // post_document text part.
            if (!jsonObject.getString("File_path").toString().trim().equalsIgnoreCase("")){
                document_File = new File(jsonObject.getString("File_path").toString().trim());
                reqEntity.addPart("post_document", new FileBody(document_File));
            }
            else {
                reqEntity.addPart("post_document", new StringBody(""));
            }

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(postUrl);
            // Text parts follow the file parts, because the body lists parts in addPart order.
            reqEntity.addPart("post_reply", new StringBody(jsonObject.getString("post_reply")));
            reqEntity.addPart("request_id", new StringBody(jsonObject.getString("request_id")));
            reqEntity.addPart("user_id", new StringBody(jsonObject.getString("user_id")));
            httppost.setEntity(reqEntity);
            // execute blocks this background thread until the server answers; the entity is also
            // kept in the shared resEntity field.
            resEntity = httpclient.execute(httppost).getEntity();
            // Reads the whole reply body into text; this becomes the method's result.
            result = EntityUtils.toString(resEntity);

            if (resEntity != null) {
                Log.e("RESPONSE", result);
                return result;
            }
        } catch (Exception ex) {
            Log.e("Debug", "error: " + ex.getMessage(), ex);
        }
        return result;
    }
    /**
     * Queues a profile update and returns null; the listener delivers the reply. Each update_ key
     * maps to the same name without the prefix, and otp maps to otp. All of these keys must exist
     * in jsonObject, even when blank.
     */
    String updateProfilewithFileUpload(String url, JSONObject jsonObject) {
        try {
            File imageFile = null;
            String otp_Text;
            // Read first, so a missing otp key aborts before the image path is examined.
            otp_Text=jsonObject.getString("otp");
            // A blank or whitespace-only path leaves imageFile null, and that null is passed to
            // addMultipartFile as user_image.
            if (!jsonObject.getString("selectedImage_Path1").trim().equalsIgnoreCase("")){
                imageFile = new File(jsonObject.getString("selectedImage_Path1").trim());
                Log.e("selectedImage_Path1","selectedImage_Path1 = "+jsonObject.getString("selectedImage_Path1").trim());
            }
            AndroidNetworking.upload(url)
                    .addMultipartFile("user_image", imageFile)
                    .addMultipartParameter("first_name", jsonObject.getString("update_first_name"))
                    .addMultipartParameter("last_name", jsonObject.getString("update_last_name"))
                    .addMultipartParameter("email", jsonObject.getString("update_email"))
                    .addMultipartParameter("password", jsonObject.getString("update_password"))
                    .addMultipartParameter("dob", jsonObject.getString("update_dob"))
                    .addMultipartParameter("doa",jsonObject.getString("update_doa"))
                    .addMultipartParameter("alternate_no", jsonObject.getString("update_alternate_no"))
                    .addMultipartParameter("telephone", jsonObject.getString("update_telephone"))
                    .addMultipartParameter("firm_name", jsonObject.getString("update_firm_name"))
                    .addMultipartParameter("city", jsonObject.getString("update_city"))
                    .addMultipartParameter("country", jsonObject.getString("update_country"))
                    .addMultipartParameter("address_line1", jsonObject.getString("update_address_line1"))
                    .addMultipartParameter("address_line2", jsonObject.getString("update_address_line2"))
                    .addMultipartParameter("address_line3", jsonObject.getString("update_address_line3"))
                    .addMultipartParameter("gender", jsonObject.getString("update_gender"))
                    .addMultipartParameter("state", jsonObject.getString("update_state"))
                    .addMultipartParameter("user_id", jsonObject.getString("update_user_id"))
                    .addMultipartParameter("mobile_no", jsonObject.getString("update_mobile_no"))
                    .addMultipartParameter("otp", otp_Text.isEmpty() ? "" : otp_Text)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                                         @Override
                                         public void onResponse(JSONObject response) {
                                             deliverResult(String.valueOf(response));
                                         }
                                         @Override
                                         public void onError(ANError error) {
                                             deliverResult("");
                                         }
                                     }
                    );
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Blocking version of the request-creation upload. It adds firm_id and sends empty text parts
     * when no file is chosen, then returns the reply text for onPostExecute.
     */
    String addminAddRequestFieldswithFileUpload(String postUrl, JSONObject jsonObject) {
        String result = "";
        // Runs outside the try, so an exception here, such as one from a null jsonObject, is not
        // caught by this method.
        Log.e("jsonObjecthome","jsonObjecthome_value="+jsonObject.toString());
        try {


            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(postUrl);

            MultipartEntity reqEntity = new MultipartEntity();

            // Unlike addRequestFieldswithFileUpload, the path is compared untrimmed. "  " passes
            // this check, and the File is then built from the trimmed empty string.
            if (!jsonObject.getString("selectedImagePath").toString().equalsIgnoreCase("")){
                File imageFile = new File(jsonObject.getString("selectedImagePath").toString().trim());
                FileBody fb= new FileBody(imageFile);
                reqEntity.addPart("req_image", fb);
            }
            else {
                reqEntity.addPart("req_image", new StringBody(""));
            }

            if (!jsonObject.getString("selected_filePath").toString().equalsIgnoreCase("")){
                File pdffile=new File(jsonObject.getString("selected_filePath").toString().trim());
                FileBody fb= new FileBody(pdffile);
                reqEntity.addPart("req_document", fb);

            }
            else {
                reqEntity.addPart("req_document", new StringBody(""));
            }



            reqEntity.addPart("subject", new StringBody(jsonObject.getString("subject")));
            reqEntity.addPart("request_type", new StringBody(jsonObject.getString("request_type")));
            reqEntity.addPart("module", new StringBody(jsonObject.getString("module")));
            reqEntity.addPart("description", new StringBody(jsonObject.getString("description")));
            reqEntity.addPart("priority", new StringBody(jsonObject.getString("prioity_spinner")));
            reqEntity.addPart("user_id", new StringBody(jsonObject.getString("userid")));
            // firm_id is sent only by this admin variant.
            reqEntity.addPart("firm_id", new StringBody(jsonObject.getString("firm_id")));

            httppost.setEntity(reqEntity);

            resEntity = httpclient.execute(httppost).getEntity();

            result = EntityUtils.toString(resEntity);

            if (resEntity != null) {
                Log.e("RESPONSE",result);
                return result;
            }
        }catch (Exception ex){
            Log.e("Debug", "error: " + ex.getMessage(), ex);
        }
        return result;

    }

    /**
     * Blocking multipart add for the employee and customer keys. selectedPath1 is used without a
     * blank check, so a user_image file part is attached in every case;
     * updateEmployeeWithFileUpload instead falls back to an empty text part.
     */
    String addEmployeeWithFileUpload(String postUrl, JSONObject jsonObject) {
        String result = "";
        try {
            // Creating a File only wraps the path; nothing here checks that the file exists.
            File imageFile = new File(jsonObject.getString("selectedPath1").toString().trim());
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(postUrl);
            FileBody fb= new FileBody(imageFile);

            MultipartEntity reqEntity = new MultipartEntity();

            reqEntity.addPart("user_image", fb);
            reqEntity.addPart("first_name", new StringBody(jsonObject.getString("first_name")));
            reqEntity.addPart("last_name", new StringBody(jsonObject.getString("last_name")));
            reqEntity.addPart("username", new StringBody(jsonObject.getString("username")));
            reqEntity.addPart("email", new StringBody(jsonObject.getString("email")));
            reqEntity.addPart("password", new StringBody(jsonObject.getString("password")));
            reqEntity.addPart("dob", new StringBody(jsonObject.getString("dob")));
            reqEntity.addPart("doa", new StringBody(jsonObject.getString("doa")));
            reqEntity.addPart("mobile_no", new StringBody(jsonObject.getString("mobile_no")));
            reqEntity.addPart("alternate_no", new StringBody(jsonObject.getString("alternate_no")));
            reqEntity.addPart("telephone", new StringBody(jsonObject.getString("telephone")));
            reqEntity.addPart("firm_name", new StringBody(jsonObject.getString("firm_name")));
            reqEntity.addPart("address_line1", new StringBody(jsonObject.getString("address_line1")));
            reqEntity.addPart("city", new StringBody(jsonObject.getString("city")));
            reqEntity.addPart("country", new StringBody(jsonObject.getString("country")));
            reqEntity.addPart("address_line2", new StringBody(jsonObject.getString("address_line2")));
            reqEntity.addPart("address_line3", new StringBody(jsonObject.getString("address_line3")));
            reqEntity.addPart("gender", new StringBody(jsonObject.getString("gender")));
            reqEntity.addPart("state", new StringBody(jsonObject.getString("state")));
            httppost.setEntity(reqEntity);

            HttpEntity entity = httpclient.execute(httppost).getEntity();
            // Kept in the shared resEntity field as well as in the local variable used for
            // reading.
            resEntity = entity;

            result = EntityUtils.toString(entity);

            if (resEntity != null) {
                Log.e("RESPONSE",result);
                return result;
            }
            }catch (Exception ex){
            Log.e("Debug", "error: " + ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * Blocking multipart update for the employee and customer keys. It sends the same fields as
     * addEmployeeWithFileUpload plus user_id and user_type, and returns the reply text, or "" on
     * any exception.
     */
    String updateEmployeeWithFileUpload(String postUrl, JSONObject jsonObject) {
        String result = "";
        try {
            File imageFile = null;
            if (!jsonObject.getString("selectedPath1").toString().trim().equalsIgnoreCase("")){
                imageFile = new File(jsonObject.getString("selectedPath1").toString().trim());
            }
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(postUrl);

            MultipartEntity reqEntity = new MultipartEntity();


            // imageFile is null only for a blank path, which is sent as an empty user_image text
            // part.
            if (imageFile != null){
                FileBody fb= new FileBody(imageFile);
                reqEntity.addPart("user_image", fb);
            }
            else {
                reqEntity.addPart("user_image", new StringBody(""));
            }
            reqEntity.addPart("first_name", new StringBody(jsonObject.getString("first_name")));
            reqEntity.addPart("last_name", new StringBody(jsonObject.getString("last_name")));
            reqEntity.addPart("username", new StringBody(jsonObject.getString("username")));
            reqEntity.addPart("email", new StringBody(jsonObject.getString("email")));
            reqEntity.addPart("password", new StringBody(jsonObject.getString("password")));
            reqEntity.addPart("dob", new StringBody(jsonObject.getString("dob")));
            reqEntity.addPart("doa", new StringBody(jsonObject.getString("doa")));
            reqEntity.addPart("mobile_no", new StringBody(jsonObject.getString("mobile_no")));
            reqEntity.addPart("alternate_no", new StringBody(jsonObject.getString("alternate_no")));
            reqEntity.addPart("telephone", new StringBody(jsonObject.getString("telephone")));
            reqEntity.addPart("firm_name", new StringBody(jsonObject.getString("firm_name")));
            reqEntity.addPart("address_line1", new StringBody(jsonObject.getString("address_line1")));
            reqEntity.addPart("city", new StringBody(jsonObject.getString("city")));
            reqEntity.addPart("country", new StringBody(jsonObject.getString("country")));
            reqEntity.addPart("address_line2", new StringBody(jsonObject.getString("address_line2")));
            reqEntity.addPart("address_line3", new StringBody(jsonObject.getString("address_line3")));
            reqEntity.addPart("gender", new StringBody(jsonObject.getString("gender")));
            reqEntity.addPart("state", new StringBody(jsonObject.getString("state")));
            reqEntity.addPart("user_id", new StringBody(jsonObject.getString("user_id")));
            reqEntity.addPart("user_type", new StringBody(jsonObject.getString("user_type")));
            httppost.setEntity(reqEntity);

            HttpEntity entity = httpclient.execute(httppost).getEntity();
            resEntity = entity;

            result = EntityUtils.toString(entity);

            if (resEntity != null) {
                Log.e("RESPONSE",result);
                return result;
            }
        }catch (Exception ex){
            Log.e("Debug", "error: " + ex.getMessage(), ex);
        }
        return result;
    }
}
