/*
 * Records one raffle history entry with its description, counts, bid, winner, resolve time and
 * prize state, and can be passed through a Parcel. Raw server values are kept as read. Helper
 * methods turn the prizeStatus string into a label, a colour and a flag, and combine status with
 * the winner to tell whether the current user won. The nested RaffleBid and RaffleWinnerCustomer
 * objects travel inside the same parcel, so their own Parcelable code must stay consistent too.
 */
package com.telronor.app_s.models.data.raffle_item;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.telronor.app_s.R;
import com.telronor.app_s.utils.CustomColorUtils;
import com.telronor.app_s.utils.StringUtils;

public class RaffleHistory implements Parcelable {

    private String id;
    private String name;
    private String type;
    private String typeText;
    private String iconUrl;
    private String description;
    private int customerCount;
    /**
     * Unlike in RaffleItem, maxBidCount and bidAmount are strings here, so the parcel code uses
     * writeString and readString for them where RaffleItem uses the int calls.
     */
    private String maxBidCount;
    private String bidAmount;
    private String winChance;
    private RaffleBid bid;
    private RaffleWinnerCustomer winnerCustomer;
    private long dateResolve;
    private String status;
    private String prizeStatus;
    private String destinationProperty;
    private String destinationPropertyPlaceholder;

    public RaffleHistory() {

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

    public String getMaxBidCount() {
        return maxBidCount;
    }

    public String getBidAmount() {
        return bidAmount;
    }

    /**
     * Returns the stored string passed through StringUtils.roundStringNumberToPrecision with
     * precision 2. The field itself stays unrounded, and writeToParcel writes that raw value.
     */
    public String getWinChance() {
        return StringUtils.roundStringNumberToPrecision(winChance, 2);
    }

    public RaffleBid getBid() {
        return bid;
    }

    public RaffleWinnerCustomer getWinnerCustomer() {
        return winnerCustomer;
    }

    public long getDateResolve() {
        return dateResolve;
    }

    public String getStatus() {
        return status;
    }

    public String getPrizeStatus() {
        return prizeStatus;
    }

    public String getDestinationProperty() {
        return destinationProperty;
    }

    public String getDestinationPropertyPlaceholder() {
        return destinationPropertyPlaceholder;
    }

    /**
     * Maps four status strings, matched case-sensitively, to string resources, and any other value
     * returns an empty string. getPrizeStatusTextColor uses the same four cases, so a new status
     * needs adding to both methods.
     */
    public String getPrizeStatusText(Context context) {
        String prizeStatus = StringUtils.replaceNull(this.prizeStatus);
        switch (prizeStatus) {
            case "New":
                return context.getString(R.string.receive);
            case "InProgress":
                return context.getString(R.string.prize_is_in_progress);
            case "Sent":
                return context.getString(R.string.prize_sent);
            case "Received":
                return context.getString(R.string.prize_received);
        }
        return "";
    }

    public int getPrizeStatusTextColor(Context context) {
        String prizeStatus = StringUtils.replaceNull(this.prizeStatus);
        switch (prizeStatus) {
            case "New":
                return CustomColorUtils.getColor(context, R.color.res_eh8l7empvo);
            case "InProgress":
                return CustomColorUtils.getColor(context, R.color.res_zsafhpsqmr);
            case "Sent":
                return CustomColorUtils.getColor(context, R.color.res_49wjyorfsf);
            case "Received":
                return CustomColorUtils.getColor(context, R.color.res_qk4hh0fjo2);
        }
        // Any status outside the four cases gets this fallback colour.
        return CustomColorUtils.getColor(context, R.color.res_9n8avcgy06);
    }

    /**
     * True only for exactly "New", the status that getPrizeStatusText labels with
     * R.string.receive.
     */
    public boolean isPrizeStatusNew() {
        String prizeStatus = StringUtils.replaceNull(this.prizeStatus);
        switch (prizeStatus) {
            case "New":
                return true;
        }
        return false;
    }

    /**
     * Requires status to equal "Finished" exactly and a winner to be present before asking the
     * winner. A null status or winner returns false rather than throwing.
     */
    public boolean isWinnerMe() {
        if (status != null && status.equals("Finished") && winnerCustomer != null) {
            return winnerCustomer.isMe();
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and RaffleHistory(Parcel) reads them back in
        // the same order. A new field must go in at the same position in both places.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.typeText);
        dest.writeString(this.iconUrl);
        dest.writeString(this.description);
        dest.writeInt(this.customerCount);
        dest.writeString(this.maxBidCount);
        dest.writeString(this.bidAmount);
        dest.writeString(this.winChance);
        // writeParcelable records the class name first and accepts null, so a missing bid or
        // winner comes back as null.
        dest.writeParcelable(this.bid, flags);
        dest.writeParcelable(this.winnerCustomer, flags);
        dest.writeLong(this.dateResolve);
        dest.writeString(this.status);
        dest.writeString(this.prizeStatus);
        dest.writeString(this.destinationProperty);
        dest.writeString(this.destinationPropertyPlaceholder);
    }

    protected RaffleHistory(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.typeText = in.readString();
        this.iconUrl = in.readString();
        this.description = in.readString();
        this.customerCount = in.readInt();
        this.maxBidCount = in.readString();
        this.bidAmount = in.readString();
        this.winChance = in.readString();
        // Each nested object is read with its own class loader, so the Parcel can create it from
        // the recorded class name.
        this.bid = in.readParcelable(RaffleBid.class.getClassLoader());
        this.winnerCustomer = in.readParcelable(RaffleWinnerCustomer.class.getClassLoader());
        this.dateResolve = in.readLong();
        this.status = in.readString();
        this.prizeStatus = in.readString();
        this.destinationProperty = in.readString();
        this.destinationPropertyPlaceholder = in.readString();
    }

    /**
     * The Android framework uses this to rebuild single instances and arrays of this type from a
     * Parcel.
     */
    public static final Parcelable.Creator<RaffleHistory> CREATOR = new Parcelable.Creator<RaffleHistory>() {
        @Override
        public RaffleHistory createFromParcel(Parcel source) {
            return new RaffleHistory(source);
        }

        @Override
        public RaffleHistory[] newArray(int size) {
            return new RaffleHistory[size];
        }
    };
}
