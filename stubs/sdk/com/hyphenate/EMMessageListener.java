// Stand-in for the Hyphenate IM SDK: receives the messages that reach the logged-in user
// (registered with EMClient.getInstance().chatManager().addMessageListener; called on the main looper).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);
}
