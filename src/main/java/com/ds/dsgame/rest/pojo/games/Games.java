/*
 * Describes one game as Gson reads it from the games reply. Implementing Parcelable lets the game
 * travel in an intent extra. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order: five strings, then the typed list of open games. Gson fills the fields by
 * their serialized names, and the getters only return them.
 */
package com.ds.dsgame.rest.pojo.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One game of the day, handed from the home screen to the bet screens as the "game" extra.
 */
public class Games implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("time_open")
    @Expose
    private String timeOpen;
    @SerializedName("time_close")
    @Expose
    private String timeClose;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("open_game")
    @Expose
    private List<OpenGame> openGame = null;

    /**
     * Reads must mirror writeToParcel exactly. A new field has to go in at the same position in
     * both methods, or every later field reads the wrong data.
     */
    protected Games(Parcel in) {
        id = in.readString();
        name = in.readString();
        timeOpen = in.readString();
        timeClose = in.readString();
        description = in.readString();
        // The list is rebuilt through OpenGame.CREATOR. A null list written by writeTypedList
        // comes back null rather than empty.
        openGame = in.createTypedArrayList(OpenGame.CREATOR);
    }

    public static final Creator<Games> CREATOR = new Creator<Games>() {
        @Override
        public Games createFromParcel(Parcel in) {
            return new Games(in);
        }

        @Override
        public Games[] newArray(int size) {
            return new Games[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTimeOpen() {
        return timeOpen;
    }

    public String getTimeClose() {
        return timeClose;
    }

    public String getDescription() {
        return description;
    }

    public List<OpenGame> getOpenGame() {
        return openGame;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only strings and a list, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(timeOpen);
        dest.writeString(timeClose);
        dest.writeString(description);
        dest.writeTypedList(openGame);
    }
}
