/*
 * Holds one raffle winner: a name, an avatarUrl string and an integer flag saying whether the
 * winner is the current user, plus initials derived from the name. It implements Parcelable, so
 * writeToParcel and the Parcel constructor must handle the three fields in the same order.
 */
package com.telronor.app_s.models.data.raffle_item;

import android.os.Parcel;
import android.os.Parcelable;

public class RaffleWinnerCustomer implements Parcelable{
    private String name;
    /**
     * Stored as an int, not a boolean; isMe() treats any positive value as true.
     */
    private int isMe;
    private String avatarUrl;

    /**
     * Splits the name on single spaces and takes the first character of each non-empty piece,
     * keeping its case; doubled spaces give empty pieces, which are skipped. Example: "anna  Lee"
     * becomes "aL". A null name gives an empty string.
     */
    public String getInitials(){
        if(this.name != null){
            String[] splitStringArray = this.name.split(" ");
            StringBuilder sb = new StringBuilder();
            if(splitStringArray != null){
                for (String temp : splitStringArray) {
                    if (!temp.isEmpty()) {
                        sb.append(temp.substring(0, 1));
                    }
                }
            }
            return sb.toString();
        }
        return "";
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isMe() {
        return isMe > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, avatarUrl, isMe, which differs from the field declaration order. The
        // Parcel constructor below reads in this same order, so change both together.
        dest.writeString(this.name);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.isMe);
    }

    public RaffleWinnerCustomer() {
    }

    protected RaffleWinnerCustomer(Parcel in) {
        this.name = in.readString();
        this.avatarUrl = in.readString();
        this.isMe = in.readInt();
    }

    public static final Parcelable.Creator<RaffleWinnerCustomer> CREATOR = new Parcelable.Creator<RaffleWinnerCustomer>() {
        @Override
        public RaffleWinnerCustomer createFromParcel(Parcel source) {
            return new RaffleWinnerCustomer(source);
        }

        @Override
        public RaffleWinnerCustomer[] newArray(int size) {
            return new RaffleWinnerCustomer[size];
        }
    };
}
