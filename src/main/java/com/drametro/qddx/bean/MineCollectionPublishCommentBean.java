/*
 * One row type for the collections, posts and comments lists: id is the row's own record, obj_id
 * the item it points to, and the picture comes either as a single pic or as a list of pics.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** A row of my collections, posts or comments; type is "info" or "trends". */
public class MineCollectionPublishCommentBean {
    private String id;
    private String type;
    private String obj_id;
    private String title;
    private String pic;
    /**
     * Each PicsBean holds one picture path.
     */
    private List<PicsBean> pics;

    public String getId() { return id; }
    public String getType() { return type; }
    public String getObj_id() { return obj_id; }
    public String getTitle() { return title; }
    public String getPic() { return pic; }
    public List<PicsBean> getPics() { return pics; }

    public static class PicsBean {
        private String pic;

        public String getPic() { return pic; }
    }
}
