/*
 * Wraps a notification list response: Gson fills the int status from ResStatus and the list of
 * NotificationDatum items from data.
 */
package com.ds.dsgame.rest.pojo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationPojo {
    @SerializedName("ResStatus")
    @Expose
    private int resStatus;
    @SerializedName("data")
    @Expose
    private List<NotificationDatum> data = null;

    public int getResStatus() {
        return resStatus;
    }

    public List<NotificationDatum> getData() {
        return data;
    }
}
