package com.drametro.qddx.bean;

import java.util.List;

/** A device with its electric fences (tutelage/elect_rail/list_my_rails). */
public class DeviceEletricFenceListBean {
    private String nickname;
    private List<EletricFenceSimpleBean> rails;

    public String getNickname() { return nickname; }
    public List<EletricFenceSimpleBean> getRails() { return rails; }
}
