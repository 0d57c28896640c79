package com.drametro.itravel.httputils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The request of a service call sent as a CMD message: bean, app key, method, its arguments and
 * the name of the VO it answers.
 */
public class RequestModle {
    private String beanName;
    private String appKey;
    private String methodName;
    private Object[] data;
    private String VOName;

    public String getBeanName() {
        return beanName;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Object[] getData() {
        return data;
    }

    public void setData(Object[] data) {
        this.data = data;
    }

    @JSONField(name = "VOName")
    public String getVOName() {
        return VOName;
    }

    public void setVOName(String VOName) {
        this.VOName = VOName;
    }
}
