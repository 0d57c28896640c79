/*
 * Plays a call for help between a seeker and a helper account on one phone. setUp registers both,
 * logs in as the seeker, binds a watch and creates the call through TestEnv.post. Each test opens
 * the two map screens with open(), whose controllers are collected in opened so tearDown can close
 * them. It switches the logged-in account with TestEnv.login so that IM command messages reach the
 * other side, and calls settle() to let requests and messages run. Backend state is read back
 * through TestEnv.backend() to check nicknames, IM ids and points.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.backend.HelpApi;
import com.drametro.itravel.im3.ui.ChatActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A call for help between two accounts on one phone: the seeker's and the helper's map screens,
 * with the IM command messages reaching whichever account is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpingMapActivityTest {
    /**
     * Every controller built by open() or by a test, kept so tearDown can close them; otherwise
     * activities would outlive the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Mobiles of the two registered accounts, and the id of the call for help created in setUp.
     */
    String seeker, helper, helpId;

    @Before
    public void setUp() {
        TestEnv.start();
        helper = TestEnv.register(TestEnv.newMobile());
        // The seeker registers last and is logged in next, so the token used for the watch and the
        // call is the seeker's.
        seeker = TestEnv.register(TestEnv.newMobile());
        String token = TestEnv.login(seeker);
        TestEnv.takeWatch(token, "868120300000011");
        // The call is tied to the seeker's watch; the response's "data" string is the help id
        // every test opens screens with.
        helpId = TestEnv.post("tutelage/call_help/create_call_help", "token", token, "device_id", "868120300000011",
                "nickname", "小红", "sex", "f", "age", "8", "reason", "放学后走散", "address_title", "东华门街道",
                "address_detail", "北京市东城区东华门街道", "more_info", "穿红色外套").get("data").getAsString();
    }

    @After
    public void tearDown() {
        // Closes in lifecycle order: pause, then stop, then destroy.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    <T extends Activity> T open(Class<T> type, String id) {
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent().putExtra(HelpingMapActivity.EXTRA_HELP_ID, id)).setup();
        opened.add(c);
        // Lets the screen's startup requests answer before the activity is handed back.
        TestEnv.settle();
        return c.get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The helper agrees through the stand-in (the helper logged in on the phone). */
    String agree() {
        String token = TestEnv.login(helper);
        // Agrees through the endpoint rather than the screen and requires errcode "0"; the helper
        // stays logged in afterwards.
        assertEquals("0", TestEnv.post("tutelage/call_help/agree_call_helper", "token", token, "help_id", helpId)
                .get("errcode").getAsString());
        return token;
    }

    static View popupView(int id) {
        // Takes the application's most recent popup and requires it to be showing, so this must be
        // called only after a step opened one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void theHelperAgreesAndTheSeekersMapShowsThem() {
        SeekerHelpingMapActivity seekerMap = open(SeekerHelpingMapActivity.class, helpId);
        assertEquals("取消呼救", text(seekerMap, R.id.text_button));
        // The helper card is captured now and checked again after the helper agrees, so it must be
        // the same view instance later.
        View card = ((ViewGroup) seekerMap.findViewById(R.id.mCardContainer)).getChildAt(0);
        assertEquals(View.GONE, card.getVisibility());

        // Logging in as the helper makes the helper screen load as that account and receive the
        // seeker's command messages.
        TestEnv.login(helper);
        HelperHelpingMapActivity helperMap = open(HelperHelpingMapActivity.class, helpId);
        Backend.Account s = TestEnv.backend().accountByMobile(seeker);
        assertEquals(s.nickname + "向您发出协助请求", text(helperMap, R.id.mTitleText));
        // The line is built from the call's sex "f" and age "8" given in setUp.
        assertEquals("女孩  8岁", text(helperMap, R.id.mDeviceInfo));
        assertEquals("同意", text(helperMap, R.id.text_button));
        assertEquals(View.GONE, helperMap.findViewById(R.id.mHelpingLayout).getVisibility());
        helperMap.findViewById(R.id.text_button).performClick();
        // After the agree request answers, the helping layout shows the reason from setUp and the
        // button text is cleared.
        TestEnv.settle();
        assertEquals(View.VISIBLE, helperMap.findViewById(R.id.mHelpingLayout).getVisibility());
        assertEquals("放学后走散", text(helperMap, R.id.mExplainText));
        assertEquals("", text(helperMap, R.id.text_button));

        TestEnv.login(seeker);
        // Only once the seeker is logged in again does the agree message arrive, turning the card
        // visible with the helper's details.
        TestEnv.settle();
        assertEquals(View.VISIBLE, card.getVisibility());
        Backend.Account h = TestEnv.backend().accountByMobile(helper);
        assertEquals(h.nickname, text(seekerMap, R.id.mHelperName));
        // The helper has responded once, so this reads "1次".
        assertEquals("1次", text(seekerMap, R.id.mRespondCount));
        seekerMap.findViewById(R.id.mSendMsg).performClick();
        Intent chat = shadowOf(seekerMap).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the helper's IM user id, not by the mobile number.
        assertEquals(h.im_user_id, chat.getStringExtra("userId"));

        // the chat shows the other party by the nickname the map screens kept
        opened.add(Robolectric.buildActivity(ChatActivity.class, chat).setup());
        // The chat controller was added last, so it is the chat opened just above.
        Activity seekerChat = opened.get(opened.size() - 1).get();
        assertEquals(h.nickname, text(seekerChat, R.id.title_text));
        assertEquals("", text(seekerChat, R.id.text_button));
        ((EditText) seekerChat.findViewById(R.id.mChatInput)).setText("我在东华门");
        // The message is sent as the seeker; logging in as the helper then lets the helper's chat
        // receive it.
        seekerChat.findViewById(R.id.mChatSendBtn).performClick();
        TestEnv.login(helper);
        helperMap.findViewById(R.id.mSendMsg).performClick();
        opened.add(Robolectric.buildActivity(ChatActivity.class, shadowOf(helperMap).getNextStartedActivity()).setup());
        ListView rows = opened.get(opened.size() - 1).get().findViewById(R.id.mChatList);
        // The first row of the helper's chat is labelled with the seeker's nickname.
        assertEquals(s.nickname, ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void theHelperSeesTheDrivingRouteAndChats() throws Exception {
        // The helper agrees first, so the helper screen opens in the helping state and shows the
        // route button.
        agree();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Set before the screen opens so the driving route has an origin, here at 39.9087 north
        // and 116.3975 east.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        HelperHelpingMapActivity helperMap = open(HelperHelpingMapActivity.class, helpId);
        helperMap.findViewById(R.id.mWayBtn).performClick();
        // The route result lives in a private field, so it is read by reflection; a non-empty list
        // means a route came back.
        Field lines = HelperHelpingMapActivity.class.getDeclaredField("lines");
        lines.setAccessible(true);
        TestEnv.waitFor(() -> {
            try {
                return lines.get(helperMap) != null && !((List<?>) lines.get(helperMap)).isEmpty();
            } catch (IllegalAccessException e) {
                // Wraps the checked exception so the lambda fits waitFor.
                throw new AssertionError(e);
            }
        });

        helperMap.findViewById(R.id.mSendMsg).performClick();
        Intent chat = shadowOf(helperMap).getNextStartedActivity();
        // From the helper's side the chat targets the seeker's IM user id.
        assertEquals(TestEnv.backend().accountByMobile(seeker).im_user_id, chat.getStringExtra("userId"));
    }

    @Test
    public void theSeekerCompletesAndSharesAndTheHelperIsRewarded() {
        // The call is agreed before either screen opens, so both start in the helping state.
        agree();
        HelperHelpingMapActivity helperMap = open(HelperHelpingMapActivity.class, helpId);
        TestEnv.login(seeker);
        SeekerHelpingMapActivity seekerMap = open(SeekerHelpingMapActivity.class, helpId);
        seekerMap.findViewById(R.id.mCompleteBtn).performClick();
        TestEnv.settle();
        assertEquals("呼救已完成", ((TextView) popupView(R.id.mPopuTitle)).getText().toString());
        // The completion popup offers SHARE_POINTS 熊豆 for sharing.
        assertEquals(HelpApi.SHARE_POINTS + "熊豆", ((TextView) popupView(R.id.mPeasCount)).getText().toString());
        popupView(R.id.mWXShareBtn).performClick();
        TestEnv.waitFor(seekerMap::isFinishing);
        TestEnv.settle();
        // The seeker is a new account, so after one share its points equal SHARE_POINTS.
        assertEquals(HelpApi.SHARE_POINTS, TestEnv.backend().accountByMobile(seeker).points);

        TestEnv.login(helper);
        // Logging in as the helper delivers the completion message, which shows a toast and the
        // thank-you share popup.
        TestEnv.settle();
        assertEquals("完成救助", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) popupView(R.id.mShareContent)).getText().toString().startsWith("嘀嘀熊感谢您提供帮助"));
        // The helper is credited HELP_POINTS on completion, before sharing; sharing then adds
        // SHARE_POINTS on top.
        assertEquals(HelpApi.HELP_POINTS, TestEnv.backend().accountByMobile(helper).points);
        popupView(R.id.mWXShareBtn).performClick();
        TestEnv.waitFor(helperMap::isFinishing);
        assertEquals(HelpApi.HELP_POINTS + HelpApi.SHARE_POINTS, TestEnv.backend().accountByMobile(helper).points);
    }

    @Test
    public void theSeekerCancelsAndTheHelpersScreenCloses() {
        agree();
        HelperHelpingMapActivity helperMap = open(HelperHelpingMapActivity.class, helpId);
        TestEnv.login(seeker);
        SeekerHelpingMapActivity seekerMap = open(SeekerHelpingMapActivity.class, helpId);
        // On the seeker screen the title button cancels the call.
        seekerMap.findViewById(R.id.text_button).performClick();
        TestEnv.waitFor(seekerMap::isFinishing);
        // The helper screen stays open until the helper is logged in and the cancel message can
        // reach it.
        assertFalse(helperMap.isFinishing());

        TestEnv.login(helper);
        TestEnv.settle();
        assertEquals("对方取消了求助", ShadowToast.getTextOfLatestToast());
        assertTrue(helperMap.isFinishing());
        JsonObject underway = TestEnv.post("tutelage/call_help/get_underway_call_help", "token",
                TestEnv.backend().accountByMobile(helper).token, "help_id", "5").getAsJsonObject("data");
        // After the cancel, the helper's underway record reports is_responder_help as "0".
        assertEquals("0", underway.get("is_responder_help").getAsString());
    }

    @Test
    public void agreeingIsRefusedWhileTheHelperHasAHelpUnderway() {
        // The helper binds a second watch and creates a call of its own, so the helper has a call
        // underway.
        String token = TestEnv.login(helper);
        TestEnv.takeWatch(token, "868120300000029");
        TestEnv.post("tutelage/call_help/create_call_help", "token", token, "device_id", "868120300000029");
        HelperHelpingMapActivity helperMap = open(HelperHelpingMapActivity.class, helpId);
        helperMap.findViewById(R.id.text_button).performClick();
        TestEnv.settle();
        assertEquals("您当前有未完成的一键呼救", ShadowToast.getTextOfLatestToast());
        // The refused agree leaves the helping layout hidden.
        assertEquals(View.GONE, helperMap.findViewById(R.id.mHelpingLayout).getVisibility());
        // The seeker agreeing to its own call is refused with this errdesc.
        assertEquals("不能响应自己的呼救", TestEnv.post("tutelage/call_help/agree_call_helper", "token",
                TestEnv.backend().accountByMobile(seeker).token, "help_id", helpId).get("errdesc").getAsString());
    }
}
