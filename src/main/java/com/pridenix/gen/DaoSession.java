/*
 * Builds the one DAO for JPushMessage from a shared config map, giving it its own identity scope
 * of the requested type, and registers it with the base session. getJPushMessageDao exposes that
 * DAO, and clear empties its identity scope.
 */
package com.pridenix.gen;

import com.pridenix.ningxia.bean.JPushMessage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession{

    private final DaoConfig jPushMessageDaoConfig;

    private final JPushMessageDao jPushMessageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The map must contain an entry for JPushMessageDao.class. Cloning keeps this session's
        // identity scope apart from other sessions built from the same map.
        jPushMessageDaoConfig = daoConfigMap.get(JPushMessageDao.class).clone();
        jPushMessageDaoConfig.initIdentityScope(type);

        jPushMessageDao = new JPushMessageDao(jPushMessageDaoConfig, this);

        registerDao(JPushMessage.class, jPushMessageDao);
    }

    public void clear() {
        // Empties cached entities, so later reads go back to the database.
        jPushMessageDaoConfig.clearIdentityScope();
    }

    public JPushMessageDao getJPushMessageDao() {
        return jPushMessageDao;
    }

}
