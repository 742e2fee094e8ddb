/*
 * One page-content entry. Gson fills its description string, which stays null if the key is
 * absent.
 */
package com.ds.dsgame.rest.pojo.pages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
