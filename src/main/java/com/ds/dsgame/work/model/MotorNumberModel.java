/*
 * Carries one number and its bet amount between screens through Android's Parcel. The Parcel
 * constructor must read the fields in the order writeToParcel writes them: selection byte, number,
 * amount. Changing one side without the other garbles every field after the change.
 */
package com.ds.dsgame.work.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One generated number of the motor and digit-base screens with the amount bet on it. The sheet
 * receives a list of these as a parcelable array and edits the amounts in place.
 */
public class MotorNumberModel implements Parcelable {
    /**
     * Has no getter; it is only carried through parceling.
     */
    private boolean isSelected;
    private String number;
    private String amount;

    public MotorNumberModel(boolean isSelected, String number, String amount) {
        this.isSelected = isSelected;
        this.number = number;
        this.amount = amount;
    }

    protected MotorNumberModel(Parcel in) {
        // Any nonzero byte reads back as true, which matches the 1 or 0 written in writeToParcel.
        isSelected = in.readByte() != 0;
        number = in.readString();
        amount = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays of them from a
     * parcel.
     */
    public static final Creator<MotorNumberModel> CREATOR = new Creator<MotorNumberModel>() {
        @Override
        public MotorNumberModel createFromParcel(Parcel in) {
            return new MotorNumberModel(in);
        }

        @Override
        public MotorNumberModel[] newArray(int size) {
            return new MotorNumberModel[size];
        }
    };

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * amount is the only field that can change after construction.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(number);
        dest.writeString(amount);
    }
}
