/*
 * Withdrawal history response: Gson sets the int status from ResStatus and the Histroy list from
 * the key histroy. A missing list stays null and a missing status reads 0.
 */
package com.ds.dsgame.rest.pojo.refundHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefundHistoryPojo {
    @SerializedName("ResStatus")
    @Expose
    private int resStatus;
    @SerializedName("histroy")
    @Expose
    private List<Histroy> histroy = null;

    public int getResStatus() {
        return resStatus;
    }

    public List<Histroy> getHistroy() {
        return histroy;
    }
}
