/*
 * Holds a device's identity, status and position fields as nine Strings and moves them between
 * Android components as a Parcelable. writeToParcel writes the fields in declaration order. The
 * protected Parcel constructor, called through CREATOR, reads them in that same order, so the two
 * lists must change together.
 */
package com.drametro.qddx.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor is the protected Parcel one, so code outside this package and its
 * subclasses cannot create an empty instance with new.
 */
public class MapDeviceDetailBean implements Parcelable {

    private String device_id;
    private String nickname;
    private String expiration_time;
    private String portrait_file;
    private String status;
    /**
     * isGPS, longitude and latitude are Strings; any boolean or numeric reading of them happens in
     * the code that uses them.
     */
    private String isGPS;
    private String longitude;
    private String latitude;
    private String location_time;

    /**
     * Each readString call consumes the next value written by writeToParcel, so a field's place in
     * this list decides which value it receives.
     */
    protected MapDeviceDetailBean(Parcel in) {
        device_id = in.readString();
        nickname = in.readString();
        expiration_time = in.readString();
        portrait_file = in.readString();
        status = in.readString();
        isGPS = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        location_time = in.readString();
    }

    /**
     * Android finds this creator by the field name CREATOR when unparceling; newArray returns an
     * array whose slots are all null.
     */
    public static final Parcelable.Creator<MapDeviceDetailBean> CREATOR = new Parcelable.Creator<MapDeviceDetailBean>() {
        @Override
        public MapDeviceDetailBean createFromParcel(Parcel in) {
            return new MapDeviceDetailBean(in);
        }

        @Override
        public MapDeviceDetailBean[] newArray(int size) {
            return new MapDeviceDetailBean[size];
        }
    };

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    public String getPortrait_file() {
        return portrait_file;
    }

    public void setPortrait_file(String portrait_file) {
        this.portrait_file = portrait_file;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsGPS() {
        return isGPS;
    }

    public void setIsGPS(String isGPS) {
        this.isGPS = isGPS;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocation_time() {
        return location_time;
    }

    public void setLocation_time(String location_time) {
        this.location_time = location_time;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here mirrors the Parcel constructor: device_id first and location_time last.
        dest.writeString(device_id);
        dest.writeString(nickname);
        dest.writeString(expiration_time);
        dest.writeString(portrait_file);
        dest.writeString(status);
        dest.writeString(isGPS);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(location_time);
    }

}
