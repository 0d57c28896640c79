/*
 * One award row: id, title and subtitle, the time it was created and whether it is used, all as
 * read-only text.
 */
package com.drametro.qddx.bean;

/** An award of web/user_distribution/list_bind_user_award; is_used is "0" while unused. */
public class RecommendPrizeBean {
    private String id;
    private String title;
    private String sub_title;
    private String create_time;
    private String is_used;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getSub_title() { return sub_title; }
    public String getCreate_time() { return create_time; }
    public String getIs_used() { return is_used; }
}
