/*
 * Carries one guessing-form entry as Gson reads it: name, game id, description, date and time, all
 * kept as the strings the server sends. A key absent from the JSON leaves its field null, and the
 * getters return that null.
 */
package com.ds.dsgame.rest.pojo.guessingForm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuessingFormDatum {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("game_id")
    @Expose
    private String gameId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;

    public String getName() {
        return name;
    }

    public String getGameId() {
        return gameId;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
