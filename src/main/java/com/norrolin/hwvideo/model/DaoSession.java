/*
 * Gives each session its own LocalVInfoModelDao, built from a clone of the master's config, so the
 * identity scope chosen here stays with this session.
 */
package com.norrolin.hwvideo.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localVInfoModelDaoConfig;

    private final LocalVInfoModelDao localVInfoModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The master's config map is shared by every session, so it is cloned before the identity
        // scope is set up rather than changed in place.
        localVInfoModelDaoConfig = daoConfigMap.get(LocalVInfoModelDao.class).clone();
        localVInfoModelDaoConfig.initIdentityScope(type);

        localVInfoModelDao = new LocalVInfoModelDao(localVInfoModelDaoConfig, this);

        // Registration lets the session's generic insert, load and delete calls find this DAO by
        // entity class.
        registerDao(LocalVInfoModel.class, localVInfoModelDao);
    }

    public LocalVInfoModelDao getLocalVInfoModelDao() {
        return localVInfoModelDao;
    }

}
