/*
 * Holds six string fields read from the JSON keys id, bid_no, bid_no_total, bid_close_no,
 * bid_close_no_total and date. Gson fills it from getGames data. As a Parcelable it can also
 * travel between Android components: writeToParcel writes the six fields in a fixed order, and the
 * protected constructor, reached through CREATOR, reads them back in the same order.
 */
package com.ds.dsgame.rest.pojo.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenGame implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("bid_no")
    @Expose
    private String bidNo;
    @SerializedName("bid_no_total")
    @Expose
    private String bidNoTotal;
    @SerializedName("bid_close_no")
    @Expose
    private String bidCloseNo;
    @SerializedName("bid_close_no_total")
    @Expose
    private String bidCloseNoTotal;
    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering one side without
     * the other would put values into the wrong fields, for example bidNo receiving the id.
     */
    protected OpenGame(Parcel in) {
        id = in.readString();
        bidNo = in.readString();
        bidNoTotal = in.readString();
        bidCloseNo = in.readString();
        bidCloseNoTotal = in.readString();
        date = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     * Without it, unparceling fails at runtime.
     */
    public static final Creator<OpenGame> CREATOR = new Creator<OpenGame>() {
        @Override
        public OpenGame createFromParcel(Parcel in) {
            return new OpenGame(in);
        }

        @Override
        public OpenGame[] newArray(int size) {
            return new OpenGame[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBidNo() {
        return bidNo;
    }

    public void setBidNo(String bidNo) {
        this.bidNo = bidNo;
    }

    public String getBidNoTotal() {
        return bidNoTotal;
    }

    public void setBidNoTotal(String bidNoTotal) {
        this.bidNoTotal = bidNoTotal;
    }

    public String getBidCloseNo() {
        return bidCloseNo;
    }

    public void setBidCloseNo(String bidCloseNo) {
        this.bidCloseNo = bidCloseNo;
    }

    public String getBidCloseNoTotal() {
        return bidCloseNoTotal;
    }

    public void setBidCloseNoTotal(String bidCloseNoTotal) {
        this.bidCloseNoTotal = bidCloseNoTotal;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns zero because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused. Null fields are written as well, and readString hands them
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bidNo);
        dest.writeString(bidNoTotal);
        dest.writeString(bidCloseNo);
        dest.writeString(bidCloseNoTotal);
        dest.writeString(date);
    }
}
