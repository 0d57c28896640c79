// Stand-in for the Hyphenate IM SDK: the body of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
