/*
 * Holds a bound device's profile for editing, with every value as text. This includes both the
 * portrait's file name and portrait_file, and the birth date unparsed. DeviceInfoDetailBean, by
 * contrast, derives a birthday and an age from its birth date.
 */
package com.drametro.qddx.bean;

/** Data of user_device/user/get_my_binded_device_detail for the profile form; sex is "m" or "f". */
public class EquipDetailBean {
    private String portrait_file_name;
    private String portrait_file;
    private String nickname;
    private String sex;
    private String birth_date;
    private String height;
    private String weight;
    private String character;

    public String getPortrait_file_name() { return portrait_file_name; }
    public String getPortrait_file() { return portrait_file; }
    public String getNickname() { return nickname; }
    public String getSex() { return sex; }
    public String getBirth_date() { return birth_date; }
    public String getHeight() { return height; }
    public String getWeight() { return weight; }
    public String getCharacter() { return character; }
}
