/*
 * Version check response: Gson fills the version and message strings. The version is kept as text,
 * so nothing here compares it numerically.
 */
package com.ds.dsgame.rest.pojo.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionPojo {
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("message")
    @Expose
    private String message;

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }
}
