package com.drametro.qddx.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Data of user_device/user/get_my_binded_device_detail for the call for help; sex is "m" or "f".
 * birth_date is "yyyy-MM-dd" (a time may follow); the birthday and the age are read from it.
 */
public class DeviceInfoDetailBean {
    private String nickname;
    private String sex;
    private String birth_date;
    private String height;
    private String weight;
    private String character;

    public String getNickname() { return nickname; }
    public String getSex() { return sex; }
    public String getHeight() { return height; }
    public String getWeight() { return weight; }
    public String getCharacter() { return character; }

    /** The birthday in the given pattern; the raw text when it is not a date. */
    public String getBirth(String pattern) {
        Date date = birthDate();
        return date == null ? birth_date : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Full years since the birthday; "" when there is no birthday. */
    public String getAge() {
        Date date = birthDate();
        if (date == null) return "";
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }

    private Date birthDate() {
        if (birth_date == null || birth_date.length() < 10) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birth_date.substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }
}
