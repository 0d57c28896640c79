package com.drametro.qddx.bean;

import java.util.List;

/** Data of community/search_community_homepage: matching articles and posts. */
public class CommunitySearchBean {
    private List<InformationsBean> informations;
    private List<TrendsBean> trends;

    public List<InformationsBean> getInformations() { return informations; }
    public List<TrendsBean> getTrends() { return trends; }

    public static class InformationsBean {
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
}
