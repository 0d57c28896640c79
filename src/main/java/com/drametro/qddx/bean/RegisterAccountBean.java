/*
 * Holds only the mobile number returned after registering.
 */
package com.drametro.qddx.bean;

/** Data of login_register/register/regist_user. */
public class RegisterAccountBean {
    private String mobile;

    public String getMobile() { return mobile; }
}
