/*
 * Maps User objects to the USER SQLite table for greenDAO's AbstractDao. Three places must agree
 * on column order: the Properties ordinals, the CREATE TABLE column list, and the 1-based bind
 * indexes and 0-based cursor offsets used for writing and reading. AbstractDao calls bindValues to
 * write a row, readEntity to turn a query row into a User, and updateKeyAfterInsert once SQLite
 * assigns the row id. createTable and dropTable are static and take the database directly.
 */
package com.mirelix.manager.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Data access for User rows, in the form of DynamicDao.
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The same name is also written literally in createTable and dropTable, so a change here has
     * to be made in all three places.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset+0 and bind index 1; the true flag marks it as the
         * primary key, stored as _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property XmppUser = new Property(4, String.class, "xmppUser", false, "XMPP_USER");
        public final static Property XmppPass = new Property(5, String.class, "xmppPass", false, "XMPP_PASS");
    };

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'USER' (...) and
        // does nothing when the table exists; with false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'ACCOUNT_ID' INTEGER," + // 1: accountId
                "'NICK_NAME' TEXT," + // 2: nickName
                "'MOBILE' TEXT," + // 3: mobile
                "'XMPP_USER' TEXT," + // 4: xmppUser
                "'XMPP_PASS' TEXT);"); // 5: xmppPass
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The statement is reused, so clearing it first means any null field below stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the INTEGER PRIMARY KEY
        // itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(2, accountId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        String xmppUser = entity.getXmppUser();
        if (xmppUser != null) {
            stmt.bindString(5, xmppUser);
        }

        String xmppPass = entity.getXmppPass();
        if (xmppPass != null) {
            stmt.bindString(6, xmppPass);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so offset+0 is the _id
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        return new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // xmppUser
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // xmppPass
        );
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of the given entity and sets null where a column is NULL, so no
        // old value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setXmppUser(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setXmppPass(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Copies the SQLite row id into the entity; an insert that returns row 7 leaves getId() at
        // 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
