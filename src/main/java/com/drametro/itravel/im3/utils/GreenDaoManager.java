package com.drametro.itravel.im3.utils;

import android.content.Context;

import com.drametro.gen.DaoMaster;
import com.drametro.gen.DaoSession;
import com.drametro.itravel.im3.EM3Application;

/**
 * The app's greenDAO database (saved tracks and push messages), opened on the application context
 * and opened again only when the application is a new one.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "qddx.db";
    private static GreenDaoManager instance;

    private final Context context;
    private final DaoMaster daoMaster;

    private GreenDaoManager(Context context) {
        this.context = context;
        daoMaster = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb());
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null || instance.context != EM3Application.applicationContext) {
            instance = new GreenDaoManager(EM3Application.applicationContext);
        }
        return instance;
    }

    /**
     * A new session, so what it reads comes from the database and not from another session's
     * cache.
     */
    public DaoSession getNewSession() {
        return daoMaster.newSession();
    }
}
