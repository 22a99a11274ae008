/*
 * Shows a pull-to-refresh list of users fetched from a server. onCreate sets up the toolbar,
 * refresh layout and RecyclerView, then calls getUsersList, which clears the shared list and
 * starts a MainAsyncTask tagged "get_firebase_client_list". The task replies through
 * onTaskCompleted, which passes the text to doOnSuccess. doOnSuccess parses it into
 * UsersListChatBin records, fills the list, installs a new adapter and stops the refresh spinner.
 */
package com.welronia.chatpkg;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welronia.BaseActivity;
import com.welronia.R;
import com.welronia.adapter.UsersListChatAdapter;
import com.welronia.beans.UsersListChatBin;
import com.welronia.my_asynctask.MainAsyncTask;
import com.welronia.my_asynctask.OnTaskCompleted;
import com.welronia.utils.InternetDedecter;
import com.welronia.utils.PopUpWindow;
import com.welronia.utils.Const;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UsersListActivity extends BaseActivity implements View.OnClickListener,OnTaskCompleted {
    /**
     * Cleared by getUsersList and appended to by doOnSuccess; the adapter built after each parse
     * wraps this same list.
     */
    ArrayList<UsersListChatBin> usersListChatBinArrayList;
    UsersListChatAdapter usersListChatAdapter;
    RecyclerView usersListChatRecyclerView;
    TextView toolbar_Title;
    SwipeRefreshLayout swipeToRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_Title=toolbar.findViewById(R.id.toolbar_Title);
        toolbar_Title.setText("Chat Box");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        swipeToRefresh=findViewById(R.id.swipeToRefresh);

        // A pull runs the same fetch as the first load, and the spinner is stopped either in
        // doOnSuccess or in the offline branch of getUsersList.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUsersList();
            }
        });

        usersListChatRecyclerView=findViewById(R.id.usersListChatRecyclerView);
        usersListChatRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Must exist before the first getUsersList call, which clears it.
        usersListChatBinArrayList=new ArrayList<>();
        getUsersList();
    }
    private void getUsersList() {
        if (InternetDedecter.isNetworkAvailable(UsersListActivity.this)){
            // Clearing before each request keeps a refresh from doubling the rows that doOnSuccess
            // appends.
            usersListChatBinArrayList.clear();
            new MainAsyncTask(UsersListActivity.this,UsersListActivity.this,"get_firebase_client_list").execute(Const.URL.GET_FIREBASE_CLIENT_LIST_URL);
        }else{
            PopUpWindow.dError(UsersListActivity.this,"please check internet.");
            // No task is started here, so nothing else would stop the spinner.
            swipeToRefresh.setRefreshing(false);
        }
    }

    public void doOnSuccess(String result){
        Log.e("result","result ===== "+result);
        try {
            Object reply = new JSONTokener(result).nextValue();
            // An array reply starts from an empty object that the loop below fills; any other
            // reply is parsed again as an object.
            JSONObject jsonObject = reply instanceof JSONArray ? new JSONObject() : new JSONObject(result);
            // users/ comes back as an array when its integer ids are mostly filled, with null at each missing id
            if (reply instanceof JSONArray){
                JSONArray jsonArray = (JSONArray) reply;
                for (int i = 0; i < jsonArray.length(); i++){
                    // Each index becomes a key, so [null, {...}, {...}] yields keys "1" and "2",
                    // and the null at index 0 is skipped.
                    if (!jsonArray.isNull(i)) jsonObject.put(String.valueOf(i), jsonArray.getJSONObject(i));
                }
            }
            // every key here, a user id, holds one user record
            Iterator<?> keys = jsonObject.keys();
            while( keys.hasNext()){
                String key = keys.next().toString();
                Log.e("key","key ===== "+key);
                if(key !=null && !key.isEmpty()){
                    // Every field is read with getString, so a record missing any of them throws
                    // JSONException and jumps to the catch block, leaving no new adapter set for
                    // this reply.
                    JSONObject jsonObject11=jsonObject.getJSONObject(key);
                    String date=jsonObject11.getString("date");
                    String email=jsonObject11.getString("email");
                    String fullname=jsonObject11.getString("fullname");
                    String mobile=jsonObject11.getString("mobile");
                    String userid=jsonObject11.getString("userid");
                    String userimage=jsonObject11.getString("userimage");
                    String username=jsonObject11.getString("username");
                    String firmname=jsonObject11.getString("firmname");
                    String deviceid=jsonObject11.getString("deviceid");
                    UsersListChatBin usersListChatBin=new UsersListChatBin(date,email,fullname,mobile,userid,userimage,username
                            ,firmname,deviceid);
                    usersListChatBinArrayList.add(usersListChatBin);
                }

            }
            // A fresh adapter is made on every load instead of notifying the old one of changes.
            usersListChatAdapter=new UsersListChatAdapter(UsersListActivity.this,usersListChatBinArrayList);
            usersListChatRecyclerView.setAdapter(usersListChatAdapter);
            swipeToRefresh.setRefreshing(false);

        } catch (JSONException e) {
            // The spinner is stopped on a parse failure too, so the refresh gesture still ends.
            e.printStackTrace();
            swipeToRefresh.setRefreshing(false);
        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onTaskCompleted(String result, String apiName) throws JSONException {
        // The name matches the tag passed to MainAsyncTask in getUsersList; a null result is not
        // parsed.
        if (apiName.equalsIgnoreCase("get_firebase_client_list")){
            if (result!=null){
                doOnSuccess(result);
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and returning true marks every selected item
        // as handled.
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }
}
