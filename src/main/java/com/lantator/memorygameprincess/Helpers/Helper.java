/*
 * Holds web endpoint strings built on one base URL, and checks through the stored context whether
 * the device has an active network that is connected.
 */
package com.lantator.memorygameprincess.Helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Helper {

    public  final String URL_API = "http://api.example/login.asmx/";
    /**
     * Endpoints ending in & expect the caller to append more query parameters, while UserList
     * takes none.
     */
    public  final String UpdateUserScore=  URL_API+"UserMemoryGameUpdateScore?keyId=YOUR_API_KEY&";
    public  final String UserList= URL_API+"UserMemoryGameList?keyId=YOUR_API_KEY";
    public  final String UserUpdateTimeCount=URL_API+"UserMemoryGameUpdateTimeCount?keyId=YOUR_API_KEY&";
    public  final String UserUpdateRegId=URL_API+"UserMemoryGameUpdateRegId?keyId=YOUR_API_KEY&";


    Context mContext;
    public Helper(Context mContext){
        this.mContext=mContext;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is only connecting counts as unavailable here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
