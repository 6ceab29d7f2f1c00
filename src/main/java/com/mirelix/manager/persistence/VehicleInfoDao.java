/*
 * Maps VehicleInfo objects to the VEHICLE_INFO table for greenDAO's AbstractDao, in the same shape
 * as UserDao with one more column. Six columns hold Long or String values, and activated is a
 * Boolean that SQLite keeps in an INTEGER column as 1, 0 or NULL. The Properties ordinals, the
 * CREATE TABLE order, the 1-based bind indexes and the 0-based cursor offsets must stay in step,
 * because every method here addresses columns by position rather than by name.
 */
package com.mirelix.manager.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Data access for VehicleInfo rows, in the form of DynamicDao.
 */
public class VehicleInfoDao extends AbstractDao<VehicleInfo, Long> {

    /**
     * Also written literally in createTable and dropTable; a rename has to change all three.
     */
    public static final String TABLENAME = "VEHICLE_INFO";

    /**
     * Properties of entity VehicleInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Vin = new Property(2, String.class, "vin", false, "VIN");
        public final static Property Vinpwd = new Property(3, String.class, "vinpwd", false, "VINPWD");
        public final static Property BleAddr = new Property(4, String.class, "bleAddr", false, "BLE_ADDR");
        public final static Property BleKey = new Property(5, String.class, "bleKey", false, "BLE_KEY");
        /**
         * Declared Boolean but stored in an INTEGER column; bindValues and both readEntity methods
         * convert between the two.
         */
        public final static Property Activated = new Property(6, Boolean.class, "activated", false, "ACTIVATED");
    };

    public VehicleInfoDao(DaoConfig config) {
        super(config);
    }

    public VehicleInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions that the other methods rely on; adding a column in
        // the middle would shift every later bind index and cursor offset.
        db.execSQL("CREATE TABLE " + constraint + "'VEHICLE_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'VIN' TEXT," + // 2: vin
                "'VINPWD' TEXT," + // 3: vinpwd
                "'BLE_ADDR' TEXT," + // 4: bleAddr
                "'BLE_KEY' TEXT," + // 5: bleKey
                "'ACTIVATED' INTEGER);"); // 6: activated
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VEHICLE_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VehicleInfo entity) {
        // Clearing first keeps a null field below from inheriting the value bound for the previous
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns the INTEGER PRIMARY KEY on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }

        String vin = entity.getVin();
        if (vin != null) {
            stmt.bindString(3, vin);
        }

        String vinpwd = entity.getVinpwd();
        if (vinpwd != null) {
            stmt.bindString(4, vinpwd);
        }

        String bleAddr = entity.getBleAddr();
        if (bleAddr != null) {
            stmt.bindString(5, bleAddr);
        }

        String bleKey = entity.getBleKey();
        if (bleKey != null) {
            stmt.bindString(6, bleKey);
        }

        Boolean activated = entity.getActivated();
        // true binds 1 and false binds 0, while null stays unbound and is stored as NULL, so all
        // three states survive a round trip.
        if (activated != null) {
            stmt.bindLong(7, activated ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so offset+0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VehicleInfo readEntity(Cursor cursor, int offset) {
        // Any nonzero ACTIVATED value reads as true, so 1 or 2 give true and 0 gives false; NULL
        // stays null instead of turning into false.
        return new VehicleInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vinpwd
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bleAddr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bleKey
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // activated
        );
    }

    @Override
    public void readEntity(Cursor cursor, VehicleInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVinpwd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBleAddr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBleKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Same conversion as the constructor path, but the fields are filled into an existing
        // entity in place, with nulls written where columns are NULL.
        entity.setActivated(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(VehicleInfo entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity; an insert that returns row
        // 12 leaves getId() at 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VehicleInfo entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
