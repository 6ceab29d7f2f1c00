/*
 * Sets up the app's SQLite schema at version 7 through greenDAO. Static helpers create or drop the
 * seven tables. OpenHelper creates them when the database is first made, and DevOpenHelper handles
 * any version change by dropping and recreating every table, which discards stored rows. The
 * constructor registers the same seven DAO classes, and newSession hands their configs to a
 * DaoSession.
 */
package com.mirelix.manager.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 7): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database; raising it makes the
     * next open call onUpgrade.
     */
    public static final int SCHEMA_VERSION = 7;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Tables are created in this fixed order; a new entity needs a matching line here, in
        // dropAllTables and in the constructor.
        UserDao.createTable(db, ifNotExists);
        BluetoothDataDao.createTable(db, ifNotExists);
        RtResourceEntityDao.createTable(db, ifNotExists);
        RtBlacklistEntityDao.createTable(db, ifNotExists);
        VehicleInfoDao.createTable(db, ifNotExists);
        BindedVehicleDao.createTable(db, ifNotExists);
        DynamicDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        BluetoothDataDao.dropTable(db, ifExists);
        RtResourceEntityDao.dropTable(db, ifExists);
        RtBlacklistEntityDao.dropTable(db, ifExists);
        VehicleInfoDao.dropTable(db, ifExists);
        BindedVehicleDao.dropTable(db, ifExists);
        DynamicDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it leaves onUpgrade to subclasses; it passes SCHEMA_VERSION, so every
     * helper opens the database at the same version.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only when the database is first created, before
            // any table exists.
            createAllTables(db, false);
        }
    }

    /**
     * Drops all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping and then calling onCreate leaves every table empty at the new version,
            // whatever the old version was.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(BluetoothDataDao.class);
        registerDaoClass(RtResourceEntityDao.class);
        registerDaoClass(RtBlacklistEntityDao.class);
        registerDaoClass(VehicleInfoDao.class);
        registerDaoClass(BindedVehicleDao.class);
        registerDaoClass(DynamicDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session identity scope, so within one session the same row key maps to one
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
