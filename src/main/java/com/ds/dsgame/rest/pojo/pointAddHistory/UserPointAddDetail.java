/*
 * One point-add history row that Gson maps from point_add and date. The amount is kept as the
 * string sent, not as a number.
 */
package com.ds.dsgame.rest.pojo.pointAddHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPointAddDetail {
    @SerializedName("point_add")
    @Expose
    private String pointAdd;
    @SerializedName("date")
    @Expose
    private String date;

    public String getPointAdd() {
        return pointAdd;
    }

    public String getDate() {
        return date;
    }
}
