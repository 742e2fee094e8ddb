/*
 * Profile response read by Gson: ResStatus becomes the int status and UserDetail a list of
 * UserDetail records, which is null when that key is missing.
 */
package com.ds.dsgame.rest.pojo.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse {
    @SerializedName("ResStatus")
    @Expose
    private int resStatus;
    @SerializedName("UserDetail")
    @Expose
    private List<UserDetail> userDetail = null;

    public int getResStatus() {
        return resStatus;
    }

    public List<UserDetail> getUserDetail() {
        return userDetail;
    }
}
