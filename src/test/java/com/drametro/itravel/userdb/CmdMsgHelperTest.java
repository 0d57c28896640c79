/*
 * Tests CmdMsgHelper's local store of CMD messages, whose saves, queries and clears are all scoped
 * to the user id currently in the "userLogin" preferences. Before each test the singleton is reset
 * by reflection and its database is opened for the new application. save switches the stored user
 * id before each insert to make rows for two users.
 */
package com.drametro.itravel.userdb;

import android.app.Application;

import com.drametro.itravel.application.SharePreferenceUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The CMD notices kept on the phone: each query and delete keeps to the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class CmdMsgHelperTest {
    private SharePreferenceUtil login;
    private CmdMsgHelper helper;

    @Before
    public void freshDatabase() throws Exception {
        // the singleton opens its database once per process; each test has a new application
        Field instance = CmdMsgHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null (with a null receiver) forces getInstance to create a
        // new helper.
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        helper = CmdMsgHelper.getInstance();
        helper.initDbhelper(app);
        login = new SharePreferenceUtil(app, "userLogin");
    }

    private void save(String user, String type) {
        // The helper tags each saved row with whichever user id is stored at that moment.
        login.setUserId(user);
        CmdLoaclMessage message = new CmdLoaclMessage();
        message.type = type;
        message.isCkeck = true;
        // saveCmdMessage must return 0 for each save.
        assertEquals(0, helper.saveCmdMessage(message));
    }

    @Test
    public void queriesKeepToTheUser() {
        save("1", "agree");
        save("1", "cancel");
        save("2", "agree");

        login.setUserId("1");
        List<CmdLoaclMessage> agree = helper.listCmdMessagesByType("agree");
        assertEquals(1, agree.size());
        assertEquals("1", agree.get(0).user_id);
        // The row comes back with isCkeck false, although save set it to true.
        assertFalse(agree.get(0).isCkeck);
        assertEquals(2, helper.listAllCmdMessages().size());
        // getLastCmdMsg returns user 1's most recent save, the "cancel" message.
        assertEquals("cancel", helper.getLastCmdMsg().type);

        helper.clearCmdMsgs();
        assertEquals(0, helper.listAllCmdMessages().size());
        login.setUserId("2");
        // Clearing removed only user 1's rows; user 2's message is still there.
        assertEquals(1, helper.listCmdMessagesByType("agree").size());
    }
}
