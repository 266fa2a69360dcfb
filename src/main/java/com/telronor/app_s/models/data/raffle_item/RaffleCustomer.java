/*
 * Holds a raffle participant's name, avatar URL and bid count, and is sent through a Parcel in
 * that field order.
 */
package com.telronor.app_s.models.data.raffle_item;

import android.os.Parcel;
import android.os.Parcelable;

public class RaffleCustomer implements Parcelable {

    private String name;
    private String avatarUrl;
    private int bidCount;

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getBidCount() {
        return bidCount;
    }

    /**
     * Joins the first character of each word without changing case. Empty tokens from repeated
     * spaces are skipped, so "Anna  Lee" gives "AL", and a null name gives an empty string.
     */
    public String getInitials() {
        String initials = "";
        if (name != null) {
            // split(" ") breaks only on single space characters, not on tabs or other whitespace.
            for (String temp : name.split(" ")) {
                if (!temp.isEmpty()) {
                    initials += temp.substring(0, 1);
                }
            }
        }
        return initials;
    }

    public RaffleCustomer() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with RaffleCustomer(Parcel), which reads name, then avatarUrl,
        // then bidCount.
        dest.writeString(this.name);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.bidCount);
    }

    protected RaffleCustomer(Parcel in) {
        this.name = in.readString();
        this.avatarUrl = in.readString();
        this.bidCount = in.readInt();
    }

    public static final Parcelable.Creator<RaffleCustomer> CREATOR = new Parcelable.Creator<RaffleCustomer>() {
        @Override
        public RaffleCustomer createFromParcel(Parcel source) {
            return new RaffleCustomer(source);
        }

        @Override
        public RaffleCustomer[] newArray(int size) {
            return new RaffleCustomer[size];
        }
    };
}
