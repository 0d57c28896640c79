/*
 * Holds the article detail with the advert nested as its own type. Counts and flags are kept as
 * text, so a caller tests a flag by comparing it with the string "1".
 */
package com.drametro.qddx.bean;

/** Data of the article detail: its web page, advert, counts and the user's like/collect flags ("1" = set). */
public class CommunityArticleDetailBean {
    private String web_url;
    private String comment_num;
    private String is_like;
    private String is_collect;
    private String share_url;
    private String title;
    private AdvertisingBean advertising;

    public String getWeb_url() { return web_url; }
    public String getComment_num() { return comment_num; }
    public String getIs_like() { return is_like; }
    public String getIs_collect() { return is_collect; }
    public String getShare_url() { return share_url; }
    public String getTitle() { return title; }
    public AdvertisingBean getAdvertising() { return advertising; }

    /**
     * The advert carried with the article: an id, a picture and a url, all as text.
     */
    public static class AdvertisingBean {
        private String id;
        private String pic;
        private String url;

        public String getId() { return id; }
        public String getPic() { return pic; }
        public String getUrl() { return url; }
    }
}
