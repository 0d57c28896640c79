/*
 * Response envelope for an endpoint whose data is a JSON array. Gson fills data, errcode and
 * errdesc, while ResponseCallback builds one directly with only errcode and errdesc when errcode
 * is neither "0" nor "999".
 */
package com.drametro.qddx.okhttputils.base;

import android.support.annotation.Nullable;

import java.util.List;

public class HttpArrayResult<T> {
    /**
     * Stays null on error results built by ResponseCallback.
     */
    @Nullable
    private List<T> data;
    private String errcode;
    private String errdesc;

    @Override
    public String toString() {
        return "HttpArrayResult{" +
                "data=" + data +
                ", errcode='" + errcode + '\'' +
                ", errdesc='" + errdesc + '\'' +
                '}';
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    @Nullable
    public String getErrdesc() {
        return errdesc;
    }

    public void setErrdesc(@Nullable String errdesc) {
        this.errdesc = errdesc;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

}
