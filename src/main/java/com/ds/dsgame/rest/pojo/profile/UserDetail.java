/*
 * One player's profile as Gson maps it from name, email, mobile and total_point. All four stay
 * strings, so the point total is text rather than a number, and any missing key reads back as
 * null.
 */
package com.ds.dsgame.rest.pojo.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetail {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("total_point")
    @Expose
    private String totalPoint;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTotalPoint() {
        return totalPoint;
    }
}
