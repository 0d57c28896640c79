/*
 * Registers fresh phone numbers on the register screen, reading each SMS code back through
 * TestEnv. The tests check the 60-second countdown on the code button, that the new account gets
 * the entered password, and that its token is saved in the userLogin preferences. One test starts
 * at the mine tab of the menu and goes through login, register and skip, then checks that the tab
 * shows the new account's nickname. Another checks the validation messages in order, a wrong code,
 * and a number that already has an account.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering a phone account with an SMS code from the backend stand-in, as LoginActivity opens
 * the screen (RegisterActivity.start(activity, true)).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Built in setUp with is_register set to true; two tests replace it with a screen built
     * another way.
     */
    private RegisterActivity screen;

    @Before
    public void setUp() {
        TestEnv.start();
        screen = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("is_register", true))
                .setup().get();
    }

    /**
     * Sets all three fields in one call; passing "" clears a field.
     */
    private void fill(String phone, String code, String password) {
        ((EditText) screen.findViewById(R.id.mPhoneNum)).setText(phone);
        ((EditText) screen.findViewById(R.id.mCheckCode)).setText(code);
        ((EditText) screen.findViewById(R.id.mPassword)).setText(password);
    }

    private String click(int id) {
        // Clearing toasts first makes a null return mean this click showed no toast, which the
        // check on a taken number relies on.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        TestEnv.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aNewNumberRegistersWithItsSmsCodeAndIsLoggedIn() {
        String mobile = TestEnv.newMobile();
        Button codeButton = screen.findViewById(R.id.mCheckCodeBtn);
        fill(mobile, "", "");
        assertEquals("验证码已发送！", click(R.id.mCheckCodeBtn));
        String code = TestEnv.smsCode(mobile);
        assertNotNull(code);

        // the button counts down 60 s before it may ask again
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(codeButton.isEnabled());
        // After one second the label must match 再次获取5\d秒, a count between 50 and 59, e.g. 59 right
        // after the first second.
        assertTrue(codeButton.getText().toString().matches("再次获取5\\d秒"));
        // Sixty more one-second steps bring the total to 61 s, past the countdown, after which the
        // button is enabled and relabelled.
        for (int i = 0; i < 60; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(codeButton.isEnabled());
        assertEquals("重新获取", codeButton.getText().toString());

        fill(mobile, code, "secret1");
        click(R.id.mRegisterBtn);

        // By the time click has settled, registration is done and the success screen has been
        // started.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Backend.Account account = TestEnv.backend().accountByMobile(mobile);
        assertEquals("secret1", account.password);
        // The token saved on the device equals the backend's token for the new account, so the
        // user ends up logged in.
        assertEquals(account.token, new SharePreferenceUtil(screen, "userLogin").getToken());
    }

    @Test
    public void registeringFromMineShowsTheNewAccountThereAfterSkip() {
        // No user is logged in here, so tapping the avatar on the mine tab opens LoginActivity.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.mTabMine).performClick();
        TestEnv.settle();
        View mine = menu.getSupportFragmentManager().findFragmentByTag("mine").getView();
        mine.findViewById(R.id.mUserAvatar).performClick();
        // Runs posted main-thread work so the start of the login screen is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.mRegisterBtn).performClick();
        // The register screen is built from the intent that LoginActivity sends, so it runs in
        // whatever mode login requests.
        screen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        String mobile = TestEnv.newMobile();
        fill(mobile, "", "");
        click(R.id.mCheckCodeBtn);
        fill(mobile, TestEnv.smsCode(mobile), "secret1");
        click(R.id.mRegisterBtn);
        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        done.findViewById(R.id.mSkipBtn).performClick();
        // Skipping on the success screen and then closing login returns to the menu; settle lets
        // the mine fragment refresh.
        login.findViewById(R.id.mCloseBtn).performClick();
        TestEnv.settle();
        assertEquals(TestEnv.backend().accountByMobile(mobile).nickname,
                ((TextView) mine.findViewById(R.id.mUserName)).getText().toString());
    }

    @Test
    public void eachMissingFieldAndAWrongCodeAreRefused() {
        String mobile = TestEnv.newMobile();
        fill("", "", "");
        // An empty phone number is refused both when asking for a code and when registering.
        assertEquals("请输入手机号！", click(R.id.mCheckCodeBtn));
        assertEquals("请输入手机号！", click(R.id.mRegisterBtn));
        fill(mobile, "", "");
        // With a phone but no password or code, the password message comes before the code
        // message.
        assertEquals("请输入密码！", click(R.id.mRegisterBtn));
        fill(mobile, "", "secret1");
        assertEquals("请输入验证码！", click(R.id.mRegisterBtn));

        click(R.id.mCheckCodeBtn);
        String code = TestEnv.smsCode(mobile);
        // Sends any code other than the real one: "1111" if the real code is "0000", otherwise
        // "0000".
        fill(mobile, code.equals("0000") ? "1111" : "0000", "secret1");
        assertEquals("验证码错误", click(R.id.mRegisterBtn));
        // A wrong code creates no account.
        assertNull(TestEnv.backend().accountByMobile(mobile));

        // a number that has an account gets no code, no message and no countdown
        String taken = TestEnv.register(TestEnv.newMobile());
        // Built without the is_register extra; the behaviour for a taken number is checked on this
        // screen.
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(taken, "", "");
        // For a number that already has an account: no toast, the code button stays enabled
        // because no countdown starts, and no screen is started.
        assertNull(click(R.id.mCheckCodeBtn));
        assertTrue(screen.findViewById(R.id.mCheckCodeBtn).isEnabled());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
