/*
 * Holds the generic reply for registration, login, password update, point, bet and refund calls.
 * Gson fills the ResStatus integer and the message text, and ResStatus stays 0 when that key is
 * absent.
 */
package com.ds.dsgame.rest.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DModel {
    public int getResStatus() {
        return resStatus;
    }

    public void setResStatus(int resStatus) {
        this.resStatus = resStatus;
    }

    @SerializedName("ResStatus")
    @Expose
    private int resStatus;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("message")
    @Expose
    private String message;

}
