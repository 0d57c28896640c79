/*
 * Checks how ResponseCallback hands the server's JSON envelope to onResponse, with requests sent
 * through OkHttpUtils to the test backend that TestEnv.start sets up before each test. Each test
 * collects delivered objects in a list from inside the callback, waits until the list is filled,
 * then asserts on the first entry. Errcode "0" carries the parsed bean in data. Other errcodes
 * carry errdesc and a null data. Errcode "999" also makes the main screen start LoginActivity.
 */
package com.drametro.qddx.okhttputils.base;

import android.content.Intent;

import com.drametro.backend.Backend;
import com.drametro.itravel.molde.User;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.bean.CheckCodeBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The envelope rules of ResponseCallback, with OkHttpUtils against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    /**
     * Posts the login form with type fixed to "mobile" and empty nickname and headpic_url. The
     * callback's type argument is the type the response arrives as, here HttpObjectResult<User>.
     */
    private static <T> void login(String mobile, String password, ResponseCallback<T> callback) {
        OkHttpUtils.post().url("login_register/register/login")
                .addParams("account", mobile)
                .addParams("password", password)
                .addParams("type", "mobile")
                .addParams("nickname", "")
                .addParams("headpic_url", "")
                .build()
                .execute(callback);
    }

    @Test
    public void errcodeZeroReachesOnResponseAsTheBean() {
        String mobile = TestEnv.register(TestEnv.newMobile());
        List<HttpObjectResult<User>> got = new ArrayList<>();
        login(mobile, TestEnv.PASSWORD, new ResponseCallback<HttpObjectResult<User>>() {
            @Override
            public void onResponse(HttpObjectResult<User> response, int id) {
                got.add(response);
            }
        });
        // The condition reads the list the callback fills. The asserts below call got.get(0),
        // which would throw if no response had arrived.
        TestEnv.waitFor(() -> !got.isEmpty());

        // The account is looked up in the backend after the response, so id, IM user id and token
        // are compared against what the server stored for that mobile.
        Backend.Account account = TestEnv.backend().accountByMobile(mobile);
        User user = got.get(0).getData();
        assertEquals("0", got.get(0).getErrcode());
        assertEquals(account.id, user.getId());
        assertEquals(account.im_user_id, user.getIm_user_id());
        assertEquals(account.token, user.getToken());
    }

    @Test
    public void otherErrcodeGivesEnvelopeWithErrdescAndNoData() {
        String mobile = TestEnv.register(TestEnv.newMobile());
        List<HttpObjectResult<User>> wrongPassword = new ArrayList<>();
        login(mobile, "wrong", new ResponseCallback<HttpObjectResult<User>>() {
            @Override
            public void onResponse(HttpObjectResult<User> response, int id) {
                wrongPassword.add(response);
            }
        });
        // Sending an already registered mobile to send_roundstr gives a second failing endpoint
        // with an array envelope. That way both HttpObjectResult and HttpArrayResult are shown to
        // leave data null on errcode "1".
        List<HttpArrayResult<CheckCodeBean>> registered = new ArrayList<>();
        OkHttpUtils.post().url("login_register/register/send_roundstr")
                .addParams("mobile", mobile)
                .build()
                .execute(new ResponseCallback<HttpArrayResult<CheckCodeBean>>() {
                    @Override
                    public void onResponse(HttpArrayResult<CheckCodeBean> response, int id) {
                        registered.add(response);
                    }
                });
        // Both requests are in flight together, and the wait ends only once each callback has
        // delivered.
        TestEnv.waitFor(() -> !wrongPassword.isEmpty() && !registered.isEmpty());

        assertEquals("1", wrongPassword.get(0).getErrcode());
        assertEquals("密码错误", wrongPassword.get(0).getErrdesc());
        assertNull(wrongPassword.get(0).getData());
        assertEquals("1", registered.get(0).getErrcode());
        assertEquals("该手机号已注册", registered.get(0).getErrdesc());
        assertNull(registered.get(0).getData());
    }

    @Test
    public void errcode999OpensLoginFromTheMainScreen() {
        // setup() takes the menu screen through create, start and resume, so it is live when the
        // 999 answer comes.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        try {
            MenuActivity menu = controller.get();
            TestEnv.settle();
            // getNextStartedActivity removes the intent it returns, so this empty loop drains
            // whatever the tabs launched while loading. Without it, the check below could read one
            // of those intents instead of the login one.
            while (shadowOf(menu).getNextStartedActivity() != null) {
                // what the tabs started while loading
            }
            List<HttpObjectResult<String>> got = new ArrayList<>();
            // The backend never issued this token; the assert below shows the answer is errcode
            // 999, still delivered to onResponse.
            OkHttpUtils.post().url("user_device/user/update_jpush_reg_id")
                    .addParams("token", "expired-token")
                    .addParams("reg_id", "")
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            got.add(response);
                        }
                    });
            TestEnv.waitFor(() -> !got.isEmpty());

            assertEquals("999", got.get(0).getErrcode());
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Runs even when an assert fails, so the activity always goes through pause, stop and
            // destroy.
            controller.pause().stop().destroy();
        }
    }
}
