// Stand-in for the Umeng share SDK: the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    QQ("qq", "QQ"), SINA("sina", "微博"), WEIXIN("wechat", "微信"), WEIXIN_CIRCLE("wxcircle", "微信朋友圈");

    private final String keyword;
    private final String showWord;

    SHARE_MEDIA(String keyword, String showWord) {
        this.keyword = keyword;
        this.showWord = showWord;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mKeyword = keyword;
        platform.mShowWord = showWord;
        return platform;
    }
}
