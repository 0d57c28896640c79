// Stand-in for the Hyphenate IM SDK: the groups this client knows. loadAllGroups reads them from the
// client's local store, the SharedPreferences file "hyphenate_groups" (group id -> group name), as the
// SDK loads its local database; getGroup answers from what was loaded. addMember is the IM service's
// side: the app's server puts a user into a group, and the client where that user is logged in keeps
// the group, in its store and in memory, as the SDK does with an accepted group invitation.
package com.hyphenate.chat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private final EMClient client;
    private final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public synchronized void loadAllGroups() {
        groups.clear();
        Context context = client.getContext();
        if (context == null) return;
        for (Map.Entry<String, ?> e : context.getSharedPreferences("hyphenate_groups", Context.MODE_PRIVATE).getAll().entrySet()) {
            groups.put(e.getKey(), new EMGroup(String.valueOf(e.getValue())));
        }
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public static void addMember(String groupId, String groupName, String user) {
        EMClient client = EMClient.getInstance();
        Context context = client.getContext();
        if (context == null || !user.equals(client.getCurrentUser())) return;
        context.getSharedPreferences("hyphenate_groups", Context.MODE_PRIVATE).edit().putString(groupId, groupName).commit();
        synchronized (client.groupManager()) {
            client.groupManager().groups.put(groupId, new EMGroup(groupName));
        }
    }

    synchronized void clear() {
        groups.clear();
    }
}
