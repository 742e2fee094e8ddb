/*
 * Maps the getBetDetail reply: Gson copies ResStatus, message and the batelist array into fields
 * chosen by their @SerializedName keys. The list starts as null and stays null when the key is
 * absent, so check it before iterating.
 */
package com.ds.dsgame.rest.pojo.betHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BetHistoryResponse {

    @SerializedName("ResStatus")
    @Expose
    private int resStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("batelist")
    @Expose
    private List<Batelist> batelist = null;

    public int getResStatus() {
        return resStatus;
    }

    public void setResStatus(int resStatus) {
        this.resStatus = resStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Batelist> getBatelist() {
        return batelist;
    }

    public void setBatelist(List<Batelist> batelist) {
        this.batelist = batelist;
    }

}
