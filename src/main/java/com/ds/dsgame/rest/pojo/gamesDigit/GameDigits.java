/*
 * Carries one game digit as Gson reads it: id, digit, title, rate and image, all as unparsed
 * strings. MainActivity stores the list in Config.gameDigitList for other screens. A missing key
 * leaves its field null.
 */
package com.ds.dsgame.rest.pojo.gamesDigit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameDigits {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("game_digit")
    @Expose
    private String gameDigit;
    @SerializedName("game_digit_title")
    @Expose
    private String gameDigitTitle;
    /**
     * The rate stays text; whoever reads it must parse it.
     */
    @SerializedName("game_rate")
    @Expose
    private String gameRate;
    @SerializedName("image")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public String getGameDigit() {
        return gameDigit;
    }

    public String getGameDigitTitle() {
        return gameDigitTitle;
    }

    public String getGameRate() {
        return gameRate;
    }

    public String getImage() {
        return image;
    }
}
