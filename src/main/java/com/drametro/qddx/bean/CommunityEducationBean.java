/*
 * Holds one post row: the author's nickname and avatar, the text, like and comment counts as text,
 * and a list of picture entries.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** A post (trend) row of the community education list and the home page. */
public class CommunityEducationBean {
    private String id;
    private String content;
    private String like_num;
    private String comment_num;
    private String nickname;
    private String portrait_file;
    private List<PicsBean> pics;

    public String getId() { return id; }
    public String getContent() { return content; }
    public String getLike_num() { return like_num; }
    public String getComment_num() { return comment_num; }
    public String getNickname() { return nickname; }
    public String getPortrait_file() { return portrait_file; }
    public List<PicsBean> getPics() { return pics; }

    /**
     * Each list element is an object that holds the picture in pic, not a bare string.
     */
    public static class PicsBean {
        private String pic;

        public String getPic() { return pic; }
    }
}
