/*
 * Holds one delivery address: the record id, contact name and phone, the default flag, province,
 * city and district each as an id and a name, and the detail line. Fields have getters only. The
 * Parcel constructor and writeToParcel move the address between screens by writing and reading all
 * eleven strings in one fixed order.
 */
package com.drametro.qddx.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of shop/receiver_address/list_user_address; is_default is "1" for the default
 * one. Parcelable: it travels to the address form and back to the order as an extra.
 */
public class ReciveAddressBean implements Parcelable {
    private String id;
    private String contact_name;
    private String contact_mobile;
    private String is_default;
    /**
     * Each region is kept as an id and a name.
     */
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String district_id;
    private String district_name;
    private String address_detail;

    public String getId() { return id; }
    public String getContact_name() { return contact_name; }
    public String getContact_mobile() { return contact_mobile; }
    public String getIs_default() { return is_default; }
    public String getProvince_id() { return province_id; }
    public String getProvince_name() { return province_name; }
    public String getCity_id() { return city_id; }
    public String getCity_name() { return city_name; }
    public String getDistrict_id() { return district_id; }
    public String getDistrict_name() { return district_name; }
    public String getAddress_detail() { return address_detail; }

    /**
     * Leaves every field null.
     */
    public ReciveAddressBean() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected ReciveAddressBean(Parcel in) {
        id = in.readString();
        contact_name = in.readString();
        contact_mobile = in.readString();
        is_default = in.readString();
        province_id = in.readString();
        province_name = in.readString();
        city_id = in.readString();
        city_name = in.readString();
        district_id = in.readString();
        district_name = in.readString();
        address_detail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order of the Parcel constructor; a new field must go at the same
        // place in both, or every later field is read into the wrong one.
        dest.writeString(id);
        dest.writeString(contact_name);
        dest.writeString(contact_mobile);
        dest.writeString(is_default);
        dest.writeString(province_id);
        dest.writeString(province_name);
        dest.writeString(city_id);
        dest.writeString(city_name);
        dest.writeString(district_id);
        dest.writeString(district_name);
        dest.writeString(address_detail);
    }

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild the object from a Parcel.
     */
    public static final Creator<ReciveAddressBean> CREATOR = new Creator<ReciveAddressBean>() {
        @Override
        public ReciveAddressBean createFromParcel(Parcel in) {
            return new ReciveAddressBean(in);
        }

        @Override
        public ReciveAddressBean[] newArray(int size) {
            // Gives an array of nulls of the asked size.
            return new ReciveAddressBean[size];
        }
    };
}
