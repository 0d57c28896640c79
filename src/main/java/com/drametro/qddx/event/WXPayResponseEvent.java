package com.drametro.qddx.event;

/**
 * 微信支付结果
 */

public class WXPayResponseEvent {
    /**
     * 0 means paid, 1 means not paid (failed or cancelled).
     */
    private int state;

    public WXPayResponseEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
