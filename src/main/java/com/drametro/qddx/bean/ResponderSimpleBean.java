/*
 * Plain holder for a responder's ID and IM ID as strings; setters store values unchecked and
 * getters return them as stored.
 */
package com.drametro.qddx.bean;

public class ResponderSimpleBean {
    private String responder_id; // 应答客ID
    private String responder_im_id; // 应答客IM_ID

    public String getResponder_id() {
        return responder_id;
    }

    public void setResponder_id(String responder_id) {
        this.responder_id = responder_id;
    }

    public String getResponder_im_id() {
        return responder_im_id;
    }

    public void setResponder_im_id(String responder_im_id) {
        this.responder_im_id = responder_im_id;
    }
}
