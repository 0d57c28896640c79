package com.drametro.qddx.bean;

import java.util.List;

/** Data of community/search_community_homepage: matching articles and posts, shaped as on the home page. */
public class CommunitySearchBean {
    private List<InformationsBean> informations;
    private List<TrendsBean> trends;

    public List<InformationsBean> getInformations() { return informations; }
    public List<TrendsBean> getTrends() { return trends; }

    public static class InformationsBean extends CommunityHomeBean.InfomationsBean {
    }

    public static class TrendsBean extends CommunityHomeBean.TrendsBean {
    }
}
