/*
 * Holds one fence and can be written to a Parcel and read back, with the nested centre point
 * parcelled through its own Creator. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order and with the same types. A field added to one and not the other shifts
 * every later read. is_open is the only field with a setter, so switching a fence on or off is the
 * one change made in place.
 */
package com.drametro.qddx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A circular electric fence of a device (tutelage/elect_rail/list_my_rails). is_open is 1 when it
 * is on; radius is in metres; start_time and end_time are "HH:mm". Parcelable: the edit screen
 * gets it as an extra.
 */
public class EletricFenceSimpleBean implements Parcelable {
    private String id;
    private String rail_name;
    private String address;
    private int is_open;
    private String radius;
    private String start_time;
    private String end_time;
    private CenterLocBean center_loc;

    public String getId() { return id; }
    public String getRail_name() { return rail_name; }
    public String getAddress() { return address; }
    public int getIs_open() { return is_open; }
    /**
     * Changes only this object; a copy already unparcelled elsewhere keeps the old value.
     */
    public void setIs_open(int is_open) { this.is_open = is_open; }
    public String getRadius() { return radius; }
    public String getStart_time() { return start_time; }
    public String getEnd_time() { return end_time; }
    public CenterLocBean getCenter_loc() { return center_loc; }

    /**
     * Creates the bean without a Parcel, with every field at its default.
     */
    public EletricFenceSimpleBean() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected EletricFenceSimpleBean(Parcel in) {
        id = in.readString();
        rail_name = in.readString();
        address = in.readString();
        is_open = in.readInt();
        radius = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        // Uses the centre type's class loader so that its CREATOR can be found. A null written by
        // writeParcelable reads back as null.
        center_loc = in.readParcelable(CenterLocBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(rail_name);
        dest.writeString(address);
        dest.writeInt(is_open);
        dest.writeString(radius);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeParcelable(center_loc, flags);
    }

    @Override
    public int describeContents() {
        // Nothing here holds file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling, so it must stay public
     * and static.
     */
    public static final Creator<EletricFenceSimpleBean> CREATOR = new Creator<EletricFenceSimpleBean>() {
        @Override
        public EletricFenceSimpleBean createFromParcel(Parcel in) {
            return new EletricFenceSimpleBean(in);
        }

        @Override
        public EletricFenceSimpleBean[] newArray(int size) {
            return new EletricFenceSimpleBean[size];
        }
    };

    /** The fence centre as a point; coordinates are [longitude, latitude]. */
    public static class CenterLocBean implements Parcelable {
        private List<Double> coordinates;

        public List<Double> getCoordinates() { return coordinates; }

        public CenterLocBean() {
        }

        protected CenterLocBean(Parcel in) {
            if (in.readInt() == 1) {
                coordinates = new ArrayList<>();
                // readList adds into the list it is given, which is why the list is created first.
                // Each element comes back as a Double.
                in.readList(coordinates, Double.class.getClassLoader());
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A flag first, so that a null list comes back null rather than empty.
            dest.writeInt(coordinates == null ? 0 : 1);
            if (coordinates != null) dest.writeList(coordinates);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CenterLocBean> CREATOR = new Creator<CenterLocBean>() {
            @Override
            public CenterLocBean createFromParcel(Parcel in) {
                return new CenterLocBean(in);
            }

            @Override
            public CenterLocBean[] newArray(int size) {
                return new CenterLocBean[size];
            }
        };
    }
}
