package com.drametro.itravel.im3;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.drametro.itravel.im3.utils.GreenDaoManager;
import com.drametro.itravel.userdb.CmdMsgHelper;
import com.drametro.qddx.okhttputils.OkHttpUtils;

/**
 * The application: keeps the application context for the code that has none, and starts the SDKs
 * and stores before any screen runs.
 */
public class EM3Application extends Application {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        // The CMD notice store comes first: the IM listener saves into it.
        CmdMsgHelper.getInstance().initDbhelper(this);
        EMHelper.getInstance().init(this);
        JPushInterface.init(this);
        OkHttpUtils.getOkHttpClient();
        GreenDaoManager.getInstance();
    }
}
