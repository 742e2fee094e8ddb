/*
 * One winning-history row. Gson copies seven keys straight into string fields: name,
 * game_digit_title, game_digit, points, game_rate, game_type and date. Nothing is parsed or
 * checked here, so points and rate arrive as text, and any missing key makes its getter return
 * null.
 */
package com.ds.dsgame.rest.pojo.winhistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameWin {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("game_digit_title")
    @Expose
    private String gameDigitTitle;
    @SerializedName("game_digit")
    @Expose
    private String gameDigit;
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("game_rate")
    @Expose
    private String gameRate;
    @SerializedName("game_type")
    @Expose
    private String gameType;
    @SerializedName("date")
    @Expose
    private String date;

    public String getName() {
        return name;
    }

    public String getGameDigitTitle() {
        return gameDigitTitle;
    }

    public String getGameDigit() {
        return gameDigit;
    }

    public String getPoints() {
        return points;
    }

    public String getGameRate() {
        return gameRate;
    }

    public String getGameType() {
        return gameType;
    }

    public String getDate() {
        return date;
    }
}
