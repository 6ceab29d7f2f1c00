/*
 * Maps RtBlacklistEntity objects to the two-column RT_BLACKLIST_ENTITY table for greenDAO: an _id
 * row-id key and a BLOCK_USER text value. The Properties ordinals, the createTable column order,
 * the bindValues positions and the readEntity cursor indexes all follow the same id, blockUser
 * order. Nothing here stops the same BLOCK_USER value from appearing in several rows.
 */
package com.mirelix.manager.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Data access for RtBlacklistEntity rows, in the form of DynamicDao.
 */
public class RtBlacklistEntityDao extends AbstractDao<RtBlacklistEntity, Long> {

    public static final String TABLENAME = "RT_BLACKLIST_ENTITY";

    /**
     * Properties of entity RtBlacklistEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * BlockUser has ordinal 1, so it is bound at position 2 and read from cursor index offset
         * + 1.
         */
        public final static Property BlockUser = new Property(1, String.class, "blockUser", false, "BLOCK_USER");
    };

    public RtBlacklistEntityDao(DaoConfig config) {
        super(config);
    }

    public RtBlacklistEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BLOCK_USER has no NOT NULL or UNIQUE constraint, so empty, null and repeated values are
        // all stored.
        db.execSQL("CREATE TABLE " + constraint + "'RT_BLACKLIST_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'BLOCK_USER' TEXT);"); // 1: blockUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RT_BLACKLIST_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RtBlacklistEntity entity) {
        // Clearing first means a null blockUser or id is stored as NULL rather than a value left
        // from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id lets SQLite assign the row id, which updateKeyAfterInsert copies back into
            // the entity.
            stmt.bindLong(1, id);
        }

        String blockUser = entity.getBlockUser();
        if (blockUser != null) {
            stmt.bindString(2, blockUser);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RtBlacklistEntity readEntity(Cursor cursor, int offset) {
        // Example: a row (3, NULL) at offset 0 yields id 3 and blockUser null.
        return new RtBlacklistEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // blockUser
        );
    }

    @Override
    public void readEntity(Cursor cursor, RtBlacklistEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBlockUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(RtBlacklistEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RtBlacklistEntity entity) {
        // Both a null entity and one not yet inserted give a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
