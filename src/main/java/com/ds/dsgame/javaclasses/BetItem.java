/*
 * Mutable holder for one bet: eight String fields, a constructor that sets all of them, and a
 * getter and setter for each. Nothing is parsed or validated, so points, date and time keep
 * whatever text or null they are given.
 */
package com.ds.dsgame.javaclasses;

public class BetItem {
    private String game_id;
    private String game_digit;
    private String game_type;
    private String game_digit_id;
    /**
     * Stored as text, so callers must parse it before doing arithmetic, and nothing here rejects
     * non-numeric values.
     */
    private String points;
    private String date;
    private String time;
    private String pannatype;

    /**
     * Every parameter is a String, so the order matters: game_id, game_digit, game_type,
     * game_digit_id, points, date, time, pannatype. Swapping two arguments still compiles and
     * silently stores values in the wrong fields.
     */
    public BetItem(String game_id, String game_digit, String game_type, String game_digit_id, String points, String date, String time, String pannatype) {
        this.game_id = game_id;
        this.game_digit = game_digit;
        this.game_type = game_type;
        this.game_digit_id = game_digit_id;
        this.points = points;
        this.date = date;
        this.time = time;
        this.pannatype = pannatype;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_digit() {
        return game_digit;
    }

    public void setGame_digit(String game_digit) {
        this.game_digit = game_digit;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getGame_digit_id() {
        return game_digit_id;
    }

    public void setGame_digit_id(String game_digit_id) {
        this.game_digit_id = game_digit_id;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPannatype() {
        return pannatype;
    }

    public void setPannatype(String pannatype) {
        this.pannatype = pannatype;
    }
}
