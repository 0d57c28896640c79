/*
 * Holds one device's settings and status as Strings plus a boolean selection flag, and lets it
 * pass between Android components through Parcelable. writeToParcel writes thirteen strings and
 * then the flag as one byte. The Parcel constructor, reached through CREATOR, reads them back in
 * exactly that order. The two sides are linked only by that order, so any field added, removed or
 * moved in one must be changed the same way in the other.
 */
package com.drametro.qddx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipListItemBean implements Parcelable {

    private String device_id;
    private String is_no_notify;
    private String no_notify_start;
    private String no_notify_end;
    private String alert_elec_percent;
    private String nickname;
    private String ps_mode;
    private String startup_time;
    private String poweroff_time;
    /**
     * expireation_day and expiration_time are separate fields, each with its own getter, setter
     * and parcel slot.
     */
    private String expireation_day;
    private String expiration_time;
    private String portrait_file;
    private String status;


    public String getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    private String electric;
    /**
     * Defaults to false and is parceled as a single byte after the strings.
     */
    private boolean selectedTag;

    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }


    public String getPortrait_file() {
        return portrait_file;
    }

    public void setPortrait_file(String portrait_file) {
        this.portrait_file = portrait_file;
    }

    public boolean isSelectedTag() {
        return selectedTag;
    }

    public void setSelectedTag(boolean selectedTag) {
        this.selectedTag = selectedTag;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getIs_no_notify() {
        return is_no_notify;
    }

    public void setIs_no_notify(String is_no_notify) {
        this.is_no_notify = is_no_notify;
    }

    public String getNo_notify_start() {
        return no_notify_start;
    }

    public void setNo_notify_start(String no_notify_start) {
        this.no_notify_start = no_notify_start;
    }

    public String getNo_notify_end() {
        return no_notify_end;
    }

    public void setNo_notify_end(String no_notify_end) {
        this.no_notify_end = no_notify_end;
    }

    public String getAlert_elec_percent() {
        return alert_elec_percent;
    }

    public void setAlert_elec_percent(String alert_elec_percent) {
        this.alert_elec_percent = alert_elec_percent;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPs_mode() {
        return ps_mode;
    }

    public void setPs_mode(String ps_mode) {
        this.ps_mode = ps_mode;
    }

    public String getStartup_time() {
        return startup_time;
    }

    public void setStartup_time(String startup_time) {
        this.startup_time = startup_time;
    }

    public String getPoweroff_time() {
        return poweroff_time;
    }

    public void setPoweroff_time(String poweroff_time) {
        this.poweroff_time = poweroff_time;
    }

    public String getExpireation_day() {
        return expireation_day;
    }

    public void setExpireation_day(String expireation_day) {
        this.expireation_day = expireation_day;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.device_id);
        dest.writeString(this.is_no_notify);
        dest.writeString(this.no_notify_start);
        dest.writeString(this.no_notify_end);
        dest.writeString(this.alert_elec_percent);
        dest.writeString(this.nickname);
        dest.writeString(this.ps_mode);
        dest.writeString(this.startup_time);
        dest.writeString(this.poweroff_time);
        dest.writeString(this.expireation_day);
        dest.writeString(this.expiration_time);
        dest.writeString(this.portrait_file);
        dest.writeString(this.status);
        // true becomes 1 and false becomes 0; the reader maps any nonzero byte back to true, so a
        // stray value of 2 would also read as true.
        dest.writeByte(this.selectedTag ? (byte) 1 : (byte) 0);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg one, so this empty
     * constructor keeps plain construction possible, with strings null and the flag false.
     */
    public EquipListItemBean() {
    }

    /**
     * Reads must follow writeToParcel's order field for field. A shift of one place would put each
     * value into the wrong field without any error, since every slot but the last is a String.
     */
    protected EquipListItemBean(Parcel in) {
        this.device_id = in.readString();
        this.is_no_notify = in.readString();
        this.no_notify_start = in.readString();
        this.no_notify_end = in.readString();
        this.alert_elec_percent = in.readString();
        this.nickname = in.readString();
        this.ps_mode = in.readString();
        this.startup_time = in.readString();
        this.poweroff_time = in.readString();
        this.expireation_day = in.readString();
        this.expiration_time = in.readString();
        this.portrait_file = in.readString();
        this.status = in.readString();
        this.selectedTag = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * parcel.
     */
    public static final Parcelable.Creator<EquipListItemBean> CREATOR = new Parcelable.Creator<EquipListItemBean>() {
        @Override
        public EquipListItemBean createFromParcel(Parcel source) {
            return new EquipListItemBean(source);
        }

        @Override
        public EquipListItemBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new EquipListItemBean[size];
        }
    };
}
