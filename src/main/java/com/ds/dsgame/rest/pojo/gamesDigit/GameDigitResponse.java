/*
 * Maps the getGameDigit reply: ResStatus, message and the array under the GameDigitList key, which
 * Gson stores in gameDigits even though the Java name differs. If that key is missing the list
 * stays null, so check it before looping.
 */
package com.ds.dsgame.rest.pojo.gamesDigit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameDigitResponse {

    @SerializedName("ResStatus")
    @Expose
    private int resStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("GameDigitList")
    @Expose
    private List<GameDigits> gameDigits = null;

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

    public List<GameDigits> getGameDigits() {
        return gameDigits;
    }

    public void setGameDigits(List<GameDigits> gameDigits) {
        this.gameDigits = gameDigits;
    }

}
