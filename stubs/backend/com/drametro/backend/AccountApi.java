/*
 * Backend stand-in (stubs/), area "account": SMS codes, registration, login (phone and password,
 * or a QQ / WeChat / Weibo uid that makes the account on first use), passwords, the JPush id (also
 * in its legacy form, the device code) and the personal data. Accounts and sessions live in the
 * core (Backend); this area has no state of its own. The other areas follow the same pattern:
 * register in the constructor, answer "data".
 */
package com.drametro.backend;

import com.drametro.backend.Backend.Account;
import com.drametro.backend.Backend.ApiError;
import com.drametro.backend.Backend.Call;

import java.util.Map;

public class AccountApi {
    private final Backend b;

    AccountApi(Backend b) {
        this.b = b;
        b.on("login_register/register/send_roundstr", this::sendRegisterCode);
        b.on("login_register/register/send_roundstr_bind_mobile", this::sendBindCode);
        b.on("login_register/register/send_forget_password_roundstr", this::sendForgetCode);
        b.on("login_register/register/regist_user", this::register);
        b.on("login_register/register/login", this::login);
        b.on("login_register/register/change_password", this::changePassword);
        b.on("user_device/user/update_jpush_reg_id", this::updateJpushId);
        b.on("user_device/user/get_personaldata", this::getPersonalData);
        b.on("user_device/user/update_personaldata", this::updatePersonalData);
        b.on("common/uploadUser_devicecode", this::uploadDeviceCode);
    }

    /** What the app's User bean reads after a login. */
    public Map<String, Object> userData(Account a) {
        return Backend.map("id", a.id, "im_user_id", a.im_user_id, "nickname", a.nickname,
                "portrait_file", b.picUrl(a.portrait_file), "token", a.token, "mobile", a.mobile, "type", a.type);
    }

    private String mobile(Call c) {
        String mobile = c.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("1", "手机号格式不正确");
        return mobile;
    }

    private Object codeSent(String mobile) {
        b.sendSms(mobile);
        return Backend.map("round_str", "", "status", "1");
    }

    private Object sendRegisterCode(Call c) {
        String mobile = mobile(c);
        if (b.accountByMobile(mobile) != null) throw new ApiError("1", "该手机号已注册");
        return codeSent(mobile);
    }

    private Object sendBindCode(Call c) {
        String mobile = mobile(c);
        if (b.accountByMobile(mobile) != null) throw new ApiError("1", "该手机号已绑定其他账号");
        return codeSent(mobile);
    }

    private Object sendForgetCode(Call c) {
        String mobile = mobile(c);
        if (b.accountByMobile(mobile) == null) throw new ApiError("1", "该手机号未注册");
        return codeSent(mobile);
    }

    private Object register(Call c) {
        String mobile = mobile(c);
        String password = c.need("password", "请输入密码");
        if (b.accountByMobile(mobile) != null) throw new ApiError("1", "该手机号已注册");
        b.useSmsCode(mobile, c.param("smsStr"));
        Account a = b.newAccount();
        a.mobile = mobile;
        a.password = password;
        a.nickname = "用户" + mobile.substring(7);
        return Backend.map("id", a.id, "mobile", a.mobile);
    }

    private Object login(Call c) {
        String type = c.param("type", "mobile");
        String account = c.need("account", "请输入账号");
        Account a;
        if (type.equals("mobile")) {
            a = b.accountByMobile(account);
            if (a == null) throw new ApiError("1", "该账号未注册");
            if (!a.password.equals(c.param("password", ""))) throw new ApiError("1", "密码错误");
        } else if (type.equals("qq") || type.equals("wx") || type.equals("weibo")) {
            a = null;
            for (Account x : b.accounts()) {
                if (x.type.equals(type) && x.openId.equals(account)) a = x;
            }
            if (a == null) {
                a = b.newAccount();
                a.type = type;
                a.openId = account;
                a.nickname = c.param("nickname", "用户" + a.id);
                a.portrait_file = c.param("headpic_url", a.portrait_file);
            }
        } else {
            throw new ApiError("1", "不支持的登录方式");
        }
        b.newSession(a);
        return userData(a);
    }

    /** With a token: old_password and new_password. Forgotten: mobile, smsStr and password. */
    private Object changePassword(Call c) {
        if (c.param("mobile") == null) {
            Account a = c.user();
            if (!a.password.equals(c.param("old_password", ""))) throw new ApiError("1", "原密码错误");
            a.password = c.need("new_password", "请输入新密码");
            return "";
        }
        String mobile = mobile(c);
        Account a = b.accountByMobile(mobile);
        if (a == null) throw new ApiError("1", "该手机号未注册");
        String password = c.param("password", c.param("new_password", ""));
        if (password.isEmpty()) throw new ApiError("1", "请输入新密码");
        b.useSmsCode(mobile, c.param("smsStr"));
        a.password = password;
        return "";
    }

    private Object updateJpushId(Call c) {
        c.user().jpushRegId = c.param("reg_id", "");
        return "";
    }

    /** The legacy form of update_jpush_reg_id: the account by user_id, the push id as devicecode. */
    private Object uploadDeviceCode(Call c) {
        Account a = b.account(c.need("user_id", "缺少用户"));
        if (a == null) throw new ApiError("1", "用户不存在");
        a.jpushRegId = c.param("devicecode", "");
        return "";
    }

    private Object getPersonalData(Call c) {
        Account a = c.user();
        return Backend.map("id", a.id, "nickname", a.nickname, "portrait_file", b.picUrl(a.portrait_file),
                "mobile", a.mobile, "sex", a.sex, "birth_date", a.birth_date);
    }

    /** Changes the fields that were sent: nickname, portrait_file (an upload name or URL), sex, birth_date. */
    private Object updatePersonalData(Call c) {
        Account a = c.user();
        if (c.param("nickname") != null) a.nickname = c.need("nickname", "请输入昵称");
        if (c.param("portrait_file") != null) a.portrait_file = c.param("portrait_file");
        if (c.param("sex") != null) a.sex = c.param("sex");
        if (c.param("birth_date") != null) a.birth_date = c.param("birth_date");
        return "";
    }
}
