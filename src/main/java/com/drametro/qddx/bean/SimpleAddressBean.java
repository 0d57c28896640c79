package com.drametro.qddx.bean;

import java.util.List;

/** A region of address_file.json (parsed by fastjson): n is the name, v the id, c the regions under it. */
public class SimpleAddressBean {
    private String n;
    private String v;
    private List<SimpleAddressBean> c;

    public String getN() { return n; }
    public void setN(String n) { this.n = n; }
    public String getV() { return v; }
    public void setV(String v) { this.v = v; }
    public List<SimpleAddressBean> getC() { return c; }
    public void setC(List<SimpleAddressBean> c) { this.c = c; }
}
