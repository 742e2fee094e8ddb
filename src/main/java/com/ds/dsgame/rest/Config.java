/*
 * Keeps the app-wide values as static fields, which every screen reads and writes directly. The
 * values last until the process ends.
 */
package com.ds.dsgame.rest;

import com.ds.dsgame.rest.pojo.games.Games;
import com.ds.dsgame.rest.pojo.gamesDigit.GameDigits;

import java.util.ArrayList;
import java.util.List;

/**
 * What the screens share while the app runs: the logged-in player, the points, and the lists the
 * home screen loaded. baseUrl is the server every call goes to.
 */
public class Config {
    public static String baseUrl = "http://app.example/";
    /**
     * Empty until LoginActivity sets it.
     */
    public static String userMobile = "";
    public static int userPoint = 0;
    /**
     * Both lists start empty rather than null, so a screen that reads them before the home
     * screen's replies arrive sees no items.
     */
    public static List<Games> gameList = new ArrayList<>();
    public static List<GameDigits> gameDigitList = new ArrayList<>();
}
