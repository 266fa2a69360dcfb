/*
 * Models one support ticket: an id, a status string and a list of message items, each carrying its
 * own status, text, date and optional screenshot. getStatusObj maps the ticket status to a bundle
 * of string, drawable and color resource ids for display, and getNewItemCount counts items still
 * marked new. Gson annotations map JSON keys onto fields. Both the ticket and its nested Item are
 * Parcelable; the ticket parcels its items through Item.CREATOR.
 */
package com.telronor.app_s.models.data.supporting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.telronor.app_s.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SupportingOrder implements Parcelable {
    /**
     * The constants are lowercase; getStatusObj lowercases the status before matching, and the
     * other comparisons ignore case.
     */
    public static final String STATUS_NEW = "new";
    public static final String STATUS_FAIL = "failure";
    public static final String STATUS_SUCCESS = "successful";
    public static final String STATUS_CLOSED = "closed";
    public static final String STATUS_PROGRESS = "inprogress";
    public static final String STATUS_PAYOUT_PROBLEM = "payoutproblem";
    public static final String STATUS_RESETTING = "resetting";

    private long id;
    private String status;
    /**
     * Starts empty. The Parcel constructor replaces it with the list read back from the parcel.
     */
    @SerializedName("items")
    private List<Item> items = new ArrayList<>();

    public SupportingOrder() {
    }

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Requires a non-null status. The match ignores case, so "Closed" also counts as closed.
     */
    public boolean isTicketClosed(){
        return this.status.equalsIgnoreCase(STATUS_CLOSED);
    }

    /**
     * Lowercases the status and picks one of seven styles. Example: "InProgress" becomes
     * "inprogress", which gives the in_progress text with an orange background and orange color. A
     * null status throws before the switch.
     */
    public Status getStatusObj() {
        switch (this.status.toLowerCase()) {
            case STATUS_SUCCESS:{
                return new Status(R.string.solved, R.drawable.bg_blue_rounded_dashed, R.color.main_blue);
            }
            case STATUS_CLOSED:{
                return new Status(R.string.is_closed, R.drawable.bg_green_rounded_dashed, R.color.green);
            }
            case STATUS_FAIL:{
                return new Status(R.string.not_solved, R.drawable.bg_red_rounded_dashed, R.color.red);
            }
            case STATUS_NEW:{
                return new Status(R.string.new_female, R.drawable.bg_orange_rounded_dashed, R.color.orange);
            }
            case STATUS_PAYOUT_PROBLEM:{
                return new Status(R.string.payment_issue, R.drawable.bg_red_rounded_dashed, R.color.red);
            }
            case STATUS_PROGRESS:{
                return new Status(R.string.in_progress, R.drawable.bg_orange_rounded_dashed, R.color.orange);
            }
            case STATUS_RESETTING:{
                return new Status(R.string.reset, R.drawable.bg_red_rounded_dashed, R.color.red);
            }
            // Any status outside the seven constants, including an empty string, gets the
            // unknown_adj text on red.
            default:{
                return new Status(R.string.unknown_adj, R.drawable.bg_red_rounded_dashed, R.color.red);
            }
        }
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Counts items whose status equals "new", ignoring case. An item with a null status is not
     * counted, because the constant is the receiver of equalsIgnoreCase. Example: item statuses
     * "NEW", "read" and null give 1.
     */
    public int getNewItemCount() {
        int result = 0;
        for (Item item : this.items) {
            if(STATUS_NEW.equalsIgnoreCase(item.status)){
                result++;
            }
        }
        return result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Changes only this object; afterwards isTicketClosed returns true and getStatusObj returns
     * the closed style.
     */
    public void setStatusToClosed() {
        this.status = STATUS_CLOSED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, status, items. The Parcel constructor must read in the same order
        // or the fields shift.
        dest.writeLong(this.id);
        dest.writeString(this.status);
        dest.writeTypedList(this.items);
    }

    protected SupportingOrder(Parcel in) {
        this.id = in.readLong();
        this.status = in.readString();
        // Rebuilds each Item through Item.CREATOR. A null list written by writeTypedList comes
        // back as null, not as an empty list.
        this.items = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Parcelable.Creator<SupportingOrder> CREATOR = new Parcelable.Creator<SupportingOrder>() {
        @Override
        public SupportingOrder createFromParcel(Parcel source) {
            return new SupportingOrder(source);
        }

        @Override
        public SupportingOrder[] newArray(int size) {
            return new SupportingOrder[size];
        }
    };

    public static class Item implements Serializable, Parcelable {
        @SerializedName("id")
        private long id;
        @SerializedName("status")
        private String status;
        @SerializedName("isAnswer")
        private boolean isAnswer;
        @SerializedName("text")
        private String text;
        /**
         * The JSON key "createdAt" fills this field, which is exposed as getDate().
         */
        @SerializedName("createdAt")
        private long date;
        @SerializedName("screenshot")
        private String screenshot;

        public long getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public boolean isAnswer() {
            return isAnswer;
        }

        public String getText() {
            return text;
        }

        public long getDate() {
            return date;
        }

        public String getScreenshot() {
            return screenshot;
        }

        public Item() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.status);
            // Written as byte 1 or 0; the Parcel constructor turns any nonzero byte back into
            // true.
            dest.writeByte(this.isAnswer ? (byte) 1 : (byte) 0);
            dest.writeString(this.text);
            dest.writeLong(this.date);
            dest.writeString(this.screenshot);
        }

        /**
         * Reads in the exact order writeToParcel writes: id, status, isAnswer, text, date,
         * screenshot.
         */
        protected Item(Parcel in) {
            this.id = in.readLong();
            this.status = in.readString();
            this.isAnswer = in.readByte() != 0;
            this.text = in.readString();
            this.date = in.readLong();
            this.screenshot = in.readString();
        }

        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    /**
     * Holds three Android resource ids (text, background drawable and color) for one ticket
     * status. It has no setters, so the values are fixed at construction.
     */
    public static class Status {
        private int stringRes;
        private int drawableRes;
        private int colorRes;

        public Status(int stringRes, int drawableRes, int colorRes) {
            this.stringRes = stringRes;
            this.drawableRes = drawableRes;
            this.colorRes = colorRes;
        }

        public int getStringRes() {
            return stringRes;
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }
}
