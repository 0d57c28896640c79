package com.drametro.qddx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * A place where a device stayed on a track, from startTime to endTime (the track's time texts),
 * with the address found for it. The position is kept as two doubles so that the stored track
 * (JSON in HistoryPathBean's column) and the Parcel hold plain values.
 */
public class PathStopPoint implements Parcelable {
    private String startTime;
    private String endTime;
    private double latitude;
    private double longitude;
    private String address;

    public PathStopPoint(String startTime, String endTime, LatLng latLng) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public LatLng getLatLng() { return new LatLng(latitude, longitude); }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    protected PathStopPoint(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PathStopPoint> CREATOR = new Creator<PathStopPoint>() {
        @Override
        public PathStopPoint createFromParcel(Parcel in) {
            return new PathStopPoint(in);
        }

        @Override
        public PathStopPoint[] newArray(int size) {
            return new PathStopPoint[size];
        }
    };
}
