package com.drametro.itravel.im3;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.drametro.itravel.im3.domain.RobotUser;
import com.drametro.itravel.userdb.CmdLoaclMessage;
import com.drametro.itravel.userdb.CmdMsgHelper;
import com.drametro.qddx.event.OneKeyHelpEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM session of the app: starts the IM client, knows whether a user is logged in, logs out,
 * keeps the profile and the strangers to show in chats, and syncs the contacts. Every CMD message
 * that reaches the logged-in user is stored as a local notice and posted as a OneKeyHelpEvent
 * carrying its action, which the help-map screens wait for.
 */
public class EMHelper {

    private static EMHelper instance;

    private String currentUserName;
    private boolean groupAndContactListenerRegistered;
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private final Map<String, RobotUser> strangers = new HashMap<>();
    private final Map<String, RobotUser> robotList = new HashMap<>();
    private final List<String> contacts = new ArrayList<>();
    private final List<DataSyncListener> syncContactsListeners = new CopyOnWriteArrayList<>();

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (message.getBody() instanceof EMCmdMessageBody) {
                    String action = ((EMCmdMessageBody) message.getBody()).action();
                    CmdLoaclMessage notice = new CmdLoaclMessage();
                    notice.type = action;
                    notice.msg_from = message.getFrom();
                    CmdMsgHelper.getInstance().saveCmdMessage(notice);
                    EventBus.getDefault().post(new OneKeyHelpEvent(action));
                }
            }
        }
    };

    private EMHelper() {
    }

    public static synchronized EMHelper getInstance() {
        if (instance == null) {
            instance = new EMHelper();
        }
        return instance;
    }

    /**
     * Starts the IM client and listens for the messages of whoever logs in. The listener is
     * registered once however often this runs.
     */
    public void init(Context context) {
        EMClient.getInstance().init(context.getApplicationContext(), new EMOptions());
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        reset();
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Logs the IM user out; the local session state is reset only when that succeeds.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    private synchronized void reset() {
        currentUserName = null;
        groupAndContactListenerRegistered = false;
        userProfileManager.reset();
        strangers.clear();
        robotList.clear();
        contacts.clear();
    }

    public synchronized void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    /**
     * Group and contact changes come with the IM client's own lists (loadAllGroups and the
     * contact sync read them when needed), so this only marks the session as listening.
     */
    public synchronized void registerGroupAndContactListener() {
        groupAndContactListenerRegistered = true;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * Reads the contacts (the users the logged-in user has conversations with) in the
     * background, then tells the callback and the sync listeners. Not logged in fails the sync.
     */
    public void asyncFetchContactsFromServer(final EMValueCallBack<List<String>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isLoggedIn()) {
                    if (callback != null) {
                        callback.onError(201, "not logged in");
                    }
                    notifyContactsSyncListener(false);
                    return;
                }
                List<String> list = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().keySet());
                synchronized (EMHelper.this) {
                    contacts.clear();
                    contacts.addAll(list);
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
                notifyContactsSyncListener(true);
            }
        }).start();
    }

    private void notifyContactsSyncListener(boolean success) {
        for (DataSyncListener listener : syncContactsListeners) {
            listener.onSyncComplete(success);
        }
    }

    public void addSyncContactListener(DataSyncListener listener) {
        if (listener != null && !syncContactsListeners.contains(listener)) {
            syncContactsListeners.add(listener);
        }
    }

    public void removeSyncContactListener(DataSyncListener listener) {
        syncContactsListeners.remove(listener);
    }

    /**
     * Keeps a user who is not a contact, so a chat with them can show their name and avatar.
     */
    public synchronized void saveStangerList(RobotUser user) {
        strangers.put(user.getUsername(), user);
    }

    /**
     * The nickname kept for the IM user, or the IM id where none is kept.
     */
    public synchronized String getNick(String username) {
        RobotUser user = strangers.get(username);
        return user == null || TextUtils.isEmpty(user.getNick()) ? username : user.getNick();
    }

    public synchronized void setRobotList(Map<String, RobotUser> robots) {
        robotList.clear();
        if (robots != null) {
            robotList.putAll(robots);
        }
    }

    public interface DataSyncListener {
        void onSyncComplete(boolean success);
    }

    /**
     * The logged-in user's IM nickname and avatar.
     */
    public static class UserProfileManager {
        private String currentUserNick;
        private String currentUserAvatar;

        public synchronized void setCurrentUserNick(String nick) {
            currentUserNick = nick;
        }

        public synchronized void setCurrentUserAvatar(String avatar) {
            currentUserAvatar = avatar;
        }

        synchronized void reset() {
            currentUserNick = null;
            currentUserAvatar = null;
        }
    }
}
