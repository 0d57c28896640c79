package com.drametro.qddx.bean;

/** A comment of an article, post or goods, with the comment it replies to. */
public class CommentBean {
    private String id;
    private String user_id;
    private String portrait_file;
    private String nickname;
    private String content;
    private String create_time;
    private RepliedCommentBean replied_comment;

    public String getId() { return id; }
    public String getUser_id() { return user_id; }
    public String getPortrait_file() { return portrait_file; }
    public String getNickname() { return nickname; }
    public String getContent() { return content; }
    public String getCreate_time() { return create_time; }
    public RepliedCommentBean getReplied_comment() { return replied_comment; }

    /** is_delete is "1" when the replied comment was deleted. */
    public static class RepliedCommentBean {
        private String id;
        private String is_delete;
        private String content;
        private String nickname;

        public String getId() { return id; }
        public String getIs_delete() { return is_delete; }
        public String getContent() { return content; }
        public String getNickname() { return nickname; }
    }
}
