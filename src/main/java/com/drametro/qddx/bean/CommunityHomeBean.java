/*
 * Holds the three lists of the community home page, with each element type nested here and every
 * value kept as text. InfomationsBean and TrendsBean are also the bases of the search result's
 * element types in CommunitySearchBean, so fields added here show up in search results too.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** Data of community/get_homepage_info: articles, posts and adverts. */
public class CommunityHomeBean {
    private List<InfomationsBean> infomations;
    private List<TrendsBean> trends;
    private List<AdvertisingBean> advertising;

    public List<InfomationsBean> getInfomations() { return infomations; }
    public List<TrendsBean> getTrends() { return trends; }
    public List<AdvertisingBean> getAdvertising() { return advertising; }

    /**
     * An article entry: cover picture, author, title, and click and like counts.
     */
    public static class InfomationsBean {
        private String id;
        private String pic;
        private String nickname;
        private String title;
        private String click_count;
        private String like_count;

        public String getId() { return id; }
        public String getPic() { return pic; }
        public String getNickname() { return nickname; }
        public String getTitle() { return title; }
        public String getClick_count() { return click_count; }
        public String getLike_count() { return like_count; }
    }

    /**
     * A post entry. Its pictures come as objects with a pic field, as in the other post types.
     */
    public static class TrendsBean {
        private String id;
        private String nickname;
        private String content;
        private String comment_num;
        private String like_num;
        private List<PicsBean> pics;

        public String getId() { return id; }
        public String getNickname() { return nickname; }
        public String getContent() { return content; }
        public String getComment_num() { return comment_num; }
        public String getLike_num() { return like_num; }
        public List<PicsBean> getPics() { return pics; }

        public static class PicsBean {
            private String pic;

            public String getPic() { return pic; }
        }
    }

    /**
     * An advert with only a picture and a url, unlike the article detail's advert, which also
     * carries an id.
     */
    public static class AdvertisingBean {
        private String pic;
        private String url;

        public String getPic() { return pic; }
        public String getUrl() { return url; }
    }
}
