// Stand-in for the EaseUI module of the Hyphenate IM SDK: the chat types a chat screen is opened with
// (extra "chatType").
package com.hyphenate.easeui;

public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
}
