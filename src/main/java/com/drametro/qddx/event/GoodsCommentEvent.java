package com.drametro.qddx.event;

/**
 * DESC:mi service 评价成功事件
 */

public class GoodsCommentEvent {

    /**
     * Has no fields, so its class alone tells this event apart.
     */
    public GoodsCommentEvent() {
    }
}
