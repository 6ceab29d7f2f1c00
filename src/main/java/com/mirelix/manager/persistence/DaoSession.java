/*
 * Creates a DAO for each of the seven entity classes, using one database and one identity-scope
 * type, and registers each DAO under its entity class with the base session. Only the User DAO is
 * also kept in a field and exposed through a getter.
 */
package com.mirelix.manager.persistence;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO for each class that DaoMaster registers.
 */
public class DaoSession extends AbstractDaoSession {

    private final UserDao userDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        userDao = new UserDao(config(daoConfigMap, UserDao.class, type), this);
        registerDao(User.class, userDao);
        registerDao(BluetoothData.class, new BluetoothDataDao(config(daoConfigMap, BluetoothDataDao.class, type), this));
        registerDao(RtResourceEntity.class, new RtResourceEntityDao(config(daoConfigMap, RtResourceEntityDao.class, type), this));
        registerDao(RtBlacklistEntity.class, new RtBlacklistEntityDao(config(daoConfigMap, RtBlacklistEntityDao.class, type), this));
        registerDao(VehicleInfo.class, new VehicleInfoDao(config(daoConfigMap, VehicleInfoDao.class, type), this));
        registerDao(BindedVehicle.class, new BindedVehicleDao(config(daoConfigMap, BindedVehicleDao.class, type), this));
        registerDao(Dynamic.class, new DynamicDao(config(daoConfigMap, DynamicDao.class, type), this));
    }

    /**
     * Clones the shared config before calling initIdentityScope, so the scope is set on this
     * session's own copy and the map's entry is left alone. A DAO class missing from the map makes
     * get return null, and clone then throws NullPointerException.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public UserDao getUserDao() {
        return userDao;
    }
}
