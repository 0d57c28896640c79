package com.drametro.qddx.jpush;

import com.drametro.gen.JPushMessageDao;
import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.im3.EM3Application;
import com.drametro.itravel.im3.utils.GreenDaoManager;

/**
 * Reads the stored push messages of the logged-in user.
 */
public class JPushUtils {

    /**
     * How many of the logged-in user's push messages are unread.
     */
    public int getUnReadMessageCount() {
        String userId = new SharePreferenceUtil(EM3Application.applicationContext, "userLogin").getUserId();
        return (int) GreenDaoManager.getInstance().getNewSession().getJPushMessageDao().queryBuilder()
                .where(JPushMessageDao.Properties.Extras_type.eq(userId),
                        JPushMessageDao.Properties.Is_check.eq(false))
                .count();
    }
}
