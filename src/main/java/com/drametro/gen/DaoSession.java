/*
 * Holds one DAO per entity for a single session over the master's database. The constructor copies
 * each DAO config out of the master's map, gives the copy the requested identity scope, builds the
 * DAO on that copy and registers it under its entity class, so the inherited generic methods can
 * find the right DAO for an entity. Because each session works on its own copies, clear() empties
 * only this session's caches; later loads then read from the database.
 */
package com.drametro.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.drametro.qddx.bean.HistoryPathBean;
import com.drametro.qddx.bean.JPushMessage;

import com.drametro.gen.HistoryPathBeanDao;
import com.drametro.gen.JPushMessageDao;

// Written by hand in the form greenDAO 3.2.2 generates (its generator does not run in this build).

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies whose identity scopes cache loaded entities by key.
     */
    private final DaoConfig historyPathBeanDaoConfig;
    private final DaoConfig jPushMessageDaoConfig;

    private final HistoryPathBeanDao historyPathBeanDao;
    private final JPushMessageDao jPushMessageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set on the next line in this session's copy rather than in the
        // master's shared config.
        historyPathBeanDaoConfig = daoConfigMap.get(HistoryPathBeanDao.class).clone();
        historyPathBeanDaoConfig.initIdentityScope(type);

        jPushMessageDaoConfig = daoConfigMap.get(JPushMessageDao.class).clone();
        jPushMessageDaoConfig.initIdentityScope(type);

        // Built only after both configs hold their scopes, since each DAO takes its config at
        // construction.
        historyPathBeanDao = new HistoryPathBeanDao(historyPathBeanDaoConfig, this);
        jPushMessageDao = new JPushMessageDao(jPushMessageDaoConfig, this);

        // Maps the entity class to its DAO so inherited calls such as insert(entity) can route by
        // the entity's class.
        registerDao(HistoryPathBean.class, historyPathBeanDao);
        registerDao(JPushMessage.class, jPushMessageDao);
    }
    
    public void clear() {
        // Useful after rows were changed outside these DAOs, since cached objects would otherwise
        // be returned as they were.
        historyPathBeanDaoConfig.clearIdentityScope();
        jPushMessageDaoConfig.clearIdentityScope();
    }

    public HistoryPathBeanDao getHistoryPathBeanDao() {
        return historyPathBeanDao;
    }

    public JPushMessageDao getJPushMessageDao() {
        return jPushMessageDao;
    }

}
