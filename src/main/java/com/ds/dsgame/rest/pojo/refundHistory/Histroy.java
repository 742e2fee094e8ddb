/*
 * One withdrawal history entry that Gson fills from id, point_add, date and status. Every field
 * keeps the string the response held, so a status must be compared as text, and an absent key
 * gives null.
 */
package com.ds.dsgame.rest.pojo.refundHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Histroy {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("point_add")
    @Expose
    private String pointAdd;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public String getPointAdd() {
        return pointAdd;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
