/*
 * Maps BluetoothData objects to the four-column BLUETOOTH_DATA table for greenDAO, with _id as the
 * key followed by SPEED, ROUND and OIL as integers. The Properties ordinals, the createTable
 * column order, the bindValues positions (ordinal + 1) and the readEntity cursor indexes (offset +
 * ordinal) all follow id, speed, round, oil, so they must change together. A null field is written
 * as NULL and read back as null.
 */
package com.mirelix.manager.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Data access for BluetoothData rows, in the form of DynamicDao.
 */
public class BluetoothDataDao extends AbstractDao<BluetoothData, Long> {

    public static final String TABLENAME = "BLUETOOTH_DATA";

    /**
     * Properties of entity BluetoothData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Speed, Round and Oil are Integer in Java, bound with bindLong and read back with getInt.
         */
        public final static Property Speed = new Property(1, Integer.class, "speed", false, "SPEED");
        public final static Property Round = new Property(2, Integer.class, "round", false, "ROUND");
        public final static Property Oil = new Property(3, Integer.class, "oil", false, "OIL");
    };

    public BluetoothDataDao(DaoConfig config) {
        super(config);
    }

    public BluetoothDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three value columns are nullable INTEGER with no range or uniqueness constraint.
        db.execSQL("CREATE TABLE " + constraint + "'BLUETOOTH_DATA' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'SPEED' INTEGER," + // 1: speed
                "'ROUND' INTEGER," + // 2: round
                "'OIL' INTEGER);"); // 3: oil
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BLUETOOTH_DATA'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BluetoothData entity) {
        // Clears the values left from the previous entity, so a null field ends up as NULL rather
        // than an earlier value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With id null, position 1 stays NULL and SQLite assigns the next row id;
        // updateKeyAfterInsert then stores it in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindLong(2, speed);
        }

        Integer round = entity.getRound();
        if (round != null) {
            stmt.bindLong(3, round);
        }

        Integer oil = entity.getOil();
        if (oil != null) {
            stmt.bindLong(4, oil);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BluetoothData readEntity(Cursor cursor, int offset) {
        // Example: at offset 0, a row (7, 40, NULL, 12) gives id 7, speed 40, round null and oil
        // 12.
        return new BluetoothData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // speed
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // round
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // oil
        );
    }

    @Override
    public void readEntity(Cursor cursor, BluetoothData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpeed(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRound(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOil(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(BluetoothData entity, long rowId) {
        // Writes the row id assigned on insert back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BluetoothData entity) {
        // Both a null entity and one not yet inserted give a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
