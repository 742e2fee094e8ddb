/*
 * Maps the getPointHistory reply: Gson fills ResStatus and message and collects the
 * UserPointAddDetail array into userPointAddDetail. An absent key leaves the list null, while an
 * empty JSON array gives an empty list, so code that shows the history must handle both.
 */
package com.ds.dsgame.rest.pojo.pointAddHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointAddHistoryResponse {

    @SerializedName("ResStatus")
    @Expose
    private int resStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("UserPointAddDetail")
    @Expose
    private List<UserPointAddDetail> userPointAddDetail = null;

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

    public List<UserPointAddDetail> getUserPointAddDetail() {
        return userPointAddDetail;
    }

    public void setUserPointAddDetail(List<UserPointAddDetail> userPointAddDetail) {
        this.userPointAddDetail = userPointAddDetail;
    }

}
