/*
 * Carries bid figures for a raffle and can be passed between Android components as a Parcelable.
 * Four values are kept as strings exactly as received, while countMy is an int. The no-arg
 * constructor leaves everything null or 0 for deserialization to fill.
 */
package com.telronor.app_s.models.data.raffle_item;

import android.os.Parcel;
import android.os.Parcelable;

public class RaffleBid implements Parcelable {

    private String coinsRequired;
    private String coinsCurrent;
    private String countCurrent;
    private String coinsMy;
    private int countMy;

    public String getCoinsRequired() {
        return coinsRequired;
    }

    public String getCoinsCurrent() {
        return coinsCurrent;
    }

    public String getCountCurrent() {
        return countCurrent;
    }

    public String getCoinsMy() {
        return coinsMy;
    }

    public int getCountMy() {
        return countMy;
    }

    public RaffleBid() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in RaffleBid(Parcel). A swap would put one string
        // into another's field without any error being raised.
        dest.writeString(this.coinsRequired);
        dest.writeString(this.coinsCurrent);
        dest.writeString(this.countCurrent);
        dest.writeString(this.coinsMy);
        dest.writeInt(this.countMy);
    }

    protected RaffleBid(Parcel in) {
        this.coinsRequired = in.readString();
        this.coinsCurrent = in.readString();
        this.countCurrent = in.readString();
        this.coinsMy = in.readString();
        this.countMy = in.readInt();
    }

    public static final Parcelable.Creator<RaffleBid> CREATOR = new Parcelable.Creator<RaffleBid>() {
        @Override
        public RaffleBid createFromParcel(Parcel source) {
            return new RaffleBid(source);
        }

        @Override
        public RaffleBid[] newArray(int size) {
            return new RaffleBid[size];
        }
    };
}
