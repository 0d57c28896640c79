package com.drametro.qddx.bean;

/** A device the award can be used for (web/user_distribution/list_my_binded_device). */
public class PrizeDeviceBean {
    private String nickname;
    private String device_id;

    public String getNickname() { return nickname; }
    public String getDevice_id() { return device_id; }
}
