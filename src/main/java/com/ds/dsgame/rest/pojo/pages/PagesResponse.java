/*
 * Gson target for a page-content response: an int status from ResStatus and a list of Result
 * entries from result. An absent key leaves 0 or null.
 */
package com.ds.dsgame.rest.pojo.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagesResponse {
    @SerializedName("ResStatus")
    @Expose
    private int resStatus;
    @SerializedName("result")
    @Expose
    private List<Result> result = null;

    public int getResStatus() {
        return resStatus;
    }

    public List<Result> getResult() {
        return result;
    }
}
