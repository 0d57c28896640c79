// Stand-in for the Hyphenate IM SDK: the client, a small in-memory replacement of the IM service.
// init resets it (a fresh start of the app); login accepts any user name with a non-empty password
// (there is no account server) and makes that user the current one; logout clears it. Callbacks run
// on the caller's thread before the call returns. Error codes: 101 invalid user name,
// 102 invalid password, 200 another user is already logged in.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private Context context;
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        synchronized (this) {
            this.context = context.getApplicationContext();
            currentUser = null;
        }
        chatManager.clear();
        groupManager.clear();
    }

    public Context getContext() {
        return context;
    }

    public void login(String user, String password, EMCallBack callback) {
        synchronized (this) {
            if (TextUtils.isEmpty(user)) {
                callback.onError(101, "invalid user name");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                callback.onError(102, "invalid password");
                return;
            }
            if (currentUser != null && !currentUser.equals(user)) {
                callback.onError(200, "the user is already logged in");
                return;
            }
            currentUser = user;
        }
        callback.onSuccess();
        chatManager.deliverPending(user);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) callback.onSuccess();
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
