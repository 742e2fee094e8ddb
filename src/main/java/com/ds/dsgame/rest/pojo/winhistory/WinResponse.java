/*
 * Gson model for a win-history reply: a status code, a message and a list of GameWin entries are
 * filled from the JSON keys ResStatus, message and GameWin. A reply without the GameWin key leaves
 * the list null rather than empty.
 */
package com.ds.dsgame.rest.pojo.winhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinResponse {

    @SerializedName("ResStatus")
    @Expose
    private int resStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("GameWin")
    @Expose
    private List<GameWin> gameWin = null;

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

    public List<GameWin> getGameWin() {
        return gameWin;
    }

    public void setGameWin(List<GameWin> gameWin) {
        this.gameWin = gameWin;
    }
}
