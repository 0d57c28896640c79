// Stand-in for the Hyphenate IM SDK: the chat manager, kept in memory for the whole process (one
// device, the IM server in the same memory). sendMessage files a text message in the sender's and
// the recipient's conversations (unread for the recipient); command messages are not kept in
// conversations. Either kind reaches the message listeners (on the main looper) when its recipient
// is the logged-in user: at once, or when the recipient next logs in on this device.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, List<EMMessage>> pending = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    synchronized void clear() {
        conversations.clear();
        pending.clear();
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations live in memory already; there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized void sendMessage(EMMessage message) {
        String user = client.getCurrentUser();
        String to = message.getTo();
        if (user == null || to == null) {
            Log.w("EMChatManager", "message not sent: " + (user == null ? "not logged in" : "no recipient"));
            return;
        }
        message.setFrom(user);
        boolean single = message.getChatType() == EMMessage.ChatType.Chat;
        if (message.getType() != EMMessage.Type.CMD) {
            conversation(user, to, message.getChatType()).add(message, false);
            if (single && !to.equals(user)) conversation(to, user, message.getChatType()).add(message, true);
        }
        if (!single) return;
        List<EMMessage> box = pending.get(to);
        if (box == null) pending.put(to, box = new ArrayList<>());
        box.add(message);
        if (to.equals(user)) deliverPending(user);
    }

    /** Hands the messages waiting for this user to the listeners. */
    synchronized void deliverPending(String user) {
        final List<EMMessage> box = pending.remove(user);
        if (box == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            List<EMMessage> cmd = new ArrayList<>(), other = new ArrayList<>();
            for (EMMessage m : box) (m.getType() == EMMessage.Type.CMD ? cmd : other).add(m);
            for (EMMessageListener listener : listeners) {
                if (!other.isEmpty()) listener.onMessageReceived(other);
                if (!cmd.isEmpty()) listener.onCmdMessageReceived(cmd);
            }
        });
    }

    private EMConversation conversation(String owner, String peer, EMMessage.ChatType chatType) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) conversations.put(owner, map = new LinkedHashMap<>());
        EMConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer, EMConversation.EMConversationType.values()[chatType.ordinal()]);
            map.put(peer, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> map = conversations.get(client.getCurrentUser());
        return map == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map);
    }

    /** The logged-in user's conversation with id, made when asked to (a loose one when nobody is logged in). */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation found = getAllConversations().get(id);
        if (found != null || !createIfNotExists) return found;
        String user = client.getCurrentUser();
        return user == null ? new EMConversation(id, type) : conversation(user, id, EMMessage.ChatType.values()[type.ordinal()]);
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) count += conversation.getUnreadMsgCount();
        return count;
    }
}
