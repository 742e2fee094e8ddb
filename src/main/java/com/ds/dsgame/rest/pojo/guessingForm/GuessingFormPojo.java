/*
 * Maps one page of the guessingForm reply: a status, a message and the data list of
 * GuessingFormDatum entries, which is null when that key is absent. ResStatus is declared long
 * here, while the other responses use int, so its getter returns long.
 */
package com.ds.dsgame.rest.pojo.guessingForm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuessingFormPojo {

    @SerializedName("ResStatus")
    @Expose
    private long resStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<GuessingFormDatum> data = null;

    public long getResStatus() {
        return resStatus;
    }

    public void setResStatus(long resStatus) {
        this.resStatus = resStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<GuessingFormDatum> getData() {
        return data;
    }

    public void setData(List<GuessingFormDatum> data) {
        this.data = data;
    }

}
