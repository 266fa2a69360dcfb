/*
 * Describes one raffle with its counts, win chance, current bid and a list of customers, and can
 * be passed through a Parcel. Unlike in RaffleHistory, the bid limits are ints, and the customers
 * travel as a typed list rebuilt with RaffleCustomer.CREATOR.
 */
package com.telronor.app_s.models.data.raffle_item;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronor.app_s.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RaffleItem implements Parcelable {

    private String id;
    private String name;
    private String type;
    private String typeText;
    private String iconUrl;
    private String description;
    private int customerCount;
    private int maxBidCount;
    private int bidAmount;
    private String winChance;
    private RaffleBid bid;
    /**
     * Starts empty so getCustomerList is non-null until deserialization or unparceling replaces
     * it.
     */
    private List<RaffleCustomer> customerList = new ArrayList<>();

    public RaffleItem() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. This constructor sits above the
     * getters, far from writeToParcel, but the two must still match field by field.
     */
    protected RaffleItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.typeText = in.readString();
        this.iconUrl = in.readString();
        this.description = in.readString();
        this.customerCount = in.readInt();
        this.maxBidCount = in.readInt();
        this.bidAmount = in.readInt();
        this.winChance = in.readString();
        this.bid = in.readParcelable(RaffleBid.class.getClassLoader());
        // createTypedArrayList builds a new ArrayList through RaffleCustomer.CREATOR. A list
        // written as null comes back as null and replaces the empty default.
        this.customerList = in.createTypedArrayList(RaffleCustomer.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeText() {
        return typeText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public int getMaxBidCount() {
        return maxBidCount;
    }

    public int getBidAmount() {
        return bidAmount;
    }

    /**
     * Rounds the raw winChance string to precision 2 through StringUtils on each call, while the
     * parcel keeps the raw string.
     */
    public String getWinChance() {
        return StringUtils.roundStringNumberToPrecision(winChance, 2);
    }

    public RaffleBid getBid() {
        return bid;
    }

    public List<RaffleCustomer> getCustomerList() {
        return customerList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.typeText);
        dest.writeString(this.iconUrl);
        dest.writeString(this.description);
        dest.writeInt(this.customerCount);
        dest.writeInt(this.maxBidCount);
        dest.writeInt(this.bidAmount);
        dest.writeString(this.winChance);
        dest.writeParcelable(this.bid, flags);
        // writeTypedList writes the size and then each RaffleCustomer's own fields without class
        // names, which is why the reader must supply RaffleCustomer.CREATOR.
        dest.writeTypedList(this.customerList);
    }

    public static final Parcelable.Creator<RaffleItem> CREATOR = new Parcelable.Creator<RaffleItem>() {
        @Override
        public RaffleItem createFromParcel(Parcel source) {
            return new RaffleItem(source);
        }

        @Override
        public RaffleItem[] newArray(int size) {
            return new RaffleItem[size];
        }
    };
}
