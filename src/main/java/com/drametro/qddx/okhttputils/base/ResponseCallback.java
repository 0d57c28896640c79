/*
 * Callback that turns an HTTP response body into T, taken from the subclass's generic superclass.
 * parseNetworkResponse reads errcode first: "999" starts LoginActivity, other non-"0" codes yield
 * an error-only envelope, and the rest are parsed by Gson. errCode is kept in a field so onError
 * can clear the stored login and post HttpErrorEvent when the last code was "999".
 */
package com.drametro.qddx.okhttputils.base;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.event.HttpErrorEvent;
import com.drametro.qddx.okhttputils.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class ResponseCallback<T> extends Callback<T> {
    public Type mType;
    private String errCode;
    protected SharePreferenceUtil mHttpUserUtil;

    public ResponseCallback() {
        // Works only when the concrete class names T directly, e.g. new
        // ResponseCallback<HttpObjectResult<X>>() {}; a raw subclass has a Class superclass and
        // throws.
        mType = getSuperclassTypeParameter(getClass());
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // A response body can be read only once, so it is kept in a String.
        String string = response.body().string();
        JSONObject object = new JSONObject(string);
        Log.e("ResponseCallback", string);
        Log.e("ResponseCallback", mType.toString());
        // getString throws JSONException when errcode is missing, so a body without it fails the
        // parse.
        errCode = object.getString("errcode");
        if (TextUtils.equals(errCode, "999")) {
            if (null != MenuActivity.instance) {
                MenuActivity.instance.startActivity(new Intent(MenuActivity.instance, LoginActivity.class));
            }
        } else if (!TextUtils.equals(errCode, "0")) {
            // Matches by type name, e.g. "...HttpObjectResult<...>" contains "HttpObjectResult"; a
            // T of neither envelope falls through to Gson.
            if (mType.toString().contains("HttpObjectResult")) {
                HttpObjectResult httpObjectResult = new HttpObjectResult();
                httpObjectResult.setErrcode(errCode);
                httpObjectResult.setErrdesc(object.getString("errdesc"));
                return (T) httpObjectResult;
            } else if (mType.toString().contains("HttpArrayResult")) {
                HttpArrayResult httpArrayResult = new HttpArrayResult();
                httpArrayResult.setErrcode(errCode);
                httpArrayResult.setErrdesc(object.getString("errdesc"));
                return (T) httpArrayResult;
            }
        }
        // Also reached for "999", so the body is still parsed after the login screen is started.
        return new Gson().fromJson(object.toString(), mType);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // errCode holds the code from the last parsed response; before any parse it is null and
        // this branch is skipped.
        if (TextUtils.equals(errCode, "999")) {
            mHttpUserUtil = new SharePreferenceUtil(MenuActivity.instance, "userLogin");
            mHttpUserUtil.clearSharedPreferences();
            EventBus.getDefault().post(new HttpErrorEvent());
        }
        // String.valueOf prints "null" when the exception has no message.
        Log.e("HttpException ：", String.valueOf(e.getMessage()));
    }
}
