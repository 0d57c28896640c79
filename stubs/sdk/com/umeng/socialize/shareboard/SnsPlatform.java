// Stand-in for the Umeng share SDK: a platform's keyword ("qq", "sina", "wechat", ...) and display name.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
}
