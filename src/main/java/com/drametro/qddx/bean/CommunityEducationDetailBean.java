/*
 * Holds the post detail as text: author, content, creation time, comment count, the two flags and
 * the pictures.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** Data of the post detail; like/collect flags are "1" when set. */
public class CommunityEducationDetailBean {
    private String portrait_file;
    private String nickname;
    private String content;
    private String create_time;
    private String comment_num;
    private String is_like;
    private String is_collect;
    private List<PicsBean> pics;

    public String getPortrait_file() { return portrait_file; }
    public String getNickname() { return nickname; }
    public String getContent() { return content; }
    public String getCreate_time() { return create_time; }
    public String getComment_num() { return comment_num; }
    public String getIs_like() { return is_like; }
    public String getIs_collect() { return is_collect; }
    public List<PicsBean> getPics() { return pics; }

    /**
     * Same shape as CommunityEducationBean.PicsBean but a separate type, so one cannot be assigned
     * to the other.
     */
    public static class PicsBean {
        private String pic;

        public String getPic() { return pic; }
    }
}
