/*
 * Wraps the games reply. MainActivity treats a ResStatus of 1 as success. GameList is null when
 * the key is missing.
 */
package com.ds.dsgame.rest.pojo.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GamesResponse {
    @SerializedName("ResStatus")
    @Expose
    private int resStatus;
    @SerializedName("GameList")
    @Expose
    private List<Games> gameList = null;

    public int getResStatus() {
        return resStatus;
    }

    public List<Games> getGameList() {
        return gameList;
    }
}
